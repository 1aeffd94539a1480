/*
 * Runs the app-wide setup once per process, before any screen or service starts. The order in
 * onCreate matters: the network client's context goes first, then app settings, the Facebook SDK
 * and analytics, then the dependency component. The daily cache-trim job is registered last.
 * Callers of getAppComponent get null until onCreate has run.
 */
package com.o1.shop;

import android.app.Application;

import androidx.work.Configuration;

import com.facebook.FacebookSdk;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Trigger;
import com.melvevia.client.AppClient;
import com.o1.shop.services.CacheExpiryJobService;

import app.analytics.AppAnalyticsManager;
import app.di.AppComponent;
import app.di.AppComponent2;
import app.factory.ApplicationHolder;
import app.factory.DatabaseModule;
import app.util.AppUtils;

/**
 * The app's Application. It hands the application context to AppClient before any request is
 * built, and holds the app-wide component that screens, view holders and fragments read their
 * dependencies from. WorkManager takes its configuration from here when the app first asks for it.
 */
public class Shop101Application extends Application implements Configuration.Provider {

    /**
     * Built once in onCreate and shared by everything that asks the Application for it.
     */
    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // The OkHttp builder reads this context, so it is set before the first getApiClient call.
        AppClient.context = getApplicationContext();
        // The same configuration BootCompletedReceiver re-applies after a restart.
        AppUtils.configureApp(this);
        // Facebook's init provider does this before onCreate on a device; a host that creates no content providers
        // first needs it here (a second call does nothing). The analytics below log through the SDK.
        FacebookSdk.sdkInitialize(this);
        // Screens read AppAnalyticsManager.instance; it is created once here.
        AppAnalyticsManager.initialize(this);
        // Takes the Application itself both as the app module and as the database module's
        // context, so both outlive every screen.
        appComponent = AppComponent2.builder()
                .appModule(new ApplicationHolder(this))
                .databaseModule(new DatabaseModule(this))
                .build();
        // The cache is trimmed of files older than a day, once a day; the job that already waits is kept.
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
        // The window is in seconds: the job may run from 24 hours (86400) to 25 hours (90000)
        // after it is scheduled. mustSchedule throws if the dispatcher cannot take the job, rather
        // than failing quietly.
        dispatcher.mustSchedule(dispatcher.newJobBuilder().setService(CacheExpiryJobService.class)
                .setTag(CacheExpiryJobService.class.getName()).setRecurring(true)
                .setTrigger(Trigger.executionWindow(86400, 90000)).build());
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        // WorkManager reads this when first used; the builder's defaults are used as they are.
        return new Configuration.Builder().build();
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }
}
