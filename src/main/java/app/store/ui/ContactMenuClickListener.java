/*
 * Handles the popup menu for one store contact. The chosen item is matched by its title, ignoring
 * case, against the delete and edit title strings. Delete opens a confirm dialog: its left button
 * dismisses it, and its right button runs DeleteContactClickListener with the contact and its
 * position. Edit opens the add-contact screen for that contact and waits for a result. The popup
 * is dismissed whichever item was chosen.
 */
package app.store.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.PopupMenu;

import app.core.bundle.UiUtils;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.AddStoreContactActivity;
import com.o1.shop.ui.activity.CustomerManagementActivity;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.database.StoreContact;

public class ContactMenuClickListener implements PopupMenu.OnMenuItemClickListener{
    public final StoreContactsFragment owner;
    public final StoreContact contact;
    public final int position;

    public ContactMenuClickListener(StoreContactsFragment owner, StoreContact contact, int position) {
        this.owner = owner;
        this.contact = contact;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Because items are matched by title text, any other title falls through both branches and
        // only closes the popup.
        final String selectedMenuOption = item.getTitle().toString();
        if (selectedMenuOption.equalsIgnoreCase(owner.getHostActivity().getResources().getString(R.string.delete_contact_menu_option_title))) {
            StoreContactsFragment owner = this.owner;  StoreContact contact = this.contact; int position = this.position;
            if (owner.getHostActivity() != null) {
                final Dialog dialog = new Dialog(owner.getHostActivity());
                // The layout params returned here are then set to full width, wrapped height and
                // centred before they are applied.
                WindowManager.LayoutParams lp = UiUtils.configureDialog(dialog, Window.FEATURE_NO_TITLE, R.layout.custom_dialog_layout, false, false);
                UiUtils.copyWindowAttributes(dialog, lp);
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;


                // applyAttributesAndFind applies lp and returns the content stub, which is
                // inflated with the text layout that holds the message.
                ViewStub stub = (ViewStub) UiUtils.applyAttributesAndFind(dialog, lp, R.id.popup_content_container);
                CustomTextView contentMessage = (CustomTextView) UiUtils.inflateStubAndFind(stub, R.layout.custom_dialog_text_layout, R.id.generic_dialog_text);
                contentMessage.setText(owner.getResources().getString(R.string.store_contact_delete_confirm_message));
                ((CustomTextView) dialog.findViewById(R.id.popup_title)).setText(owner.getHostActivity().getResources().getString(R.string.store_contact_delete_dialog_title));


                dialog.findViewById(R.id.left_action_button).setOnClickListener(new DismissClickListener(owner, dialog));
                dialog.findViewById(R.id.right_action_button).setOnClickListener(new DeleteContactClickListener(owner,dialog,contact,position));
                if (owner.getHostActivity() != null) {
                    dialog.show();
                }
            }
        }else if(selectedMenuOption.equalsIgnoreCase(owner.getHostActivity().getResources().getString(R.string.edit_contact_menu_option_title))){
            StoreContact selectedContact = contact;
            // The host must be a CustomerManagementActivity, because it is cast here; it receives
            // the result under request code 506.
            Intent editStoreContactIntent = AddStoreContactActivity.createIntent(owner.getHostActivity(),selectedContact);
            ((CustomerManagementActivity) owner.getHostActivity()).startActivityForResult(editStoreContactIntent, 506);
        }
        // Runs for both branches and for titles that match neither.
        owner.popupMenu.dismiss();
        return true;
    }
}
