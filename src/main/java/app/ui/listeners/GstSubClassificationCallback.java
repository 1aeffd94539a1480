/*
 * Handles the result of fetching GST sub-classifications. On success it closes the progress dialog
 * and binds the returned list to a new adapter on the activity's list view. On error it only
 * closes the dialog, so the list keeps whatever adapter it already had.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.GSTSubClassificationActivity;
import com.melvevia.client.AppClient;
import app.api.callbacks.ApiError;
import app.ui.adapter.GstSubCategoryAdapter;

import java.util.List;

public class GstSubClassificationCallback implements AppClient.ApiCallback
{
    public final GSTSubClassificationActivity activity;

    @Override
    public void onError(ApiError error)
    {
        // The error path dismisses only when the activity is not finishing and a progress dialog
        // exists.
        if (!activity.isFinishing() && activity.progressDialog != null)
        {
            activity.progressDialog.dismiss();

        }
    }

    @Override
    public void onSuccess(final Object response)
    {
        List subClassificationList = (List) response;

        if (!activity.isFinishing())
        {
            activity.progressDialog.dismiss();
        }
        // The new adapter is stored on the activity before being attached, and it carries the
        // activity's fromCategoryScreen value.
        activity.subCategoryAdapter = new GstSubCategoryAdapter(activity, subClassificationList, activity, activity.fromCategoryScreen, false);
        activity.subCategoryList.setAdapter(activity.subCategoryAdapter);
    }

    public GstSubClassificationCallback(GSTSubClassificationActivity activity)
    {
        this.activity = activity;

    }
}
