/*
 * Handles the notification list response for NotificationActivity. It hides the progress bar, then
 * either fills the recycler view with a new DetailImageAdapter or shows the empty text and panel.
 * On failure it shows an error dialog. A success clears the activity's loading flag, while an
 * error or an empty list sets endReached.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.NotificationActivity;
import com.melvevia.client.AppClient;

import java.util.List;

import app.api.callbacks.ApiError;
import app.ui.adapter.DetailImageAdapter;
import app.util.FeedUtils;

public class NotificationListCallback implements AppClient.ResponseCallback {
    public final NotificationActivity activity;

    public NotificationListCallback(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError apiError) {
        // Nothing is touched once the activity is finishing, so a late response does not update a
        // closing screen.
        if (!activity.isFinishing()) {
            activity.progressBar.setVisibility(View.GONE);
            activity.panelLayout.setVisibility(View.VISIBLE);
            // An error sets endReached, which treats the failure like having no more items. This
            // path leaves loading as it was.
            activity.endReached = true;
            activity.showErrorDialog(FeedUtils.extractMessage(apiError));
        }
    }

    @Override
    public void onSuccess(Object o) {
        List posts = (List) o;
        if (!activity.isFinishing()) {
            activity.loading = false;
            activity.progressBar.setVisibility(View.GONE);

            // A null list only hides the progress bar; neither the recycler view nor the empty
            // text is shown.
            if (posts != null) {
                if (posts.size() > 0) {
                    activity.panelLayout.setVisibility(View.GONE);
                    activity.recyclerView.setVisibility(View.VISIBLE);
                    NotificationActivity.setNotificationIcons(activity, posts);
                    // Each non-empty response builds a new adapter from this list and sets it,
                    // replacing any earlier adapter and its rows instead of appending.
                    activity.adapter = new DetailImageAdapter(activity, posts, activity);
                    activity.recyclerView.setAdapter(activity.adapter);
                    activity.emptyText.setVisibility(View.GONE);
                } else {
                    // An empty list sets endReached and shows both the empty text and the panel.
                    activity.endReached = true;
                    activity.emptyText.setVisibility(View.VISIBLE);
                    activity.panelLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
