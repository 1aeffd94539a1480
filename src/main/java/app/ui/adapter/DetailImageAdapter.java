/*
 * Lists notifications in a RecyclerView with two row kinds, a notification row and a full-width
 * progress footer, where the footer occupies the last slot of the notifications list itself while
 * footerShown is set, so getItemCount, getItemViewType and removeFooter all agree on that slot.
 * Binding fills the title, a relative time, either a remote image loaded with Glide or a local
 * icon, and the message text. Tapping a row picks a destination activity from the notification's
 * web URL and screen code, starts it through the listener, which is cast to NotificationActivity,
 * and then sends an analytics event.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.DeepLinkHandlerActivity;
import com.o1.shop.ui.activity.NotificationActivity;
import com.o1.shop.ui.activity.StaticWebViewActivity;
import com.o1.shop.ui.dashboard.DashboardActivity;
import com.ixneto.Notification;

import app.core.bundle.UiUtils;
import app.factory.ShopUtilsKt;
import app.ui.listeners.BaseActivity;
import app.util.AnalyticsErrorReporter;
import app.util.AppUtils;
import app.util.ScreenActivityRoute;

import java.util.HashMap;
import java.util.List;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class DetailImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read by index on every bind and click; while footerShown is true its last entry stands for
     * the footer rather than a notification.
     */
    public List<Notification> notifications;
    /**
     * View type ids for the two row kinds; onCreateViewHolder and onBindViewHolder branch on them,
     * so they must stay distinct.
     */
    public int itemViewType = 100;
    public int footerViewType = 101;
    /**
     * Starts false; removeFooter clears it, and while it is true the last list entry renders as
     * the footer.
     */
    public boolean footerShown = false;
    /**
     * Must be a NotificationActivity, because the row click handler casts it to one; a null
     * listener makes taps do nothing.
     */
    public NotificationClickListener listener;

    public Context context;

    public DetailImageAdapter(Context context, List<Notification> notifications, NotificationClickListener listener) {
        this.notifications = notifications;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The footer slot, when present, is an entry of the list, so it is counted here with no
        // extra row added.
        return notifications.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Example: with 5 entries and footerShown true, position 4 is the footer (101) and
        // positions 0 to 3 are items (100); with footerShown false all five are items.
        return position == notifications.size() - 1 && footerShown ? footerViewType : itemViewType;
    }

    /**
     * Clears the flag before removing so a later rebind no longer treats the last slot as the
     * footer; the last entry is removed and notifyItemRemoved is called only when that entry is
     * non-null.
     */
    public void removeFooter() {
        if (footerShown) {
            footerShown = false;

            int position = notifications.size() - 1;
            Notification item = (Notification) notifications.get(position);
            if (item != null) {
                notifications.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == itemViewType) {
            NotificationViewHolder viewHolder = (NotificationViewHolder)holder;

            Notification notif = notifications.get(position);

            viewHolder.titleView.setText(notif.getTitle());

            // The timestamp string is parsed as epoch milliseconds; a null or non-numeric value
            // throws NumberFormatException during binding.
            long time = Long.parseLong(notif.getTime_stamp());

            // A minimum resolution of 0 lets the text go down to seconds; a timestamp 90 minutes
            // before now gives 1 hour ago.
            String timeSpan = DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), 0L).toString();

            viewHolder.timeView.setText(timeSpan);

            // Both views get their visibility set in each branch because holders are recycled and
            // a previous bind may have left the other one showing.
            if (notif.getImageUrl() != null && !notif.getImageUrl().equalsIgnoreCase("")) {

                viewHolder.iconView.setVisibility(View.GONE);
                viewHolder.imageView.setVisibility(View.VISIBLE);

                // DATA caches the fetched source bytes on disk, the memory cache stays on,
                // stock_image replaces a failed load, and DefaultImageLoadListener is given this
                // adapter.
                Glide.with(context).load(notif.getImageUrl())
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .skipMemoryCache(false).listener(new DefaultImageLoadListener(this))
                        .error(R.drawable.stock_image)
                        .into(viewHolder.imageView);

            } else {
                // getIcon is passed straight to setImageResource, so it is used as a drawable
                // resource id.
                viewHolder.iconView.setImageResource(notif.getIcon());
                viewHolder.iconView.setVisibility(View.VISIBLE);
                viewHolder.imageView.setVisibility(View.GONE);
            }

            viewHolder.descriptionView.setText(notif.getGcmText());
        } else if (getItemViewType(position) == footerViewType) {
            DetailImageAdapter.FooterViewHolder footer = (FooterViewHolder)holder;
            footer.progressBar.setVisibility(View.VISIBLE);
            // Full span makes the footer cross every column when the list uses
            // StaggeredGridLayoutManager; the params are rebuilt on each bind.
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            footer.itemView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the two ids above; getItemViewType only returns
        // those two.
        RecyclerView.ViewHolder holder = null;
        View view;
        if (viewType == itemViewType) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_notification, parent, false);
            holder = new NotificationViewHolder(view);
        } else {
            if (viewType == footerViewType) {
                view = UiUtils.inflateLayout(parent, R.layout.layout_footer_progress, parent, false);
                holder = new FooterViewHolder(view);
            }
        }

        return holder;
    }

    /**
     * Caches the row's views once; the click listener set in the constructor looks up the
     * notification by the holder's current adapter position at tap time, so it follows rows that
     * have moved.
     */
    public class NotificationViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView descriptionView;
        public ImageView iconView;
        public TextView timeView;
        public ImageView imageView;


        public NotificationViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.notificationTitle);
            iconView = itemView.findViewById(R.id.notificationIcon);
            descriptionView = itemView.findViewById(R.id.notificationDescription);
            timeView = itemView.findViewById(R.id.notificationTime);
            imageView = itemView.findViewById(R.id.notificationImageContent);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the row is being removed or not yet laid out, so there is
                    // no notification to open.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    final Notification notification = notifications.get(position);
                    if (listener != null) {
                        final NotificationActivity activity = (NotificationActivity) listener;
                        if (notification != null) {
                            // The destination starts as DashboardActivity; a matching web URL
                            // switches it to DeepLinkHandlerActivity, otherwise a class mapped
                            // from the screen code replaces it when findClassByCode returns one.
                            Class className = DashboardActivity.class;
                            // Parsed outside any try block, so a null or non-numeric screen id
                            // throws out of the click handler before any navigation.
                            final int screenCode = Integer.parseInt(notification.getScreenId());
                            String url = notification.getWebUrl();
                            // links to the app's own site are opened through the deep link handler
                            if (url != null && !url.isEmpty()
                                    && (url.contains("storefront.example") || url.contains("partnerstore.example"))) {
                                className = DeepLinkHandlerActivity.class;
                            } else if (ShopUtilsKt.findClassByCode(screenCode) != null) {
                                className = ShopUtilsKt.findClassByCode(screenCode);
                            }
                            if (className == DeepLinkHandlerActivity.class) {
                                try {
                                    // getIntentsForUrl turns the web URL into intents; null means
                                    // none could be built, one means a single launch, and more
                                    // than one are started together.
                                    Intent[] intentsForDeepLinking = ShopUtilsKt.getIntentsForUrl(activity, notification.getWebUrl());
                                    if (intentsForDeepLinking == null) {
                                        // When no intents are built, a non-empty web URL opens in
                                        // StaticWebViewActivity; otherwise screen info is passed
                                        // only if it is non-null and empty, and any other case
                                        // just finishes the notification screen.
                                        if ((notification.getWebUrl() != null && !notification.getWebUrl().isEmpty()) || (notification.getScreenInfo() != null && notification.getScreenInfo().isEmpty())) {
                                            if (notification.getWebUrl() != null && !notification.getWebUrl().isEmpty()) {
                                                Intent intent = BaseActivity.createNotificationIntent(activity, StaticWebViewActivity.class, screenCode, notification.getWebUrl());
                                                activity.startActivity(intent);
                                            } else {
                                                Intent intent = BaseActivity.createNotificationIntent(activity, StaticWebViewActivity.class, screenCode, notification.getScreenInfo());
                                                activity.startActivity(intent);
                                            }
                                        } else {
                                            activity.finish();
                                        }
                                    } else if (intentsForDeepLinking.length == 1) {
                                        final Intent intentForActivity = intentsForDeepLinking[0];
                                        // The extra is read before startActivity, so for
                                        // purchase-history links finishAffinity runs after the new
                                        // screen is started and closes this screen together with
                                        // those below it sharing its affinity.
                                        final boolean isComingFromPurchaseHistoryDeepLink = intentForActivity.getBooleanExtra("is_coming_from_purchase_history_deep_link", false);

                                        activity.startActivity(intentForActivity);

                                        if (isComingFromPurchaseHistoryDeepLink) {
                                            activity.finishAffinity();
                                        }
                                    } else {
                                        // Several intents are handed to
                                        // AppUtils.startActivitiesSafely together rather than
                                        // started one by one.
                                        AppUtils.startActivitiesSafely(activity, intentsForDeepLinking);
                                    }
                                } catch (Exception e) {
                                    FirebaseCrashlytics.getInstance().setCustomKey("URL", notification.getWebUrl());
                                    FirebaseCrashlytics.getInstance().recordException(e);
                                    activity.finish();
                                }
                            } else if (className == DashboardActivity.class) {
                                final ScreenActivityRoute purchaseHistoryScreen = ScreenActivityRoute.BUYER_PURCHASE_HISTORY;
                                // Only screen codes 172 and 102 open the dashboard, passing screen
                                // info, followed by finishAffinity; any other code on this path
                                // finishes the notification screen without opening anything.
                                if (screenCode == 172) {
                                    Intent intent = BaseActivity.createNotificationIntent(activity, className, screenCode, notification.getScreenInfo());
                                    activity.startActivity(intent);
                                    activity.finishAffinity();
                                } else {
                                    final ScreenActivityRoute screenActivityRoute = ScreenActivityRoute.BUYER_DASHBOARD;
                                    if (screenCode == 102) {
                                        Intent intent = BaseActivity.createNotificationIntent(activity, className, screenCode, notification.getScreenInfo());
                                        activity.startActivity(intent);
                                        activity.finishAffinity();
                                    } else {
                                        activity.finish();
                                    }
                                }
                            } else {
                                // Any other mapped class gets the web URL when it is non-empty,
                                // else the screen info, and the notification screen stays open
                                // underneath.
                                if (notification.getWebUrl() != null && !notification.getWebUrl().isEmpty()) {
                                    Intent intent = BaseActivity.createNotificationIntent(activity, className, screenCode, notification.getWebUrl());
                                    activity.startActivity(intent);
                                } else {
                                    Intent intent = BaseActivity.createNotificationIntent(activity, className, screenCode, notification.getScreenInfo());
                                    activity.startActivity(intent);
                                }
                            }
                            // Runs after every navigation path, including those that finish the
                            // activity; a failure here is reported through AnalyticsErrorReporter
                            // instead of escaping the click handler.
                            try {
                                final HashMap<String, Object> values = new HashMap<>();
                                values.put("ACTION_NAME", "NOTIFICATION_PANEL_ITEM_CLICKED");
                                values.put("NOTIFICATION_SCREEN_ID", notification.getScreenId());
                                values.put("NOTIFICATION_TITLE", notification.getTitle());
                                values.put("NOTIFICATION_MESSAGE", notification.getGcmText());
                                values.put("PAGE_NAME", "NOTIFICATION_PANEL");

                                activity.analytics.sendEvent("NOTIFICATION_ACTION_TAKEN", activity.analytics.buildEventProperties(values), true);
                            } catch (Exception e) {
                                AnalyticsErrorReporter.reportException(e);
                            }
                        }
                    }
                }
            });
        }

    }

    /**
     * Holds only the footer's progress bar, which onBindViewHolder makes visible.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.footer_progressbar);
        }
    }

    /**
     * Declares no methods; the adapter uses the listener only by casting it to
     * NotificationActivity.
     */
    public interface NotificationClickListener {

    }

}
