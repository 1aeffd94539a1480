/*
 * Shows wallet reward popups one at a time from a list, with index picking the current entry. The
 * object is a Dialog but serves as a holder: createRewardsDialog builds and shows a separate
 * Dialog for popups[index], starts sparkle animations, and hands that dialog plus this holder to
 * NextClickListener and WalletOpenListener. index starts at 0, is public and mutable, and is read
 * afresh on each createRewardsDialog call.
 */
package app.order.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.wallet.PopupListModel;

import app.core.bundle.UiUtils;
import app.factory.ShopUtilsKt;

import java.util.List;

public class WalletRewardsPopupDialog extends Dialog {

    /**
     * Position of the popup the next createRewardsDialog call renders; it must be within the
     * bounds of popups, or get throws IndexOutOfBoundsException.
     */
    public int      index;
    public final Context  context;
    public final List<PopupListModel> popups;

    public WalletRewardsPopupDialog(List<PopupListModel> popups, @NonNull Context context) {
        super(context);
        this.context = context;
        this.popups = popups;
        index = 0;
    }

    /**
     * Returns a dialog that is already shown, so callers need not call show(). Each call creates a
     * new Dialog, so earlier ones must be dismissed separately.
     */
    public Dialog createRewardsDialog() {
        Dialog dialog = new Dialog(context);
        WindowManager.LayoutParams lp;
        lp = UiUtils.configureDialog(dialog, Window.FEATURE_NO_TITLE, R.layout.layout_wallet_rewards_popup, true, false);
        UiUtils.copyWindowAttributes(dialog, lp);

        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);

        // A transparent window background removes the default dialog frame, so only the layout's
        // own shape and the sparkle views are drawn.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        CustomTextView walletRewardsPopupTitle = dialog.findViewById(R.id.walletRewardsPopupTitle);
        CustomTextView walletRewardsPopupDescription = dialog.findViewById(R.id.walletRewardsPopupDescription);
        CustomTextView walletRewardsPopupButton = dialog.findViewById(R.id.walletRewardsPopupButton);
        CustomTextView btnViewCredits = dialog.findViewById(R.id.btnViewCredits);
        View ivSparkleSmall = dialog.findViewById(R.id.iv_sparkle_small);
        View ivSparkleLarge = dialog.findViewById(R.id.iv_sparkle_large);

        // Both animations are started before show() and begin running once the views are drawn.
        Animation sparkle = AnimationUtils.loadAnimation(context, R.anim.sparkle);
        ivSparkleSmall.startAnimation(sparkle);
        Animation rotate = AnimationUtils.loadAnimation(context, R.anim.rotate_infinite_slow);
        ivSparkleLarge.startAnimation(rotate);

        walletRewardsPopupTitle.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        walletRewardsPopupButton.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        btnViewCredits.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);

        String popupTitle = popups.get(index).getPopupTitle();
        // A null or blank title leaves the layout's default text in place.
        if (!ShopUtilsKt.isNullOrBlankString(popupTitle)) {
            // Stored text may hold the two characters backslash and n; replacing them with a real
            // newline makes "Great\nJob" typed that way show on two lines.
            popupTitle = popupTitle.replace("\\n", "\n");
            walletRewardsPopupTitle.setText(popupTitle);
        }

        String popupDescription = popups.get(index).getPopupDescription();
        if (!ShopUtilsKt.isNullOrBlankString(popupDescription)) {
            popupDescription = popupDescription.replace("\\n", "\n");
            walletRewardsPopupDescription.setText(popupDescription);
        }

        walletRewardsPopupButton.setOnClickListener(new NextClickListener(this, dialog));

        btnViewCredits.setOnClickListener(new WalletOpenListener(this, dialog));

        dialog.show();
        return dialog;
    }

}
