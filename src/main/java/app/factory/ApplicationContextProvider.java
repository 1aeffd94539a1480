/*
 * Hands out the Shop101Application held by ApplicationHolder on every get(), creating nothing; a
 * null application makes the check throw NullPointerException.
 */
package app.factory;

import com.o1.shop.Shop101Application;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ApplicationContextProvider implements Provider {
    public final ApplicationHolder module;

    @Override
    public Object get() {
        Shop101Application context = this.module.application;
        Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable @Provides method");
        return context;
    }

    public ApplicationContextProvider(ApplicationHolder module) {
        super();
        this.module = module;
    }
}
