/*
 * Returns AppPreferences.getInstance for the held application, and a null result fails the check.
 * Whether repeated calls share one object is decided inside AppPreferences, not by this provider.
 */
package app.factory;

import app.util.AppPreferences;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class SharedPreferencesProvider implements Provider {
    public final ApplicationHolder module;

    @Override
    public Object get() {
        AppPreferences instance =  AppPreferences.getInstance(
                module.application
        );
        Intrinsics.checkNotNullExpressionValue(instance, "AppPreferences.getInstance(application)");
        return instance;
    }

    public SharedPreferencesProvider(ApplicationHolder module) {
        super();
        this.module = module;
    }
}
