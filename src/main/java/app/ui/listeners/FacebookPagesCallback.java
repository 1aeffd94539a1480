/*
 * Builds the page list for the inventory search screen from the auth model response. An error
 * passes null to showFacebookPages instead of a list.
 */
package app.ui.listeners;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.StoreInventorySearchActivity;
import com.melvevia.client.AppClient;
import com.ixneto.store.FacebookAuthModel;
import com.ixneto.store.FacebookPagesModel;
import app.api.callbacks.ApiError;

import java.util.ArrayList;
import java.util.List;

public class FacebookPagesCallback implements AppClient.ApiCallback {

    private final StoreInventorySearchActivity activity;

    public FacebookPagesCallback(StoreInventorySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError error) {
        if(!activity.isFinishing()) {
            activity.showFacebookPages(null);
        }
    }

    @Override
    public void onSuccess(final Object object) {
        final FacebookAuthModel fbAuthModel = (FacebookAuthModel) object;
        if(activity.isFinishing()) {
            return;
        }
        activity.facebookAuthModel = fbAuthModel;
        // Starts empty so that a null model or a null managed-pages list still produces a list.
        List<FacebookPagesModel> facebookPages = new ArrayList<>();

        if(fbAuthModel != null && fbAuthModel.getPagesManaged() != null) {
            facebookPages = fbAuthModel.getPagesManaged();
        }
        // The wall entry is always added last. With no managed pages the list holds only this
        // item; with two pages it becomes the third. Its first and last constructor arguments are
        // null and its second is empty.
        facebookPages.add(new FacebookPagesModel(null, "", activity.getResources().getString(R.string.my_wall), null));
        activity.showFacebookPages(facebookPages);
    }

}
