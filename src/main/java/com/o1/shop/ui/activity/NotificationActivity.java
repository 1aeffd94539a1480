/*
 * Lists the user's notifications, loading them one page at a time. onCreate requests the first
 * page of pageSize items at offset 0 through NotificationListCallback. A scroll listener then asks
 * for each further page through NotificationsCallback once the last loaded row is on screen.
 * Nothing in this class clears loading or sets endReached; both fields are public, so the
 * callbacks that hold this activity can. setNotificationIcons gives each notification its icon.
 */
package com.o1.shop.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.Notification;

import app.ui.listeners.BaseActivity;
import app.ui.listeners.NotificationListCallback;
import app.ui.listeners.NotificationsCallback;
import app.ui.adapter.DetailImageAdapter;
import app.util.AnalyticsErrorReporter;
import app.util.AppUtils;
import app.util.ScreenCode;

import java.util.HashMap;
import java.util.List;

/**
 * Notification Page
 */
public class NotificationActivity extends BaseActivity implements DetailImageAdapter.NotificationClickListener {

		public RelativeLayout panelLayout;
		public RecyclerView recyclerView;
		public DetailImageAdapter adapter;
		public LinearLayoutManager layoutManager;
		public CustomTextView emptyText;
		/**
		 * loading is set while a page request is in flight and blocks another; endReached set to
		 * true stops further paging.
		 */
		public boolean loading = false, endReached = false;
		public int pageSize = 10;
		/**
		 * Offset of the most recently requested page; it grows by 10 per scroll request.
		 */
		public int pageOffset = 0;

		public ProgressBar progressBar;

		public static final int unsetCode = 0;

		public static Intent createIntent(android.content.Context context) {
				Intent intent = new Intent(context, NotificationActivity.class);
				intent.putExtras(BaseActivity.createMandatoryExtras());
				return intent;
		}

		@Override
		public void onSessionCleared() {

		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				shouldRestartOnReturn = true;
				setContentView(R.layout.activity_notification);
				setupAppToolbar(0, "Notifications", R.layout.layout_top_bar_normal);
				recyclerView = findViewById(R.id.listNotification);
				layoutManager  = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
				recyclerView.setLayoutManager(layoutManager);
				panelLayout = findViewById(R.id.notification_panel_main_layout);
				panelLayout.setVisibility(View.VISIBLE);
				int pSize = pageSize;
				int pOffset = pageOffset;
				// Set before the first request so a scroll before the reply cannot start a second
				// one.
				loading = true;
				AppClient.getNotificationsList(AppUtils.getAuthToken(NotificationActivity.this), AppUtils.getUserId(NotificationActivity.this),  pSize, pOffset, new NotificationListCallback(this));
				if(recyclerView != null )
				recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
						@Override
						public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
								super.onScrolled(recyclerView, dx, dy);
							int visibleItemCount = layoutManager.getChildCount();
							int totalItemCount = layoutManager.getItemCount();
							int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

							if (!loading && !endReached) {
									// For example, with 10 items loaded, the first visible at
									// position 3 and 7 visible, 3 + 7 = 10 >= 10, so the offset
									// moves to 10 and the next page is requested.
									if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
											loading = true;
											pageOffset += 10;
											// These locals shadow the fields with the values just
											// updated, and NotificationsCallback also receives the
											// page size.
											int pageSize = NotificationActivity.this.pageSize;
											int pageOffset = NotificationActivity.this.pageOffset;
											AppClient.getNotificationsList(AppUtils.getAuthToken(NotificationActivity.this), AppUtils.getUserId(NotificationActivity.this), pageSize, pageOffset, new NotificationsCallback(NotificationActivity.this, pageSize));
									}
							}
						}
				});

				emptyText = findViewById(R.id.emptyText);
				emptyText.setVisibility(View.GONE);
				progressBar = findViewById(R.id.google_progress);
				// The empty text stays hidden and the progress bar visible while the first page
				// loads.
				progressBar.setVisibility(View.VISIBLE);

				onReturnFromBackground();
		}

		// Resource ID setter for notification icons
		public static void setNotificationIcons (NotificationActivity activity, List<Notification> notifications) {
			// Each notification's screen id must parse as an integer, or parseInt throws. Items
			// with a null or empty web URL get ic_notifications_new whether or not the id matches
			// a ScreenCode, and items with a URL get ic_share_new.
			for (int i = 0; i < notifications.size(); i++) {
				Notification notification = notifications.get(i);
				if (notification.getWebUrl() == null
						|| notification.getWebUrl().equalsIgnoreCase("")) {
					long screenCode = Integer.parseInt(notification.getScreenId());
					boolean imageCodeSet = false;

					for (ScreenCode screenCodeEnum : ScreenCode.values()) {
						if (screenCodeEnum.code == screenCode) {
							notification.setIcon(R.drawable.ic_notifications_new);
							imageCodeSet = true;
							break;
						}
					}

					if (!imageCodeSet) notification.setIcon(R.drawable.ic_notifications_new);
				} else {
					notification.setIcon(R.drawable.ic_share_new);
				}
			}
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
				super.onActivityResult(requestCode, resultCode, data);
		}

		@Override
		public void onReturnFromBackground() {
				try {
						pageName = "NOTIFICATION_PANEL";
						pendingParams = new HashMap<>();
						// Uses trackPageView with the previous screen's label, then makes this
						// page the category and clears the label; exceptions are reported, not
						// thrown.
						analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label);
						AnalyticsErrorReporter.category = pageName;
						AnalyticsErrorReporter.label = null;
				} catch (Exception e) {
						AnalyticsErrorReporter.reportException(e);
				}
		}
}
