/*
 * Saves the caller from the contact card as a store contact when the save button is tapped. A tap
 * counts only within the card's 5 px slop. The name, number and optional email are read from the
 * card, wrapped into a single-entry contact list, and sent with the auth token and store id. The
 * card is then taken off the window if it is still attached.
 */
package app.inventory.widgets;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import app.services.callbacks.IncomingCallDragListener;
import app.services.callbacks.StoreContactCallback;
import app.util.AppUtils;

import com.o1.shop.services.ProcessIncomingPhoneCallService;
import com.melvevia.client.AppClient;
import com.ixneto.contacts.PhoneBookContactModel;
import com.ixneto.contacts.PhoneBookContactsListModel;

import java.util.ArrayList;

/**
 * A {@link View.OnTouchListener} for clicks on the "Save contact" button in the {@link ContactAddView} card.
 */
public class SaveContactTouchListener implements View.OnTouchListener {

  public float downX;
  public float downY;

  public final ContactAddView contactCard;

  /**
   * Instantiates a new Save contact touch listener.
   *
   * @param contactAddView the contact add view
   */
  public SaveContactTouchListener(ContactAddView contactAddView) {
    this.contactCard = contactAddView;
  }

  @Override public boolean onTouch(View view, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downX = event.getX();
        downY = event.getY();
        // Consuming the down event keeps the up event coming to this listener.
        return true;

      case MotionEvent.ACTION_UP:
        float upX = event.getX();
        float upY = event.getY();

        // Moving more than 5 px on either axis, say from (20, 20) to (20, 26), counts as a drag
        // and saves nothing.
        if (ContactAddView.isTapWithinSlop(contactCard, downX, downY, upX, upY) && contactCard.cardActionListener != null) {
          String contactName = ContactAddView.contactNameOf(contactCard);
          String contactNumber = ContactAddView.contactNumberOf(contactCard);
          String contactEmailId = ContactAddView.contactEmailOf(contactCard);

          IncomingCallDragListener listener = (IncomingCallDragListener)contactCard.cardActionListener;
          ProcessIncomingPhoneCallService.logUserAction(listener.service, "SAVE_CONTACT_CALLER_ID_CLICKED");

          ProcessIncomingPhoneCallService service = listener.service;
          String authToken = AppUtils.getAuthToken(service);
          long storeId = AppUtils.getStoreId(service);

          PhoneBookContactModel contact = new PhoneBookContactModel();
          contact.setContactName(contactName);
          // Contact id 0 and status visible are the same for every contact saved here.
          contact.setContactId(0L);
          contact.setStatus("visible");

          ArrayList<String> phoneNumbers = new ArrayList<>();
          ArrayList<String> phoneNumberTypes = new ArrayList<>();
          ArrayList<String> emails = new ArrayList<>();
          ArrayList<String> emailTypes = new ArrayList<>();
          phoneNumbers.add(contactNumber);
          // Each value list is paired with a type list of the same length, holding null types.
          phoneNumberTypes.add(null);
          // The card returns null for an empty email, so without one both email lists stay empty
          // rather than holding an empty string.
          if (contactEmailId != null && contactEmailId.length() != 0) {
            emails.add(contactEmailId);
            emailTypes.add(null);
          }
          contact.setContactPhoneNumberList(phoneNumbers);
          contact.setContactPhoneNumberTypeList(phoneNumberTypes);
          contact.setContactEmailList(emails);
          contact.setContactEmailTypeList(emailTypes);

          ArrayList<PhoneBookContactModel> contacts = new ArrayList<>();
          contacts.add(contact);
          PhoneBookContactsListModel contactsList = new PhoneBookContactsListModel();
          contactsList.setPhoneBookContactModelList(contacts);
          // The response is handled by a StoreContactCallback built on the service.
          AppClient.addPhoneBookContacts(authToken, storeId, contactsList, new StoreContactCallback(service));

          // Remove the card from the window if it is still shown
          ProcessIncomingPhoneCallService callService = listener.service;
          WindowManager windowManager = callService.windowManager;
          if (windowManager != null) {
            ContactAddView contactAddView = callService.contactAddView;
            // removeView is called only for an attached card, since WindowManager throws for a
            // view it does not hold.
            if (contactAddView != null && contactAddView.attached) {
              windowManager.removeView(contactAddView);
            }
          }
        }

        return true;

      default:
        return false;
    }
  }
}
