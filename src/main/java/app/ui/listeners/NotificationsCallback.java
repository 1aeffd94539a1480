/*
 * Appends one page of notifications to NotificationActivity's adapter and manages the paging
 * footer. On success it clears the loading flag, removes any footer, hides panelLayout and sets
 * icons. It then inserts each item with its own notifyItemInserted and decides whether more pages
 * may exist. On error it stops paging, removes the footer and shows an error dialog.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.NotificationActivity;
import com.melvevia.client.AppClient;
import com.ixneto.Notification;
import app.api.callbacks.ApiError;
import app.util.FeedUtils;

import java.util.List;

public class NotificationsCallback implements AppClient.ApiCallback {
    private final NotificationActivity activity;
    /**
     * Size requested per page; a page shorter than this marks the end of the list.
     */
    private final int pageSize;

    public NotificationsCallback(NotificationActivity activity, int pageSize) {
        this.activity = activity;
        this.pageSize = pageSize;
    }

    @Override
    public void onSuccess(Object response) {
        List<Notification> notifications = (List<Notification>) response;
        activity.loading = false;
        // The old footer comes out before new items are appended, so the new items land above
        // where the footer goes.
        activity.adapter.removeFooter();
        // A null list leaves endReached unchanged, so a later scroll can request the page again.
        if (notifications != null) {

            activity.panelLayout.setVisibility(View.GONE);
            NotificationActivity.setNotificationIcons(activity, notifications);
            for (Notification notification : notifications) {
                activity.adapter.notifications.add(notification);
                activity.adapter.notifyItemInserted(activity.adapter.notifications.size() - 1);
            }

            // A full page, e.g. 20 items with pageSize 20, means more may follow, so a footer is
            // added; 19 items set endReached instead.
            if (notifications.size() >= pageSize) {
                // footerShown stops a second footer item from being added.
                if (!activity.adapter.footerShown) {
                    activity.adapter.footerShown = true;
                    // an empty notification acts as the footer item
                    activity.adapter.notifications.add(new Notification());
                    activity.adapter.notifyItemInserted(activity.adapter.notifications.size() - 1);
                }
            } else {
                activity.endReached = true;
            }
        }
    }

    @Override
    public void onError(ApiError error) {
        activity.endReached = true;
        activity.adapter.removeFooter();
        activity.showErrorDialog(FeedUtils.extractMessage(error));
    }

}
