/*
 * Provider that creates a StorePreferencesRepository from whatever network service and preferences
 * its two providers return at call time. The providers are held as given and only called inside
 * get(), so building the factory itself has no cost.
 */
package app.main.core.data.repository;

import com.melvevia.client.remote.NetworkService;

import javax.inject.Provider;

import app.catalog.data.StorePreferencesRepository;
import app.util.AppPreferences;

/**
 * Builds a StorePreferencesRepository from the component's network service and preferences. Each
 * get() makes a new repository; AppComponent2 wraps this factory so it is built once.
 */
public final class StorePreferencesRepositoryFactory implements Provider<StorePreferencesRepository> {
    public final Provider<NetworkService> networkServiceProvider;
    public final Provider<AppPreferences> preferencesProvider;

    public StorePreferencesRepositoryFactory(Provider<NetworkService> networkServiceProvider, Provider<AppPreferences> preferencesProvider) {
        this.networkServiceProvider = networkServiceProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public StorePreferencesRepository get() {
        // Calls the network-service provider and then the preferences provider every time.
        return new StorePreferencesRepository(networkServiceProvider.get(), preferencesProvider.get());
    }
}
