/*
 * Resolves a chat contact's display name to a phone number once the contacts load finishes, then
 * hands that number to the service. The first contact whose name matches, ignoring case, wins.
 * Nothing further happens unless that name is still the service's active conversation title. A
 * valid number becomes the current phone, is mapped to the name and starts a caller lookup. A
 * missing or invalid number makes the service refresh its card state.
 */
package app.dratavel.callback;

import android.content.Context;
import android.util.Log;
import android.util.Patterns;

import com.o1.shop.services.chatheads.FloatingChatHeadShareService;
import com.ixneto.info.PhoneContactModel;

import app.factory.ShopUtilsKt;
import app.ui.listeners.ContactsLoadTask;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class PhoneContactLookupTask extends ContactsLoadTask {
    public final FloatingChatHeadShareService service;
    public final String contactName;

    public PhoneContactLookupTask(FloatingChatHeadShareService service, Context context, String accountType, String name) {
        super(context, accountType);
        this.service = service;
        this.contactName = name;
    }

    @Override
    public void onPostExecute(ArrayList<PhoneContactModel> phoneContacts) {

        // A null contact list ends the call with no change to the service.
        if (phoneContacts != null) {
            String contactNumber = null;

            for (PhoneContactModel item : phoneContacts) {
                if (item.getContactName().equalsIgnoreCase(contactName)) {
                    contactNumber = item.getContactNumber();
                    break;
                }
            }

            // The load finishes later than it started, so the title is checked again here. A
            // result for a title that is no longer active is discarded.
            if (contactName.equalsIgnoreCase(service.activeConversationTitle)) {
                if (contactNumber != null) {
                    contactNumber = ShopUtilsKt.normalizePhoneNumber(contactNumber);

                    Log.i("DratavelService", "Contact Number: " + contactNumber);

                    final Pattern phonePattern = Patterns.PHONE;

                    // Pattern.matches needs the whole normalized number to match the platform
                    // phone regex, not just part of it.
                    boolean validPhone = Pattern.matches(phonePattern.toString(), contactNumber);

                    if (validPhone) {
                        service.currentPhone = contactNumber;
                        service.phoneTitleMap.put(contactNumber, contactName);

                        service.lookupCallerInfo(contactNumber);
                    } else {
                        Log.e("DratavelService", "Something wrong with phone number: " + contactNumber);

                        service.updateCardState();
                    }
                } else {
                    Log.i("DratavelService", "WhatsApp contact without number error");

                    service.updateCardState();
                }
            }
        }
    }
}
