package app.factory;

import app.galvovio.GalvoVioAdapter;

import java.util.ArrayList;
import javax.inject.Provider;

/**
 * Builds a GalvoVioAdapter on the view holder's lifecycle, starting from a new empty list
 * each get().
 */
public final class CheckoutProvider implements Provider {
    public final ViewHolderWrapper module;

    @Override
    public Object get() {
        return new GalvoVioAdapter(this.module.viewHolder.getLifecycle(), new ArrayList<>());
    }

    public CheckoutProvider(ViewHolderWrapper module) {
        super();
        this.module = module;
    }
}
