/*
 * Confirms deletion inside a contact group. It closes the dialog and removes every selected
 * element from the activity's contactElements list in place. It then rebuilds the group's element,
 * phone and email lists from the elements that remain, and calls updateContactGroup with 13.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.StoreCRMListManagementActivity;
import com.ixneto.contactgroups.StoreContactGroupElementModel;

import java.util.ArrayList;
import java.util.Iterator;

public class CrmListDeleteClickListener implements View.OnClickListener {
    public final StoreCRMListManagementActivity activity;
    public final Dialog dialog;

    public CrmListDeleteClickListener(StoreCRMListManagementActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        // The Iterator's remove() deletes items during the walk; removing through the list inside
        // a for-each loop would throw ConcurrentModificationException.
        Iterator<StoreContactGroupElementModel> iterator = activity.contactElements.iterator();

        while (iterator.hasNext()) {
            if (iterator.next().isSelected()) {
                iterator.remove();
            }
        }

        activity.contactGroup.setContactGroupElementList(activity.contactElements);
        // Both lists are rebuilt from scratch, so removed elements' numbers and emails drop out;
        // duplicates across elements are kept.
        ArrayList<String> phoneNumberList = new ArrayList<>();
        ArrayList<String> emailIdList = new ArrayList<>();
        for (StoreContactGroupElementModel contactGroupElementModel : activity.contactElements) {
            phoneNumberList.addAll(contactGroupElementModel.getConsumerPhoneNumberList());
            emailIdList.addAll(contactGroupElementModel.getConsumerEmailIdList());
        }
        activity.contactGroup.setContactGroupPhoneNumberList(phoneNumberList);
        activity.contactGroup.setContactGroupEmailList(emailIdList);
        activity.updateContactGroup(13);
    }
}
