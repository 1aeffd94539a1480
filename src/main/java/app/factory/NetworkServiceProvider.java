/*
 * Creates the NetworkService through the Networking singleton, passing the application, false and
 * the app's name. Each get() calls create() again and keeps no instance. A null result makes the
 * check throw NullPointerException.
 */
package app.factory;

import android.app.Application;

import com.melvevia.client.remote.NetworkService;
import com.melvevia.client.remote.Networking;
import com.ixneto.R;

import app.util.AppConfig;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import kotlin.jvm.internal.Intrinsics;

public final class NetworkServiceProvider implements Provider {
    public final ApplicationHolder module;

    @Override
    public Object get() {
        Networking networking = Networking.INSTANCE;
        Application application = this.module.application;
        // Read but not used.
        String appName = AppConfig.appName;
        // The name comes from the application's string resources, so it follows the resource
        // configuration active at the moment get() runs.
        String appNameString = application.getString(R.string.app_name);
        Intrinsics.checkNotNullExpressionValue(appNameString, "application.getString(R.string.app_name)");
        NetworkService service = networking.create(application, false, appNameString);
        Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
        return service;
    }

    public NetworkServiceProvider(ApplicationHolder module) {
        super();
        this.module = module;
    }
}
