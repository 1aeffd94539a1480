/*
 * Provider that builds a CatalogImpressionRepository by pulling a network service and a
 * preferences object from its two providers on each get(). Whether those two are shared instances
 * depends on the providers passed in.
 */
package app.main.core.data.repository;

import com.melvevia.client.remote.NetworkService;

import javax.inject.Provider;

import app.catalog.data.CatalogImpressionRepository;
import app.util.AppPreferences;

/**
 * Builds a CatalogImpressionRepository from the component's network service and preferences. Each
 * get() makes a new repository; AppComponent2 wraps this factory so it is built once.
 */
public final class CatalogImpressionRepositoryFactory implements Provider<CatalogImpressionRepository> {
    public final Provider<NetworkService> networkServiceProvider;
    public final Provider<AppPreferences> preferencesProvider;

    /**
     * The providers are only stored, so construction builds nothing.
     */
    public CatalogImpressionRepositoryFactory(Provider<NetworkService> networkServiceProvider, Provider<AppPreferences> preferencesProvider) {
        this.networkServiceProvider = networkServiceProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public CatalogImpressionRepository get() {
        // Both providers are called each time, the network service first.
        return new CatalogImpressionRepository(networkServiceProvider.get(), preferencesProvider.get());
    }
}
