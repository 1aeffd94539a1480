/*
 * Acts on the contact option picked from a dialog list in CustomerSearchActivity, using the phone
 * number or email address given at construction. The dialog is dismissed first. The chosen item's
 * text then selects a dial, WhatsApp, SMS or email action, and text that matches no case does
 * nothing.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.o1.shop.ui.activity.CustomerSearchActivity;
import com.ixneto.local.ImageTextAdapterModel;

import app.util.AppUtils;

/**
 * Click listener which gets triggered when user picks the SMS, Call, Email or WhatsApp option
 */
public class ContactOptionsItemClickListener implements AdapterView.OnItemClickListener {

    public final CustomerSearchActivity activity;
    public final Dialog dialog;
    public final String phoneNumber;
    public final String emailId;

    public ContactOptionsItemClickListener(CustomerSearchActivity activity, Dialog dialog, String phnnumber, String emailId) {
        this.activity = activity;
        this.dialog = dialog;
        this.phoneNumber = phnnumber;
        this.emailId = emailId;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        final ImageTextAdapterModel adapterModel = (ImageTextAdapterModel) parent.getItemAtPosition(position);
        // Dismissal comes before the null check, so the dialog closes even when no model sits at
        // the clicked position.
        dialog.dismiss();

        if (adapterModel == null) {
            return;
        }
        // Matching uses the exact, case-sensitive display text, so changing an option's label
        // without changing these cases makes that option do nothing.
        switch (adapterModel.getItemTextString()) {
            case "Call":
                AppUtils.dialPhoneNumber(activity, phoneNumber);
                break;
            case "WhatsApp":
                AppUtils.shareOnWhatsApp(activity, phoneNumber);
                break;
            case "SMS":
                // The SMS opens with an empty body.
                AppUtils.sendSms(activity, phoneNumber, "");
                break;
            case "Email":
                // The subject is built from the store name and the body from
                // AppUtils.buildShareText. The mailto URI addresses the message to emailId, and
                // the chooser lets the user pick the app.
                final String EMAIL_SUBJECT = AppUtils.buildShareMessage(AppUtils.getStoreName(activity));
                String shareText = AppUtils.buildShareText(activity);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SENDTO);
                intent.setType("text/plain");
                intent.setData(Uri.parse("mailto:" + emailId));
                intent.putExtra(Intent.EXTRA_SUBJECT, EMAIL_SUBJECT);
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                activity.startActivity(Intent.createChooser(intent, "Choose an email provider"));
                break;
        }
    }
}
