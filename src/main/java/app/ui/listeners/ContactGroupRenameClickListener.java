/*
 * Checks the name typed into a rename dialog for the activity's contactGroup and applies it. A
 * blank name shows an inline error and leaves the dialog open. A name equal to the current one,
 * ignoring case, shows a toast and closes the dialog. Any other name closes the dialog, is set on
 * activity.contactGroup and is saved through updateContactGroup(12).
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.StoreCRMListManagementActivity;
import com.o1.shop.ui.view.CustomFontEditText;
import com.o1.shop.ui.view.CustomTextView;

public class ContactGroupRenameClickListener implements View.OnClickListener {
    public final StoreCRMListManagementActivity activity;
    public final CustomTextView errorText;
    public final CustomFontEditText nameField;
    public final Dialog dialog;

    public ContactGroupRenameClickListener(StoreCRMListManagementActivity storeCRMListManagementActivity, CustomTextView emptyTemplateText, CustomFontEditText searchEditText, Dialog dialog) {
        this.activity = storeCRMListManagementActivity;
        this.errorText = emptyTemplateText;
        this.nameField = searchEditText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The error from an earlier attempt is cleared first.
        this.errorText.setVisibility(View.GONE);
        String listName = this.nameField.getText().toString();
        // The trim is used only for this check. "   " is rejected, but " Sales " is stored with
        // its spaces and does not match "Sales" in the next comparison.
        if (listName.trim().length() == 0) {
            this.errorText.setText("List name cannot be empty");
            this.errorText.setVisibility(View.VISIBLE);
        } else if (listName.equalsIgnoreCase(this.activity.contactGroup.getContactGroupName())) {
            this.activity.showErrorToast("No changes made.");
            this.dialog.dismiss();
        } else {
            this.dialog.dismiss();
            this.activity.contactGroup.setContactGroupName(listName);
            this.activity.updateContactGroup(12);
        }
    }
}
