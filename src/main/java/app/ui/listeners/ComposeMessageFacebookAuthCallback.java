/*
 * Callback for the auth request on the compose screen. On success it stores the returned auth
 * model on the activity and rebuilds the list of page names the user may post to. It then wraps
 * that list in a new adapter on the options list and, if asked to, opens the page selection. The
 * names come from the managed pages when page posting is allowed, followed by a my-wall entry when
 * wall posting is allowed. An error does nothing, so the previous list and adapter stay in place.
 */
package app.ui.listeners;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.ComposeMessageActivity;
import com.melvevia.client.AppClient;
import com.ixneto.store.FacebookAuthModel;
import com.ixneto.store.FacebookPagesModel;

import app.api.callbacks.ApiError;
import app.ui.adapter.FacebookPageOptionAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the Facebook pages and wall the user may post to into the compose screen's option list.
 */
public class ComposeMessageFacebookAuthCallback implements AppClient.ApiCallback {
    public final ComposeMessageActivity activity;
    /**
     * Chosen by the caller and fixed at construction; it only decides whether page selection opens
     * after a successful load.
     */
    public final boolean refreshOnSuccess;

    public ComposeMessageFacebookAuthCallback(ComposeMessageActivity composeMessageActivity, boolean refreshOnSuccess) {
        this.activity = composeMessageActivity;
        this.refreshOnSuccess = refreshOnSuccess;
    }

    @Override // com.melvevia.client.AppClient.ApiCallback
    public void onError(ApiError apiError) {
    }

    @Override // com.melvevia.client.AppClient.ApiCallback
    public void onSuccess(Object obj) {
        // The cast runs before the finishing check, so a response of any other type throws
        // ClassCastException even when the activity is closing.
        final FacebookAuthModel facebookAuthModel = (FacebookAuthModel) obj;
        // Updates are skipped if the activity is already finishing.
        if (!this.activity.isFinishing()) {
            ComposeMessageActivity composeMessageActivity = this.activity;
            composeMessageActivity.facebookAuth = facebookAuthModel;
            List<String> list = composeMessageActivity.pageNames;
            // The existing list is reused and cleared, or created, so names from an earlier load
            // are never kept.
            if (list != null) {
                list.clear();
            } else {
                composeMessageActivity.pageNames = new ArrayList<>();
            }
            // The flags are compared as the string "true", not as booleans.
            if ("true".equals(this.activity.facebookAuth.getAuthorizedToPostOnPage())) {
                // Names keep the managed pages' order, so option i maps to managed page i. With 3
                // managed pages and wall posting allowed, the wall option is index 3.
                for (int i = 0; i < this.activity.facebookAuth.getPagesManaged().size(); i++) {
                    List<String> list2 = this.activity.pageNames;
                    list2.add(((FacebookPagesModel) this.activity.facebookAuth.getPagesManaged().get(i)).getFacebookPageName());
                }
            }
            // "My wall" is added after the page names, so it is always the last option.
            if ("true".equals(this.activity.facebookAuth.getAuthorizedToPostOnWall())) {
                List<String> list3 = this.activity.pageNames;
                list3.add(this.activity.getString(R.string.my_wall));
            }
            ComposeMessageActivity composeMessageActivity2 = this.activity;
            // A new adapter is built on every load instead of notifying the old one.
            composeMessageActivity2.pageListAdapter = new FacebookPageOptionAdapter(composeMessageActivity2, composeMessageActivity2.pageNames);
            ComposeMessageActivity composeMessageActivity3 = this.activity;
            composeMessageActivity3.fbOptionsList.setAdapter(composeMessageActivity3.pageListAdapter);
            // The selection dialog opens only when the caller asked for it, for example after a
            // re-authorisation.
            if (this.refreshOnSuccess) {
                this.activity.showPageSelection();
            }
        }
    }
}
