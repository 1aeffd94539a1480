/*
 * A tappable text span on the store contacts screen that opens an information dialog about SMS
 * invites. Each tap builds a new non-cancelable dialog from a generic popup layout. It fills the
 * dialog's ViewStub with the SMS info layout, loads the fragment's placeholder image and shows a
 * sample message built from the store name and URL. The close button and the right action button
 * both close the dialog through DismissClickListener, and the left button is hidden.
 */
package app.store.ui;

import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.app.Dialog;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;
import com.o1.shop.utils.DynamicImageView;

import app.util.AppUtils;

public class ContactsSmsInfoSpan extends ClickableSpan {

    public final StoreContactsFragment fragment;

    public ContactsSmsInfoSpan(StoreContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Without a host activity there is no context for the dialog, so the tap is ignored.
        if(fragment.getHostActivity() == null) {
            return;
        }

        Dialog dialog = new Dialog(fragment.getHostActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_layout);
        // Back presses and outside touches cannot close the dialog; only the two buttons wired
        // with DismissClickListener do.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the current window attributes keeps the other window settings, so only the
        // width, height and gravity change.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);

        ViewStub viewStub = (ViewStub) dialog.findViewById(R.id.popup_content_container);
        viewStub.setLayoutResource(R.layout.dialog_store_contacts_sms_info_layout);
        // A ViewStub can be inflated only once, which works here because each click creates a
        // fresh Dialog.
        View inflatedView = viewStub.inflate();

        CustomTextView userMessage = inflatedView.findViewById(R.id.dialog_store_contacts_sms_info_message_textview);
        ImageView emptyImageView = inflatedView.findViewById(R.id.empty_contact_image);
        Glide.with(fragment.getContext()).load(fragment.placeholderImageUrl).into(emptyImageView);
        // For a store named "My Shop" the text reads: Check out new and exciting products from "My
        // Shop" - followed by the store URL, a blank line and "Happy Shopping!".
        userMessage.setText("Check out new and exciting products from \""
                + AppUtils.getStoreName(fragment.getHostActivity()) + "\" - " + AppUtils.getStoreUrl(fragment.getHostActivity())
                + " \n \n Happy Shopping!");

        /**
         * Configure title for dialog .
         */
        final CustomTextView popupTitle = (CustomTextView) dialog.findViewById(R.id.popup_title);
        String dialogTitle = fragment.getHostActivity().getResources().getString(R.string.store_contacts_sms_info_dialog_title);
        popupTitle.setText(dialogTitle);

        /**
         * Configure action buttons for dialog.
         */

        DynamicImageView closeButton = (DynamicImageView) dialog.findViewById(R.id.close_dialog_button);
        closeButton.setOnClickListener(new DismissClickListener(fragment, dialog));

        CustomTextView leftActionButton = ((CustomTextView) dialog.findViewById(R.id.left_action_button));
        leftActionButton.setVisibility(View.GONE);
        CustomTextView rightActionButton = ((CustomTextView) dialog.findViewById(R.id.right_action_button));
        rightActionButton.setOnClickListener(new DismissClickListener(fragment, dialog));

        // The host activity is checked again just before showing, so the dialog is only shown
        // while the fragment is attached.
        if(fragment.getHostActivity() != null) {
            dialog.show();
        }
    }

}
