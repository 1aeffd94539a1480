/*
 * Submits the page-creation form. On click it logs the entered name and description and swaps the
 * form for a progress view. It then enqueues makeFbPageAdsAndPixelApiCall with the activity's
 * name, description, category id and access token, and passes the asynchronous result to a
 * CreateFacebookPageCallback wrapped in SuccessOnlyCallbackC.
 */
package app.ui.listeners;

import android.util.Log;
import android.view.View;

import com.o1.shop.ui.activity.CreateFacebookPageActivity;
import com.melvevia.client.AppClient;
import app.api.callbacks.SuccessOnlyCallbackC;

public final class CreateFacebookPageClickListener implements View.OnClickListener {

    private final CreateFacebookPageActivity activity;

    public CreateFacebookPageClickListener(CreateFacebookPageActivity createFacebookPageActivity) {
        this.activity = createFacebookPageActivity;
    }

    @Override
    public final void onClick(View view) {
        CreateFacebookPageActivity createFacebookPageActivity = this.activity;
        createFacebookPageActivity.getClass();
        Log.d("CreateFBPage : ", "FB Page name : " + createFacebookPageActivity.pageNameText);
        Log.d("CreateFBPage : ", "FB Page about : " + createFacebookPageActivity.pageDescriptionText);
        // The view swap depends only on progressContainer being set, and the request below is sent
        // either way.
        if (createFacebookPageActivity.progressContainer != null) {
            createFacebookPageActivity.pageFormContainer.setVisibility(View.GONE);
            createFacebookPageActivity.progressContainer.setVisibility(View.VISIBLE);
            createFacebookPageActivity.toolbar.setVisibility(View.GONE);
        }
        // enqueue returns at once, so the click handler does not wait for the network result.
        AppClient.getApiClient().makeFbPageAdsAndPixelApiCall(createFacebookPageActivity.pageNameText, createFacebookPageActivity.pageDescriptionText, createFacebookPageActivity.pageCategoryId, createFacebookPageActivity.accessToken).enqueue(new SuccessOnlyCallbackC(new CreateFacebookPageCallback(createFacebookPageActivity)));
    }
}
