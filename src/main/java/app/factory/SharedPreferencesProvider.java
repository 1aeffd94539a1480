package app.factory;

import app.util.AppPreferences;

/**
 * Returns the AppPreferences from getInstance for this application; a null result fails the check.
 */
public final class SharedPreferencesProvider implements g4.a.a {
    public final ApplicationHolder module;

    @Override
    public Object get() {
        AppPreferences instance =  AppPreferences.getInstance(
                module.application
        );
        h4.m.c.i.b(instance, "SharedPreferencesManager.get(application)");
        return instance;
    }

    public SharedPreferencesProvider(ApplicationHolder module) {
        super();
        this.module = module;
    }
}
