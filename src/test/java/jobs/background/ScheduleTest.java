/*
 * Checks the three things that schedule background work: leaving a cart with items sets an alarm
 * for the abandoned-cart job service, the application's start sets a daily alarm for the
 * cache-expiry job service, and a push with an expiry enqueues a worker that removes its
 * notification. For alarms, a test finds the alarm by the service that its saved intent targets,
 * fires it, builds that service from the intent the alarm started, and then waits on Host for the
 * outcome. Every test runs after Host.serve and then Host.session.
 */
package jobs.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.services.AbandonCartJobService;
import com.o1.shop.services.CacheExpiryJobService;
import com.o1.shop.ui.activity.cartdetail.CartDetailActivity;
import com.o1.shop.ui.activity.orderplaced.OrderPlacedActivity;
import com.o1.shop.utils.AutoDismissNotificationWorker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.util.List;

import app.util.AppUtils;
import host.Host;

/** What starts the background parts: the cart that is left, the app's start, a push that carries an expiry. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test, so every test starts against the backend that Host.serve starts, with
     * Host.session called after it.
     */
    @Before
    public void serve() {
        Host.serve();
        Host.session();
    }

    /** The alarm that starts the job service, or null. */
    private ShadowAlarmManager.ScheduledAlarm alarmFor(Class<?> service) {
        // Returns the first scheduled alarm whose saved intent names the service class. Alarms
        // whose intent has no component are skipped, and null means that none matched.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(service.getName())) {
                return alarm;
            }
        }
        return null;
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** Rings the alarm as its time comes, and runs the job service that it starts. */
    private android.app.Service ring(ShadowAlarmManager.ScheduledAlarm alarm, Class<? extends android.app.Service> service) {
        alarms().fireAlarm(alarm);
        // Firing the alarm only records a started service, so the service is built here from that
        // intent and taken through onCreate and onStartCommand (flags 0, start id 1). The returned
        // instance lets a caller check it later, as the cache test does with isStoppedBySelf.
        return Robolectric.buildService(service, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
    }

    /** The seller's cart on the server holding the Red Silk Saree, stopped after it shows it. */
    private ActivityController<CartDetailActivity> cartLeft() {
        // Puts one cart row for user 1 (product 203, variant 2031, quantity 1, no margin) into the
        // backend's state before the screen opens, so that the cart loads with an item.
        JsonObject row = new JsonObject();
        row.addProperty("cartItemId", Host.backend.state.nextId());
        row.addProperty("userId", 1L);
        row.addProperty("productId", 203L);
        row.addProperty("productVariantId", 2031L);
        row.addProperty("productQuantity", 1);
        row.addProperty("resellerMargin", 0);
        Host.backend.state.add("cartItems", row);
        ActivityController<CartDetailActivity> cart =
                Robolectric.buildActivity(CartDetailActivity.class, CartDetailActivity.createIntent(app)).setup();
        Host.assertShows(cart.get(), "Red Silk Saree");
        // The screen is left by its back arrow and is then paused and stopped; the tests expect
        // the abandoned-cart alarm to exist after this sequence.
        Host.click(cart.get().findViewById(R.id.navigationBar).findViewById(R.id.backArrow));
        cart.pause().stop();
        return cart;
    }

    @Test
    public void aCartLeftWithItemsBringsItsReminderAnHourOn() {
        cartLeft();
        ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(AbandonCartJobService.class);
        // 3,600,000 ms is one hour. Exact equality holds only while the test clock stays where it
        // was when the alarm was set.
        assertEquals(SystemClock.elapsedRealtime() + 3_600_000L, alarm.getTriggerAtMs());
        ring(alarm, AbandonCartJobService.class);
        // Notification 563 is the one the job posts, and its content intent must lead back to the
        // cart screen.
        assertTrue(Host.waitFor(() -> shadowOf(PushTest.manager()).getNotification(563) != null));
        Notification n = shadowOf(PushTest.manager()).getNotification(563);
        assertEquals(CartDetailActivity.class.getName(), PushTest.last(n.contentIntent).getComponent().getClassName());
    }

    @Test
    public void aPlacedOrderDropsTheReminder() {
        cartLeft();
        assertNotNull(alarmFor(AbandonCartJobService.class));
        // Opening the order-placed screen with the stored cart must remove the alarm that was set
        // when the cart was left.
        Host.start(OrderPlacedActivity.Companion.createIntent(app, 1L, "599", "cod", AppUtils.getStoredCart(app)));
        assertNull(alarmFor(AbandonCartJobService.class));
    }

    @Test
    public void theAppsStartTrimsTheCacheOfFilesOlderThanADayOnceADay() throws Exception {
        // The old file is backdated two days (2 × 86,400,000 ms) and the recent one keeps the
        // current time, so only the old file is past the one-day limit.
        File old = new File(app.getCacheDir(), "old.png");
        File recent = new File(app.getCacheDir(), "recent.png");
        assertTrue(old.createNewFile() && recent.createNewFile());
        assertTrue(old.setLastModified(System.currentTimeMillis() - 2 * 86_400_000L));
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 1L << 30 bytes of available memory is set before the alarm fires, so the job reads this
        // value.
        memory.availMem = 1L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);

        // Nothing in the test schedules this alarm; it already exists because the application was
        // started for the test. Its repeat interval of 86,400,000 ms is one day.
        ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(CacheExpiryJobService.class);
        assertEquals(86_400_000L, alarm.getIntervalMs());
        android.app.Service job = ring(alarm, CacheExpiryJobService.class);
        // The job ends once the trim is done.
        assertTrue(Host.waitFor(() -> !old.exists() && shadowOf(job).isStoppedBySelf()));
        assertTrue(recent.exists());
    }

    @Test
    public void aPushWithAnExpiryIsTakenDownWhenItExpires() throws Exception {
        PushTest.push(new Intent().putExtra("notificationId", "11").putExtra("title", "Flash sale")
                .putExtra("message", "Kurtis at half price for a minute").putExtra("screenId", "124")
                .putExtra("expiryTime", "60"));
        String work = WorkManager.getInstance(app).getWorkInfosByTag(AutoDismissNotificationWorker.class.getName())
                .get().get(0).getId().toString();
        // The system's job scheduler holds it for the minute (less what the enqueueing took)...
        List<JobInfo> pending = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
        // The worker's minimum latency must lie in (50,000, 60,000] ms: the push asked for 60
        // seconds, and the enqueueing may use up some of that time.
        assertTrue(pending.get(0).getMinLatencyMillis() > 50_000L && pending.get(0).getMinLatencyMillis() <= 60_000L);
        // Before the work runs, exactly one notification, the push's, is active.
        assertEquals(1, PushTest.manager().getActiveNotifications().length);
        // ...then hands the work to WorkManager, as its SystemJobService does.
        WorkManagerImpl.getInstance(app).startWork(work);
        assertTrue(Host.waitFor(() -> PushTest.manager().getActiveNotifications().length == 0));
    }
}
