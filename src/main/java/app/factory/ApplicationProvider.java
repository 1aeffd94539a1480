/*
 * Returns the ApplicationHolder's Shop101Application on each get(), exactly as
 * ApplicationContextProvider does; a null application makes the check throw NullPointerException.
 */
package app.factory;

import com.o1.shop.Shop101Application;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ApplicationProvider implements Provider {
    public final ApplicationHolder module;

    @Override
    public Object get() {
        Shop101Application instance = this.module.application;
        Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
    }

    public ApplicationProvider(ApplicationHolder module) {
        super();
        this.module = module;
    }
}
