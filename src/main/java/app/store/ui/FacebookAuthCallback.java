/*
 * Receives the Facebook auth API response for CouponCodeListFragment and turns it into the list of
 * pages that fragment shows. An error passes null to showFacebookPages. A success stores the auth
 * model on the fragment and adds a final "my wall" entry.
 */
package app.store.ui;

import com.o1.dash101.R;
import com.melvevia.client.AppClient;
import com.ixneto.store.FacebookAuthModel;
import com.ixneto.store.FacebookPagesModel;

import app.api.callbacks.ApiError;

import java.util.ArrayList;
import java.util.List;

public class FacebookAuthCallback implements AppClient.ApiCallback {
    public final CouponCodeListFragment host;

    public FacebookAuthCallback(CouponCodeListFragment coupons) {
        this.host = coupons;
    }

    @Override // com.melvevia.client.AppClient.ApiCallback
    public void onError(ApiError error) {
        // Both paths skip updating the fragment once it has no host activity.
        if (this.host.getHostActivity() != null) {
            this.host.showFacebookPages(null);
        }
    }

    @Override // com.melvevia.client.AppClient.ApiCallback
    public void onSuccess(Object obj) {
        FacebookAuthModel facebookAuthModel = (FacebookAuthModel) obj;
        if (this.host.getHostActivity() != null) {
            CouponCodeListFragment couponCodeListFragment = this.host;
            couponCodeListFragment.facebookAuth = facebookAuthModel;
            List<FacebookPagesModel> pagesList = new ArrayList<>();
            // A null model or a null pages list leaves the empty list, so a success with a live
            // host shows at least the my-wall entry.
            if (!(facebookAuthModel == null || facebookAuthModel.getPagesManaged() == null)) {
                pagesList = facebookAuthModel.getPagesManaged();
            }
            // The my-wall entry is appended last, with an empty string as its second constructor
            // argument and the my_wall text as its third.
            pagesList.add(new FacebookPagesModel(null, "", this.host.getResources().getString(R.string.my_wall), null));
            couponCodeListFragment.showFacebookPages(pagesList);
        }
    }
}
