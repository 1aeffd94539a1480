/*
 * Each get() builds a new PersonalizedTileAdapter on the view holder's lifecycle with a new empty
 * list. ScreenComponent memoizes it, so one adapter per component.
 */
package app.factory;

import app.feed.personalized.PersonalizedTileAdapter;

import java.util.ArrayList;
import javax.inject.Provider;

public final class CartProvider implements Provider {
    public final ViewHolderWrapper module;

    @Override
    public Object get() {
        return new PersonalizedTileAdapter(this.module.viewHolder.getLifecycle(), new ArrayList<>());
    }

    public CartProvider(ViewHolderWrapper module) {
        super();
        this.module = module;
    }
}
