/*
 * Handles the reply to a buddy-details request: success copies the store user id into the buddy
 * and asks the service for history, while an error is only reported to Crashlytics.
 */
package app.chat.socket;

import com.o1.shop.services.chat.ChatListenerService;
import com.melvevia.client.AppClient;
import com.ixneto.chat.ChatBuddyModel;
import com.ixneto.chat.StoreUserDetails;

import app.api.callbacks.ApiError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class BuddyDetailsCallback implements AppClient.ApiCallback {

  public final ChatBuddyModel buddy;
  public final Long buddyId;
  public final ChatListenerService service;

  public BuddyDetailsCallback(ChatListenerService service, ChatBuddyModel buddy, Long buddyId) {
    this.service = service;
    this.buddy = buddy;
    this.buddyId = buddyId;
  }

  @Override
  public void onError(ApiError error) {
    FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("Error encountered while fetching buddy " + "details for user: " + this.buddy.toString()));
  }

  @Override
  public void onSuccess(Object response) {
    // Any other response type makes the cast throw; a null response skips both the id update and
    // the history request.
    final StoreUserDetails storeUserDetails = (StoreUserDetails) response;
    if (storeUserDetails != null) {
      this.buddy.setBuddyId(storeUserDetails.getStoreUserId());
      // The request carries the buddyId given to the constructor, not the store user id just set.
      this.service.sendHistoryRequest(storeUserDetails.getStoreUserId(), this.buddyId);
    }
  }
}
