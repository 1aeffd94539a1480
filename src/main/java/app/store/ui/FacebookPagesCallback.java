/*
 * Fills the pages sheet in ProductInventoryFragment from the server's account reply. Success
 * stores the auth model on the fragment and passes its managed pages plus one extra wall entry,
 * while an error passes null. Both paths do nothing once the fragment has no host activity.
 */
package app.store.ui;

import com.o1.dash101.R;
import com.melvevia.client.AppClient;
import com.ixneto.store.FacebookAuthModel;
import com.ixneto.store.FacebookPagesModel;

import app.api.callbacks.ApiError;

import java.util.ArrayList;
import java.util.List;

public class FacebookPagesCallback implements AppClient.ApiCallback<FacebookAuthModel> {
    public final ProductInventoryFragment fragment;

    public FacebookPagesCallback(final ProductInventoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(final ApiError error) {
        if (fragment.getHostActivity() != null) {
            fragment.setFacebookPagesSheetContents(null);
        }
    }

    @Override
    public void onSuccess(final FacebookAuthModel facebookAuthModel) {
        if (fragment.getHostActivity() != null) {
            fragment.facebookAuth = facebookAuthModel;
            List<FacebookPagesModel> pagesList = new ArrayList<>();
            if (facebookAuthModel != null && facebookAuthModel.getPagesManaged() != null) {
                pagesList = facebookAuthModel.getPagesManaged();
            }
            // The wall entry is appended last, so the list passed on holds at least one item even
            // when no pages are managed or the reply is null.
            pagesList.add(new FacebookPagesModel(null,
                    "",
                    fragment.getResources().getString(R.string.my_wall), null));
            fragment.setFacebookPagesSheetContents(pagesList);
        }
    }
}
