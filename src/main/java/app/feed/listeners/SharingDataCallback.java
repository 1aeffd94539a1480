/*
 * Handles the sharing data request for ReactFeedActivity: a successful response is stored in the
 * activity's sharingDataResponse field, and any error finishes the activity.
 */
package app.feed.listeners;

import com.o1.shop.reactModules.resellerFeed.ReactFeedActivity;
import com.melvevia.client.AppClient;
import com.melvevia.client.remote.response.SharingDataResponse;

import app.api.callbacks.ApiError;

public class SharingDataCallback implements AppClient.ApiCallback {

    public final ReactFeedActivity activity;

    public SharingDataCallback(ReactFeedActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onError(ApiError error) {

        ReactFeedActivity activity = this.activity;
        // No message is shown on error; the screen simply closes.
        activity.finish();
    }

    @Override
    public void onSuccess(Object response) {

        SharingDataResponse sharingDataResponse = (SharingDataResponse) response;

        ReactFeedActivity reactFeedActivity = this.activity;
        reactFeedActivity.sharingDataResponse = sharingDataResponse;
    }
}
