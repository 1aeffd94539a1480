/*
 * Handles a tap on an Instagram promotion: while the stored flag is unset it shows a tip dialog,
 * and once the flag is set it shares the promotion to Instagram directly. The adapter's listener
 * is cast to StoreInstagramPromotionActivity, so it has to be that activity, and a null listener
 * makes the tap do nothing. This listener only reads the instagram_multi_sharing_tip_shown
 * preference; the dialog's close button is handed to InstagramPromotionClickListener with the
 * activity, dialog and promotion.
 */
package app.ui.adapter;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.StoreInstagramPromotionActivity;
import com.o1.shop.ui.view.CustomFontButton;
import com.ixneto.StorePromotionItemModel;

import app.core.bundle.UiUtils;
import app.ui.listeners.InstagramPromotionClickListener;
import app.util.AppPreferences;

public final class InstagramTipClickListener implements View.OnClickListener {

    public final StorePromotionAdapter promotionHost;
    public final StorePromotionItemModel promotionModel;

    public InstagramTipClickListener(StorePromotionAdapter promotionHost, StorePromotionItemModel promotionModel) {
        this.promotionHost = promotionHost;
        this.promotionModel = promotionModel;
    }

    @Override
    public final void onClick(View v) {
        StorePromotionAdapter promotionHost = this.promotionHost;
        StorePromotionItemModel promotionModel = this.promotionModel;
        StorePromotionAdapter.PromotionListener listener = promotionHost.listener;
        if (listener != null) {
            StoreInstagramPromotionActivity activity = (StoreInstagramPromotionActivity) listener;
            AppPreferences appPreferences = AppPreferences.getInstance(activity);
            // A missing preference defaults to false, so the tip is shown when the flag has never
            // been written.
            boolean isTipAlreadyShown = appPreferences.preferences.getBoolean("instagram_multi_sharing_tip_shown", false);
            if (!isTipAlreadyShown) {
                //show the tip

                Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.layout_instagram_share_tip_dialog);
                // The dialog cannot be dismissed by tapping outside or pressing Back; the close
                // button is the only way out.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                // These params are filled by copyWindowAttributes, then set to full width, content
                // height and centred before applyAttributesAndFind receives them together with the
                // close button id.
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                UiUtils.copyWindowAttributes(dialog, layoutParams);
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.gravity = Gravity.CENTER;
                View closeButton = UiUtils.applyAttributesAndFind(dialog, layoutParams, R.id.close_dialog_button);
                ((CustomFontButton) closeButton).setOnClickListener(new InstagramPromotionClickListener(activity, dialog, promotionModel));
                // Skipped while the activity is finishing, since a dialog cannot be attached to a
                // window that is going away.
                if (!activity.isFinishing()) {
                    dialog.show();
                }
            } else {
                activity.shareToInstagram(promotionModel);
            }
        }
    }
}
