/*
 * Builds a new NetworkErrorMapper around module.application on every get(); nothing is cached and
 * no null check is made here.
 */
package app.factory;

import app.network2.NetworkErrorMapper;
import javax.inject.Provider;

public final class AuthSessionProvider implements Provider {
    public final ApplicationHolder module;

    @Override
    public Object get() {
        NetworkErrorMapper instance = new NetworkErrorMapper(module.application);
        return instance;
    }

    public AuthSessionProvider(ApplicationHolder module) {
        super();
        this.module = module;
    }
}
