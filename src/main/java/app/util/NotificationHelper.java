/*
 * Turns push-message bundles into status-bar notifications. showNotification parses the bundle
 * into a GCMNotificationModel, picks a system id and applies the screenInfo gating. It then either
 * passes the model to drawNotification or loads its image through Glide, whose listener takes over
 * the drawing. drawNotification builds the click, delete and action intents (buildStackBuilder
 * supplies the click back stack), posts the notification, schedules expiry and appends the model
 * to the shared clubbedNotifications map keyed by system id. showNotification reads that map to
 * reuse the id of a matching earlier notification, and removeClubbedNotification clears an entry
 * and reports the click or dismissal. cancelNotification and cancelGroupIfSingle remove posted
 * notifications, including the one posted under the group id once at most one group member is
 * left.
 */
package app.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.util.DisplayMetrics;
import android.util.SparseArray;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.bumptech.glide.Glide;
import com.o1.shop.receivers.NotificationActionReceiver;
import com.o1.shop.receivers.NotificationDismissReceiver;
import com.o1.shop.ui.activity.StaticWebViewActivity;
import com.o1.shop.ui.activity.premiumfeatureslist.PremiumFeaturesListActivity;
import com.o1.shop.ui.dashboard.DashboardActivity;
import com.o1.shop.utils.AutoDismissNotificationWorker;
import com.melvevia.client.AppClient;
import com.ixneto.GCMNotificationActionModel;
import com.ixneto.GCMNotificationModel;
import com.ixneto.R;

import app.factory.ShopUtilsKt;
import app.core.bundle.UiUtils;
import app.ui.listeners.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.bumptech.glide.request.FutureTarget;

public class NotificationHelper {
  /**
   * Static state shared by every method here, living for the process lifetime: system notification
   * id to the models posted under that id. A list grows when a later push reuses an id, and
   * removeClubbedNotification drops the whole entry.
   */
  public static SparseArray<List<GCMNotificationModel>> clubbedNotifications = new SparseArray<>();
  
  /**
   * A null bundle only logs a debug event. Any parse failure inside the try logs, records and
   * drops the whole notification by nulling the model. The one exception is a bad screen id inside
   * a single action, which skips only that action.
   */
  public static void showNotification(Context context, Bundle data) {
    if (data != null) {
      new EventTracker(context).trackNotificationDebug("NOTIFICATION_BUNDLE_NOT_NULL", data.getString("title", ""));
      GCMNotificationModel notificationModel = null;
      try {
        // Missing keys default to "0", so absent ids become 0; a non-numeric value throws
        // NumberFormatException, which the outer catch handles.
        long serverNotificationId =
            Long.parseLong(data.getString("notificationId", "0"));
        String notificationTitle = data.getString("title", "");
        String notificationMessage = data.getString("message", "");
        int screenId = Integer.parseInt(data.getString("screenId", "0"));
        long userId = Long.parseLong(data.getString("userId", "0"));
        notificationModel = new GCMNotificationModel(notificationTitle, notificationMessage, serverNotificationId, userId, screenId);
        // When the key is present but empty, "" is stored rather than leaving the field unset, so
        // the gating check below sees a non-null value that matches neither condition.
        if (data.containsKey("screenInfo")) {
          if (!data.getString("screenInfo", "").equalsIgnoreCase("")) {
            notificationModel.setScreenInfo(data.getString("screenInfo"));
          } else {
            notificationModel.setScreenInfo("");
          }
        }
        // An empty imageUrl is treated as absent, which keeps the notification on the text-only
        // path below.
        if (data.containsKey("imageUrl")) {
          String temp = data.getString("imageUrl", "");
          if (!temp.equalsIgnoreCase("")) {
            notificationModel.setImageUrl(temp);
          }
        }
        if (data.containsKey("webUrl")) {
          String temp = data.getString("webUrl", "");
          if (!temp.equalsIgnoreCase("")) {
            String hostUrl = AppConfig.appName;
            // When the url points at the offers-and-contests page on whichever server
            // AppClient.useTestServer selects, it is replaced by the url AppUtils.getOffersUrl
            // builds for this context.
            if (temp.contains(
                (AppClient.useTestServer ? "www.staging-server.example" : "api.cdn.production-server.example") + "/" + "offers-and-contests")) {
              temp = AppUtils.getOffersUrl(context);
            }
            notificationModel.setWebUrl(temp);
          }
        }
        if (data.containsKey("clubbedMessage")) {
          String temp = data.getString("clubbedMessage", "");
          if (!temp.equalsIgnoreCase("")) {
            notificationModel.setClubbedMessage(temp);
          }
        }
        if (data.containsKey("groupTitle")) {
          String temp = data.getString("groupTitle", "");
          if (!temp.equalsIgnoreCase("")) {
            notificationModel.setGroupTitle(temp);
          }
        }
        // A group id of 0 is not stored, so the model keeps its own default, which
        // drawNotification formats into the group key.
        if (data.containsKey("groupId")) {
          long groupId = Long.parseLong(data.getString("groupId", "0"));
          if (groupId != 0) {
            notificationModel.setGroupId(groupId);
          }
        }
        // Expiry is in seconds; drawNotification schedules the auto-dismiss worker only when the
        // value is above zero.
        if (data.containsKey("expiryTime")) {
          notificationModel.setExpiryTime(Integer.parseInt(data.getString("expiryTime", "0")));
        }
        if (data.containsKey("canSwipeToDelete")) {
          notificationModel.setCanSwipeToDelete(Boolean.parseBoolean(data.getString("canSwipeToDelete", "false")));
        }
        // Example: "Share_98/Open_12" yields two actions, ("Share", 98) and ("Open", 12).
        // "Buy_now_5" splits into three parts and is skipped silently, while "Open_x" is skipped
        // after logging.
        if (data.containsKey("actions")) {
          String actions = data.getString("actions", "");
          if (!actions.isEmpty()) {
            // actions come as "title_screenId" pairs separated by "/"
            String[] actionSet = actions.split("/");
            ArrayList<GCMNotificationActionModel> modelList = new ArrayList<>();
            
            for (String temp : actionSet) {
              String[] eachAction = temp.split("_");
              
              if (eachAction.length == 2) {
                String title = eachAction[0];
                String screenId1 = eachAction[1];
                try {
                  long screenIdLong = Long.parseLong(screenId1);
                  modelList.add(
                      new GCMNotificationActionModel(title, screenIdLong));
                  ScreenCode screenCode = ScreenCode.SHARE_WHATSAPP;
                  // An action targeting screen id 98 marks the model as needing its image cached.
                  if ((int) screenIdLong == 98) {
                    notificationModel.setImageCachingNecessary(true);
                  }
                } catch (NumberFormatException e) {
                  new EventTracker(context).trackNotificationDebug("PARSE_ERROR_NUMBER_FORMAT", notificationTitle);
                  FirebaseCrashlytics.getInstance().recordException(e);
                }
              }
            }
            
            notificationModel.setNotificationActionModelList(modelList);
          }
        }
      } catch (Exception e) {
        // Any other parse failure ends here; with the model null, nothing below is shown.
        new EventTracker(context).trackNotificationDebug("PARSE_ERROR", data.getString("title", ""));
        FirebaseCrashlytics.getInstance().recordException(e);
        notificationModel = null;
      }
      // Fresh id from the clock: the mask keeps the low 28 bits, so the int is always
      // non-negative.
      int systemNotificationId = (int) (System.currentTimeMillis() & 0xfffffff);
      if (notificationModel != null) {
        // reuse the system id of an already shown notification with the same title and server id
        if (clubbedNotifications.size() > 0) {
          boolean notificationExistsClubbed = false;
          for (int i = 0; i < clubbedNotifications.size(); i++) {
            List<GCMNotificationModel> modelList = clubbedNotifications.valueAt(i);
            if (modelList != null && modelList.size() > 0) {
              for (GCMNotificationModel model : modelList) {
                if (model.getTitle().equalsIgnoreCase(notificationModel.getTitle()) && model.getServerNotificationId() == notificationModel.getServerNotificationId()) {
                  systemNotificationId = model.getSystemNotificationId();
                  notificationExistsClubbed = true;
                  break;
                }
              }
            }
            if (notificationExistsClubbed) {
              break;
            }
          }
        }
        notificationModel.setSystemNotificationId(systemNotificationId);
        boolean canShowNotification = true;
        String screenInfo = notificationModel.getScreenInfo();
        if (screenInfo != null) {
          // Shown only when the dratavel setting matches the condition in screenInfo; any other
          // screenInfo value always shows.
          if (screenInfo.equalsIgnoreCase("showIfWhatsAppDrataVelDisabled")) {
            canShowNotification = !AppUtils.areShareheadsEnabled(context);
          } else if (screenInfo.equalsIgnoreCase("showIfWhatsAppDrataVelEnabled")) {
            canShowNotification = AppUtils.areShareheadsEnabled(context);
          }
        }
        // A gated-out notification is only logged; it is neither posted nor added to
        // clubbedNotifications.
        if (canShowNotification) {
          if (notificationModel.getImageUrl() != null) {
            new EventTracker(context).trackNotificationDebug("IMAGE_URL_NOT_NULL", notificationModel.getTitle());
            new EventTracker(context).trackNotificationDebug("PROCESS_NOTIFICATION_IMAGE_START", notificationModel.getTitle());
            final GCMNotificationModel finalNotificationModel = notificationModel;
            final Context finalContext = context;
            // The image target spans the full display width at a 3:2 ratio; for example, 1080 px
            // wide gives 1080 * 2 / 3 = 720 px high.
            DisplayMetrics displayMetrics = AppUtils.getDisplayMetrics2(context);
            int deviceWidth = displayMetrics.widthPixels;
            final int targetWidth = deviceWidth;
            final int targetHeight = targetWidth * 2 / 3;
            String imageUrl = notificationModel.getImageUrl();
            try {
              // blocks until the image is loaded; the listener draws the notification
              FutureTarget futureTarget = (FutureTarget) Glide.with(finalContext)
                  .asBitmap()
                  .load(imageUrl)
                  .listener(new NotificationImageListener(finalContext,
                      finalNotificationModel))
                  .submit(targetWidth, targetHeight);
              // Glide's FutureTarget.get() blocks and cannot be called on the main thread, so this
              // branch needs a background caller.
              futureTarget.get();
              new EventTracker(context).trackNotificationDebug("PROCESS_NOTIFICATION_IMAGE_END", notificationModel.getTitle());
            } catch (Exception e) {
              // On a failed load, showNotification itself draws nothing; the failure is only
              // logged and recorded.
              new EventTracker(context).trackNotificationDebug("PROCESS_NOTIFICATION_IMAGE_EXCEPTION", notificationModel.getTitle());
              FirebaseCrashlytics.getInstance().setCustomKey("GcmListenerService", "ImageLoadFailed");
              FirebaseCrashlytics.getInstance().recordException(e);
            }
            new EventTracker(context).trackNotificationDebug("POST_PROCESS_NOTIFICATION_IMAGE", notificationModel.getTitle());
          } else {
            new EventTracker(context).trackNotificationDebug("IMAGE_URL_NULL", notificationModel.getTitle());
            // The app name doubles as the channel id; on Android O and newer, drawNotification
            // creates a channel with this same id.
            String appName = context.getResources().getString(R.string.app_name);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, appName);
            drawNotification(context, notificationModel, builder);
          }
        } else {
          new EventTracker(context).trackNotificationDebug("NOT_SPECIAL_NOTIFICATION", notificationModel.getTitle());
        }
      }
    } else {
      new EventTracker(context).trackNotificationDebug("NOTIFICATION_BUNDLE_NULL", "");
    }
  }
  
  /**
   * Cancels one posted notification, broadcasts ACTION_CLOSE_SYSTEM_DIALOGS to collapse the shade,
   * then removes the group notification if at most one member remains. notificationGroup must use
   * the dotted key format drawNotification builds.
   */
  public static void cancelNotification(Context context, int systemNotificationId, String notificationGroup) {
    NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    if (notificationManager != null) {
      notificationManager.cancel(systemNotificationId);
    }
    Intent closeShadeIntent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    context.sendBroadcast(closeShadeIntent);
    cancelGroupIfSingle(context, notificationGroup);
  }
  
  /**
   * Returns as soon as a second active notification with this group key is found; otherwise it
   * cancels the notification whose id is the key's fourth dot-separated part. Example: group id 7
   * gives a four-part key ending in "7", so cancel(7); a key with any other part count cancels id
   * 0. getActiveNotifications needs API 23, hence the version check. A null key or a null manager
   * throws NullPointerException, which is caught and recorded.
   */
  public static void cancelGroupIfSingle(Context context, String notificationGroup) {
    NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    if (ShopUtilsKt.isSdkAtLeast(Build.VERSION_CODES.M)) {
      try {
        StatusBarNotification[] barNotifications = notificationManager.getActiveNotifications();
        if (barNotifications != null) {
          int notifCount = 0;
          for (StatusBarNotification barNotification : barNotifications) {
            String groupKey = barNotification.getNotification().getGroup();
            if (groupKey != null) {
              if (groupKey.equals(notificationGroup)) {
                notifCount++;
                if (notifCount > 1) {
                  return;
                }
              }
            }
          }
          
          // the last part of the group key is the group id
          String[] groupKeySplit = notificationGroup.split("\\.");
          notificationManager.cancel(groupKeySplit.length == 4 ? Integer.parseInt(groupKeySplit[3]) : 0);
        }
      } catch (NullPointerException e) {
        FirebaseCrashlytics.getInstance().recordException(e);
      }
    }
  }
  
  /**
   * Returns null instead of throwing when the tracker cannot be obtained; every caller here
   * null-checks the result.
   */
  public static AnalyticsTracker getTracker(Context context) {
    AnalyticsTracker tracker = null;
    try {
      tracker = AnalyticsTracker.getInstance(context);
    } catch (Exception e) {
      FirebaseCrashlytics.getInstance().recordException(e);
    }
    return tracker;
  }
  
  /**
   * Screen code 511 always gets the market intent. Otherwise a non-blank webUrl opens
   * StaticWebViewActivity, then comes the class findClassByCode returns, then DashboardActivity.
   * The web, premium-features and other-screen branches start a new stack with the dashboard
   * intent first, the last of these only when its flag below stays true.
   */
  public static TaskStackBuilder buildStackBuilder(Context context, int destinationScreenCode, String destinationScreenInfo, int systemNotificationId, String webUrl, String notificationGroup) {
    Class destinationClass = null;
    
    String hostUrl = AppConfig.appName;
    destinationClass = DashboardActivity.class;
    
    if (!ShopUtilsKt.isNullOrBlankString(webUrl)) {
      destinationClass = StaticWebViewActivity.class;
    } else {
      Class tempClass = ShopUtilsKt.findClassByCode(destinationScreenCode);
      if (tempClass != null) {
        destinationClass = tempClass;
      }
    }
    
    Intent destinationIntent = null;
    TaskStackBuilder taskStackBuilder = null;
    taskStackBuilder = TaskStackBuilder.create(context);
    if (destinationClass != null) {
      // The manifest parent stack goes in first; most branches below throw it away by creating a
      // fresh builder.
      taskStackBuilder.addParentStack(destinationClass);
    }
    // With 511, the parent stack of whichever class was chosen above is kept and the market intent
    // goes on top.
    if (destinationScreenCode == 511) {
      destinationIntent = AppNavigation.getMarketIntent(context);
      taskStackBuilder.addNextIntent(destinationIntent);
    } else if (destinationClass == StaticWebViewActivity.class) {
      destinationIntent =
          StaticWebViewActivity.createNotificationUrlIntent(context, webUrl, systemNotificationId, notificationGroup, "");
      taskStackBuilder = TaskStackBuilder.create(context);
      taskStackBuilder.addNextIntent(AppNavigation.getDashboardIntent(context));
      taskStackBuilder.addParentStack(destinationClass);
      taskStackBuilder.addNextIntent(destinationIntent);
    } else if (destinationClass == PremiumFeaturesListActivity.class) {
      // destinationScreenInfo must hold a numeric id. If it does not, the exception is recorded
      // and the returned builder still holds only the parent stack added above.
      try {
        destinationIntent =
            PremiumFeaturesListActivity.createFocusIntent(context, Long.parseLong(destinationScreenInfo));
        taskStackBuilder = TaskStackBuilder.create(context);
        taskStackBuilder.addNextIntent(AppNavigation.getDashboardIntent(context));
        taskStackBuilder.addParentStack(destinationClass);
        taskStackBuilder.addNextIntent(destinationIntent);
      } catch (NumberFormatException e) {
        FirebaseCrashlytics.getInstance().recordException(e);
      }
    } else if (destinationClass != DashboardActivity.class) {
      destinationIntent =
          BaseActivity.createNotificationIntentWithSystemId(context, destinationClass, destinationScreenCode, destinationScreenInfo,
              systemNotificationId, notificationGroup);
      boolean dashboardParentMissing = true;
      for (Intent ti : taskStackBuilder.getIntents()) {
        String className = ti.getComponent().getClass().getSimpleName();
        if (className.equalsIgnoreCase(DashboardActivity.class.getSimpleName())) {
          dashboardParentMissing = false;
          break;
        }
      }
      // When the flag stays true, the stack is rebuilt in the order dashboard, the destination's
      // parents, then the destination added below.
      if (dashboardParentMissing) {
        taskStackBuilder = TaskStackBuilder.create(context);
        taskStackBuilder.addNextIntent(AppNavigation.getDashboardIntent(context));
        taskStackBuilder.addParentStack(destinationClass);
      }
      taskStackBuilder.addNextIntent(destinationIntent);
    } else {
      try {
        // The dashboard gets a one-intent stack, which discards any parent stack added above.
        taskStackBuilder = TaskStackBuilder.create(context);
        taskStackBuilder.addNextIntent(AppNavigation.getDashboardIntent(context));
      } catch (NumberFormatException e) {
        FirebaseCrashlytics.getInstance().recordException(e);
      }
    }
    return taskStackBuilder;
  }
  
  /**
   * Reads the stored buyer and seller A/B keys and expiry timestamps, then calls
   * AppClient.checkAppVersion with a VersionCheckCallback built from the same bundle. The buyer
   * flag is true only when hasAbTestingKeys() is true and the buyer key is empty or expired. The
   * seller flag is true when the seller key is empty or expired and a seller session id is stored.
   */
  public static void refreshSession(Context context, Bundle data) {
    String buyerAbTestingKey = AbTestingUtils.getBuyerAbTestingKey(context);
    String sellerAbTestingKey = AbTestingUtils.getSellerAbTestingKey(context);
    long buyerAbTestingExpiryTimestamp = AbTestingUtils.getBuyerAbTestingTimestamp(context);
    long sellerAbTestingExpiryTimeStamp = AbTestingUtils.getSellerAbTestingTimestamp(context);
    VersionCheckCallback cb = new VersionCheckCallback(context, data);
    AppClient.checkAppVersion(buyerAbTestingKey, AbTestingUtils.hasAbTestingKeys()? buyerAbTestingKey.equalsIgnoreCase("") || AbTestingUtils.isAbTestingExpired(buyerAbTestingExpiryTimestamp): false, sellerAbTestingKey, (sellerAbTestingKey.equalsIgnoreCase("") || AbTestingUtils.isAbTestingExpired(sellerAbTestingExpiryTimeStamp)) && !AppUtils.getSellerSessionId(context).equalsIgnoreCase(""), cb);
  }
  
  /**
   * Maps 90 to a click and 91 to a dismissal. Any other value throws, and that throw is caught and
   * reported like any analytics failure, so it never reaches the caller.
   */
  public static void trackNotificationAction(Context context, GCMNotificationModel notificationModel, int notificationAction) {
    try {
      String actionType = "";
      HashMap<String, Object> eventProperties = new HashMap<>();
      if (notificationAction == 90) {
        actionType = "NOTIFICATION_CLICKED_ACTION";
      } else if (notificationAction == 91) {
        actionType = "NOTIFICATION_DISMISSED_ACTION";
      } else {
        throw new IllegalArgumentException(("Unidentified notification action value " + notificationAction));
      }
      eventProperties.put("NOTIFICATION_ACTION", actionType);
      eventProperties.put("NOTIFICATION_SCREEN_ID", notificationModel.getScreenId());
      eventProperties.put("NOTIFICATION_TITLE", notificationModel.getTitle());
      eventProperties.put("NOTIFICATION_MESSAGE", notificationModel.getMessage());
      String uniqueId = AppUtils.buildUniqueId(context, notificationModel.getServerNotificationId());
      eventProperties.put("NOTIFICATION_UNIQUE_KEY", uniqueId);
      AnalyticsTracker tracker = getTracker(context);
      if (tracker != null) {
        tracker.sendEvent("NOTIFICATION_ACTION_TAKEN", tracker.buildEventProperties(eventProperties), true);
      }
    } catch (Exception e) {
      AnalyticsErrorReporter.reportException(e);
    }
  }
  
  /**
   * Builds and posts the notification for a parsed model into the builder the caller supplies. The
   * order is content and sound, text, click and delete intents, action buttons, the channel on O
   * and newer, then posting. After posting come the expiry worker, the clubbing and the analytics
   * event. It posts only when both the model title and the message are non-empty; otherwise it
   * only logs.
   */
  public static void drawNotification(Context context, GCMNotificationModel model, NotificationCompat.Builder builder) {
    new EventTracker(context).trackNotificationDebug("PERFORM_NOTIFICATION_DRAWING_STEP_1", model.getTitle());
    String channelId = context.getResources().getString(R.string.app_name);
    String defaultTitle = context.getResources().getString(R.string.app_name);
    // The app-name fallback affects only the displayed title; the check before posting reads the
    // raw model title, so an empty title is never posted.
    String title = (!model.getTitle().equalsIgnoreCase("")) ? model.getTitle() : defaultTitle;
    new EventTracker(context).trackNotificationDebug("PERFORM_NOTIFICATION_DRAWING_STEP_2", model.getTitle());
    NotificationManager notificationManager =
        (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    new EventTracker(context).trackNotificationDebug("PERFORM_NOTIFICATION_DRAWING_STEP_3", model.getTitle());
    builder
        .setContentTitle(title)
        .setSmallIcon(ShareHelper.notificationIconRes())
        .setLargeIcon(
        BitmapFactory.decodeResource(
            context.getResources(), com.o1.dash101.R.drawable.ic_logo))
        .setAutoCancel(true)
        .setPriority(Notification.PRIORITY_HIGH)
        .setOngoing(!model.isCanSwipeToDelete());
    builder.setColor(ContextCompat.getColor(context, com.o1.dash101.R.color.azul_two));
    // Order notifications use the bundled sound. The builder sound applies below Android O, while
    // from O onward the channel sound set further down is what plays.
    if (isOrderNotification(model)) {
      Uri orderNotifSoundUri =
          Uri.parse(
              String.format(
                  "android.resource://%s/%d",
                  context.getPackageName(),
                  com.o1.dash101.R.raw.new_order_notif_sound));
      if (orderNotifSoundUri != null) {
        builder.setSound(orderNotifSoundUri);
      } else {
        builder.setSound(AppUtils.getDefaultRingtoneUri());
      }
    } else {
      builder.setSound(AppUtils.getDefaultRingtoneUri());
    }
    new EventTracker(context).trackNotificationDebug("PERFORM_NOTIFICATION_DRAWING_STEP_4", model.getTitle());
    // Only text-only notifications get BigTextStyle and the clubbed count; with an image, just the
    // plain message is set as content text here.
    if (model.getImageUrl() == null) {
      new EventTracker(context).trackNotificationDebug("PERFORM_NOTIFICATION_DRAWING_STEP_5_A", model.getTitle());
      String msg = model.getMessage();
      // Example: a clubbed message of "{} new orders" with one earlier model stored under this id
      // gives size 1 and the text "2 new orders". With no list stored, size stays -1 and the plain
      // message is kept.
      if (model.getClubbedMessage() != null) {
        // "{}" in the clubbed message stands for the number of clubbed notifications
        String clubbedMessage = model.getClubbedMessage();
        int systemNotificationId = model.getSystemNotificationId();
        List<GCMNotificationModel> modelList = clubbedNotifications.get(systemNotificationId);
        int size = -1;
        if (modelList != null) {
          size = modelList.size();
        }
        if (size != -1) {
          msg = clubbedMessage.replace("{}", String.valueOf(size + 1));
        }
      }
      
      NotificationCompat.BigTextStyle bigtext =
          new NotificationCompat.BigTextStyle().bigText(msg);
      builder.setStyle(bigtext);
      builder.setContentText(msg);
    } else {
      new EventTracker(context).trackNotificationDebug("PERFORM_NOTIFICATION_DRAWING_STEP_5_B", model.getTitle());
      builder.setContentText(model.getMessage());
    }
    // The key is a fixed prefix plus the numeric group id; cancelGroupIfSingle relies on it
    // splitting into four parts at the dots.
    String notificationGroup = String.format("com.shop101.notificationGroups.%d", model.getGroupId());
    TaskStackBuilder taskStackBuilder =
        NotificationHelper.buildStackBuilder(context, model.getScreenId(), model.getScreenInfo(),
            model.getSystemNotificationId(),
            model.getWebUrl(),
            notificationGroup);
    // The system id is the request code, so each notification keeps its own PendingIntent.
    // FLAG_UPDATE_CURRENT refreshes the extras when clubbing reuses an id.
    PendingIntent notificationClickPendingIntent =
        taskStackBuilder.getPendingIntent(model.getSystemNotificationId(), PendingIntent.FLAG_UPDATE_CURRENT);
    int destinationScreenCode = model.getScreenId();
    String destinationScreenInfo = model.getScreenInfo();
    int systemNotificationId = model.getSystemNotificationId();
    int notificationAction = NotificationDismissReceiver.NO_ID;
    // The delete intent is a broadcast to NotificationDismissReceiver carrying the screen, system
    // id and group key, under the same request code as the click intent.
    Intent notificationDismissIntent = UiUtils.createActionIntent(context, NotificationDismissReceiver.class,
        "OPEN_FROM_NOTIFICATION_ACTION");
    Bundle b = new Bundle();
    b.putInt("DESTINATION_SCREEN_ID", destinationScreenCode);
    b.putString("DESTINATION_SCREEN_INFO", destinationScreenInfo);
    b.putInt("SYSTEM_NOTIFICATION_ID", systemNotificationId);
    b.putString("SYSTEM_NOTIFICATION_GROUP_KEY", notificationGroup);
    notificationDismissIntent.putExtras(b);
    PendingIntent notificationDismissPendingIntent =
        PendingIntent.getBroadcast(
            context, model.getSystemNotificationId(), notificationDismissIntent,
            PendingIntent.FLAG_UPDATE_CURRENT);
    builder.setContentIntent(notificationClickPendingIntent);
    builder.setDeleteIntent(notificationDismissPendingIntent);
    new EventTracker(context).trackNotificationDebug("PERFORM_NOTIFICATION_DRAWING_STEP_6", model.getTitle());
    List<GCMNotificationActionModel> actionModelList = model.getNotificationActionModelList();
    if (actionModelList != null) {
      for (int i = 0; i < actionModelList.size(); i++) {
        GCMNotificationActionModel actionModel = actionModelList.get(i);
        // Action request codes are the system id + i + 1; for example, id 5000 with two actions
        // gives 5001 and 5002, distinct from the content intent's 5000.
        int notificationId = model.getSystemNotificationId() + i + 1;
        int icon = 0;
        // Reassigning title here no longer touches the content title, which the builder already
        // holds.
        title = actionModel.getTitle();
        String notificationActiontitle = actionModel.getTitle();
        int destinationScreenCodeAction = (int) actionModel.getScreenId();
        int systemNotificationIdAction = model.getSystemNotificationId();
        notificationGroup = String.format("com.shop101.notificationGroups.%d", model.getGroupId());
        String notificationWebUrl = model.getWebUrl();
        File imageFile = model.getImageFilePath();
        String notificationMessage = model.getMessage();
        int action = NotificationActionReceiver.NO_ACTION_ID;
        Intent notificationActionIntent =
            UiUtils.createActionIntent(context, NotificationActionReceiver.class,
                "OPEN_FROM_NOTIFICATION_ACTION");
        Bundle notificationActionBundle = new Bundle();
        notificationActionBundle.putInt("NOTIFICATION_ACTION_SCREEN_ID", destinationScreenCodeAction);
        notificationActionBundle.putString("NOTIFICATION_ACTION_TITLE", notificationActiontitle);
        notificationActionBundle.putInt("SYSTEM_NOTIFICATION_ID", systemNotificationIdAction);
        notificationActionBundle.putString("SYSTEM_NOTIFICATION_GROUP_KEY", notificationGroup);
        notificationActionBundle.putString("NOTIFICATION_WEB_URL", notificationWebUrl);
        notificationActionBundle.putString("NOTIFICATION_MESSAGE", notificationMessage);
        notificationActionBundle.putInt("NOTIFICATION_ACTION_UNIQUE_ID", notificationId);
        if (imageFile != null) {
          notificationActionBundle.putSerializable("NOTIFICATION_IMAGE_FILE_PATH", imageFile);
        }
        notificationActionIntent.putExtras(notificationActionBundle);
        PendingIntent notificationActionPendingIntent =
            PendingIntent.getBroadcast(
                context, notificationId, notificationActionIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.addAction(new NotificationCompat.Action(icon, title, notificationActionPendingIntent));
      }
    }
    new EventTracker(context).trackNotificationDebug("PERFORM_NOTIFICATION_DRAWING_STEP_7", model.getTitle());
    // The channel is created on every post. Creating an existing channel id again does not change
    // its sound, so the sound set here takes effect only the first time. The channel must exist
    // before notify below for the post to show on O and newer.
    if (ShopUtilsKt.isSdkAtLeast(Build.VERSION_CODES.O)) {
      int importance = NotificationManager.IMPORTANCE_DEFAULT;
      NotificationChannel notificationChannel =
          new NotificationChannel(channelId, "Share product", importance);
      notificationChannel.setDescription(channelId);
      if (isOrderNotification(model)) {
        Uri orderNotifSoundUri =
            Uri.parse(
                String.format(
                    "android.resource://%s/%d",
                    context.getPackageName(),
                    com.o1.dash101.R.raw.new_order_notif_sound));
        if (orderNotifSoundUri != null) {
          if (ShopUtilsKt.isSdkAtLeast(Build.VERSION_CODES.O)) {
            notificationChannel.setSound(
                orderNotifSoundUri,
                new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build());
          }
        }
      }
      if (notificationManager != null) {
        notificationManager.createNotificationChannel(notificationChannel);
      }
    }
    new EventTracker(context).trackNotificationDebug("PERFORM_NOTIFICATION_DRAWING_STEP_8", model.getTitle());
    new EventTracker(context).trackNotificationDebug("PERFORM_NOTIFICATION_DRAWING_STEP_9", model.getTitle());
    // An empty title or message ends here with only a debug event; no expiry, clubbing or
    // analytics follow.
    if (!model.getTitle().isEmpty() && !model.getMessage().isEmpty()) {
      if (notificationManager != null) {
        notificationManager.notify(model.getSystemNotificationId(), builder.build());
      }
      // A push with an expiry (in seconds) is taken down when it expires.
      if (model.getExpiryTime() > 0) {
        WorkManager.getInstance(context).enqueue(new OneTimeWorkRequest.Builder(AutoDismissNotificationWorker.class)
            .setInitialDelay(model.getExpiryTime(), TimeUnit.SECONDS)
            .setInputData(new Data.Builder().putInt("SYSTEM_NOTIFICATION_ID", model.getSystemNotificationId())
                .putString("SYSTEM_NOTIFICATION_GROUP_KEY", notificationGroup).build()).build());
      }
      // Appends to the list already stored for this system id, or starts a new one; the "{}" count
      // of the next clubbed post reads this size.
      if (clubbedNotifications != null) {
        List<GCMNotificationModel> modelList = new ArrayList<>();
        if (clubbedNotifications.get(model.getSystemNotificationId()) != null) {
          modelList = clubbedNotifications.get(model.getSystemNotificationId());
        }
        modelList.add(model);
        clubbedNotifications.put(model.getSystemNotificationId(), modelList);
      }
      AnalyticsTracker tracker = getTracker(context);
      if (tracker != null) {
        try {
          HashMap<String, Object> eventProperties = new HashMap<>();
          eventProperties.put("NOTIFICATION_SCREEN_ID", model.getScreenId());
          eventProperties.put("NOTIFICATION_TITLE", model.getTitle());
          eventProperties.put("NOTIFICATION_MESSAGE", model.getMessage());
          String uniqueId = AppUtils.buildUniqueId(context, model.getServerNotificationId());
          eventProperties.put("NOTIFICATION_UNIQUE_KEY", uniqueId);
          tracker.sendEvent("NOTIFICATION_SHOWN", tracker.buildEventProperties(eventProperties), true);
        } catch (Exception e) {
          AnalyticsErrorReporter.reportException(e);
        }
      }
    } else {
      new EventTracker(context).trackNotificationDebug("GCM_TITLE_MESSAGE_NULL", model.getTitle());
    }
  }
  
  /**
   * Drops the whole list for a system id. Unless action is 89, it first reports the action through
   * trackNotificationAction using the first model in the list, and that method accepts only 90 and
   * 91. Failures are recorded with the user id attached.
   */
  public static void removeClubbedNotification(Context context, int systemNotificationId, int action) {
    if (clubbedNotifications != null && clubbedNotifications.size() > 0) {
      try {
        List<GCMNotificationModel> modelList = clubbedNotifications.get(systemNotificationId);
        if (modelList != null) {
          if (modelList.size() > 0) {
            if (action != 89) {
              trackNotificationAction(context, clubbedNotifications.get(systemNotificationId).get(0), action);
            }
            clubbedNotifications.remove(systemNotificationId);
          }
        }
      } catch (Exception e) {
        FirebaseCrashlytics.getInstance().setUserId(String.valueOf(AppUtils.getUserId(context)));
        FirebaseCrashlytics.getInstance().recordException(e);
      }
    }
  }
  
  /**
   * True only for screen ids 126 and 100; drawNotification uses this to pick the bundled order
   * sound.
   */
  public static boolean isOrderNotification(GCMNotificationModel notificationModel) {
    ScreenActivityRoute approvedOrdersTab = ScreenActivityRoute.APPROVED_ORDERS_TAB;
    ScreenActivityRoute openOrdersTab = ScreenActivityRoute.OPEN_ORDERS_TAB;
    return notificationModel.getScreenId() == 126 ||
        notificationModel.getScreenId() == 100;
  }
}
