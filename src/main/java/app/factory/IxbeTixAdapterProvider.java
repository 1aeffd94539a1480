/*
 * Supplies IxbeTixAdapter instances tied to the wrapped view holder, through a raw Provider whose
 * get() returns Object.
 */
package app.factory;

import app.catalog.feed4.IxbeTixAdapter;

import java.util.ArrayList;
import javax.inject.Provider;

/**
 * Builds a IxbeTixAdapter on the view holder's lifecycle, starting from a new empty list
 * each get().
 */
public final class IxbeTixAdapterProvider implements Provider {
    public final ViewHolderWrapper module;

    @Override
    public Object get() {
        // The lifecycle is read at each get(), and two calls give two adapters with separate
        // lists.
        return new IxbeTixAdapter(this.module.viewHolder.getLifecycle(), new ArrayList<>());
    }

    public IxbeTixAdapterProvider(ViewHolderWrapper module) {
        super();
        this.module = module;
    }
}
