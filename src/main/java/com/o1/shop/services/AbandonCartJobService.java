/*
 * Shows a local reminder notification about items left in the cart each time its scheduled job
 * runs. onStartJob hands the work to AbandonCartNotificationTask. Its doInBackground picks a
 * random title and message pair, builds the notification with tap and dismiss intents, and posts
 * it under id 563. It then sends an analytics event and stores the display time. The anonymous
 * subclass's onPostExecute stores that time again and finishes the job, so the preference key
 * ABANDON_CART_NOTIFICATION_DISPLAY_TIMINGS is written at both steps.
 */
package com.o1.shop.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.o1.dash101.R;
import com.o1.shop.receivers.NotificationDismissReceiver;
import com.o1.shop.ui.activity.LauncherActivity;
import com.o1.shop.ui.activity.cartdetail.CartDetailActivity;
import com.o1.shop.ui.dashboard.DashboardActivity;

import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.ShareHelper;
import app.core.bundle.UiUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class AbandonCartJobService extends JobService {
	@Override
	public boolean onStartJob(final JobParameters parameters) {
		// The task is subclassed here because AbandonCartNotificationTask is abstract;
		// onPostExecute runs on the main thread after doInBackground returns.
		AbandonCartNotificationTask abandonCartNotificationTask = new AbandonCartNotificationTask() {
			@Override
			public void onPostExecute(Boolean isNotificationDisplayed) {
				AppPreferences instance = AppPreferences.getInstance(AbandonCartJobService.this);
				// Stores the current time once more, so the saved value is the moment the task
				// completed, overwriting the value written in doInBackground.
				UiUtils.saveLongPreference(instance.preferences,
						"ABANDON_CART_NOTIFICATION_DISPLAY_TIMINGS",
						System.currentTimeMillis());
				// False tells the dispatcher the job is done and needs no reschedule.
				jobFinished(parameters, false);
			}
		};
		abandonCartNotificationTask.execute(new Context[] { this });
		// True keeps the job open while the task runs in the background; the jobFinished call
		// above closes it.
		return true;
	}
	
	@Override
	public boolean onStopJob(JobParameters jobParameters) {
		// False means the job is not rescheduled if the system stops it before the task finishes.
		return false;
	}
	
	/**
	 * Takes one Context, read as contexts[0]. Returns a Boolean that onPostExecute receives;
	 * doInBackground always returns true, so that result does not tell whether the notification
	 * was posted.
	 */
	public abstract static class AbandonCartNotificationTask extends AsyncTask<Context, Void, Boolean> {
		@Override
		public Boolean doInBackground(Context... contexts) {
			Context context = contexts[0];
			List<String> titles = Arrays.asList(new String[] {
					context.getResources().getString(R.string.expiringSoonHurry),
					context.getResources().getString(R.string.stillInterested),
					context.getResources().getString(R.string.goodByeForever),
					context.getResources().getString(R.string.goingGoingAlmostGone),
					context.getResources().getString(R.string.youForgotSomething)
			});
			List<String> messages = Arrays.asList(new String[] {
					context.getResources().getString(R.string.orderItemsInYourCartBeforeTheyGetOutOfStock),
					context.getResources().getString(R.string.itemsInYourCartStillAvailablePlaceFirstOrder),
					context.getResources().getString(R.string.itemsInCartGettingOurOfStockFast),
					context.getResources().getString(R.string.itemsInCartGettingOurOfStockFast),
					context.getResources().getString(R.string.itemsInCartReadyToBeOrdered)
			});
			// Both lists hold five entries in matching order, so one index selects a paired title
			// and message; for example index 3 yields the fourth title with the fourth message,
			// which is the same string as the third.
			int index = new Random().nextInt(titles.size());
			String title = titles.get(index);
			String message = messages.get(index);
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(
					NOTIFICATION_SERVICE);
			// The app name string doubles as the notification channel id, which is set below on
			// newer systems.
			String channelId = context.getResources().getString(
					com.ixneto.R.string.app_name);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(
					context).setContentTitle(title).setContentText(message).setStyle(
					new NotificationCompat.BigTextStyle().bigText(message)).setSmallIcon(
					ShareHelper.notificationIconRes()).setLargeIcon(
					BitmapFactory.decodeResource(context.getResources(),
							R.drawable.ic_logo)).setAutoCancel(true);
			builder.setPriority(1).setSound(AppUtils.getDefaultRingtoneUri()).setVibrate(
					new long[] { 0, 500, 500, 0, 0 });
			boolean hasAuthToken = !AppUtils.getAuthToken(context).equalsIgnoreCase("");
			TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
			// A non-empty auth token sends a tap to the CartDetailActivity intent stacked on
			// DashboardActivity, so Back from the cart lands on the dashboard; without a token the
			// tap only opens the launcher intent.
			if (hasAuthToken) {
				Intent dashboardIntent = new Intent(context, DashboardActivity.class);
				// Intent.FLAG_ACTIVITY_NEW_TASK is needed when starting
				// activities from outside an activity.
				dashboardIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				stackBuilder.addNextIntent(dashboardIntent);
				stackBuilder.addNextIntent(CartDetailActivity.createIntent(context));
			} else {
				stackBuilder.addNextIntent(LauncherActivity.createLaunchIntent(context));
			}
			// 563 is the system notification id of the abandon cart notification
			builder.setContentIntent(
					stackBuilder.getPendingIntent(563, 134217728));
			// Dismissing the notification broadcasts to NotificationDismissReceiver with the
			// extras below, which carry the same id 563, group key, title and message as the shown
			// notification.
			Intent dismissIntent = UiUtils.createActionIntent(context,
					NotificationDismissReceiver.class,
					"OPEN_FROM_NOTIFICATION_ACTION");
			Bundle bundle = new Bundle();
			bundle.putInt("DESTINATION_SCREEN_ID", 171);
			bundle.putString("DESTINATION_SCREEN_INFO", "");
			bundle.putInt("SYSTEM_NOTIFICATION_ID", 563);
			bundle.putString("SYSTEM_NOTIFICATION_GROUP_KEY",
					"ABANDON_CART_GROUP_NOTIFICATION");
			bundle.putInt("NOTIFICATION_TYPE", 7654);
			bundle.putString("TITLE", title);
			bundle.putString("NOTIFICATION_MESSAGE", message);
			dismissIntent.putExtras(bundle);
			builder.setDeleteIntent(PendingIntent.getBroadcast(context,
					563, dismissIntent, 134217728));
			NotificationCompat.Builder coloredBuilder = builder.setColor(
					ContextCompat.getColor(context, R.color.azul_two));
			// Above N_MR1 a notification channel is required, so one is created with the app-name
			// id; creating a channel that already exists with the same values has no effect.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
				NotificationChannel notificationChannel = new NotificationChannel(channelId,
						"Share product", 3);
				if (notificationManager != null) {
					notificationManager.createNotificationChannel(notificationChannel);
				}
				coloredBuilder.setChannelId(channelId);
			}
			// When the system service is missing, nothing is shown, tracked or saved; a
			// NullPointerException with a localized message is recorded to Crashlytics instead.
			if (notificationManager != null) {
				notificationManager.notify(563, coloredBuilder.build());
				// An analytics failure is reported and swallowed, so the notification stays posted
				// and the timestamp below is still saved.
				try {
					AnalyticsTracker tracker = AnalyticsTracker.getInstance(context);
					HashMap<String, Object> properties = new HashMap<>();
					properties.put("NOTIFICATION_SCREEN_ID", 171);
					properties.put("NOTIFICATION_TITLE", title);
					properties.put("NOTIFICATION_MESSAGE", message);
					properties.put("NOTIFICATION_SMALL_ICON_PRESENT", Boolean.TRUE);
					tracker.sendEvent("NOTIFICATION_SHOWN", tracker.buildEventProperties(properties), true);
				} catch (Exception e) {
					AnalyticsErrorReporter.reportException(e);
				}
				AppPreferences preferences = AppPreferences.getInstance(context);
				UiUtils.saveLongPreference(preferences.preferences,
						"ABANDON_CART_NOTIFICATION_DISPLAY_TIMINGS",
						System.currentTimeMillis());
			} else {
				Exception exception = new NullPointerException(
						context.getResources().getString(
								R.string.abandonCartNotificationConstructionFailed));
				FirebaseCrashlytics.getInstance().recordException(exception);
			}
			return true;
		}
	}
}
