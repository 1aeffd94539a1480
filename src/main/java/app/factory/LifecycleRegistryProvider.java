/*
 * Each get() creates a new LifecycleRegistry owned by the view holder, starting in INITIALIZED;
 * ScreenComponent memoizes it per component.
 */
package app.factory;

import androidx.lifecycle.LifecycleRegistry;
import javax.inject.Provider;

public final class LifecycleRegistryProvider implements Provider {
    public final ViewHolderWrapper module;

    @Override
    public Object get() {
        return new LifecycleRegistry(this.module.viewHolder);
    }

    public LifecycleRegistryProvider(ViewHolderWrapper module) {
        super();
        this.module = module;
    }
}
