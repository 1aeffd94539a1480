/*
 * Builds a new StorePreferencesRepository on every get(). It pulls a NetworkService and
 * AppPreferences from the two injected providers at call time, not at construction.
 */
package app.catalog.data;

import com.melvevia.client.remote.NetworkService;

import javax.inject.Provider;

import app.util.AppPreferences;

public final class SecondaryServiceProvider implements Provider<StorePreferencesRepository> {
    public final Provider<NetworkService> networkServiceProvider;
    public final Provider<AppPreferences> preferencesProvider;

    public SecondaryServiceProvider(Provider<NetworkService> networkServiceProvider,
                                    Provider<AppPreferences> preferencesProvider) {
        this.networkServiceProvider = networkServiceProvider;
        this.preferencesProvider = preferencesProvider;
    }

    /**
     * The dependencies are resolved on each call, so the scoping of the two inner providers
     * decides whether repositories share instances.
     */
    @Override public StorePreferencesRepository get() {
        return new StorePreferencesRepository(
                networkServiceProvider.get(),
                preferencesProvider.get()
        );
    }
}
