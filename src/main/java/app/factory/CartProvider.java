package app.factory;

import app.feed.personalized.PersonalizedTileAdapter;

import java.util.ArrayList;

/**
 * Builds a PersonalizedTileAdapter bound to the view holder's lifecycle with a fresh empty list
 * each get().
 */
public final class CartProvider implements g4.a.a {
    public final ViewHolderWrapper module;

    @Override
    public Object get() {
        return new PersonalizedTileAdapter(this.module.viewHolder.getViewLifecycle(), new ArrayList<>());
    }

    public CartProvider(ViewHolderWrapper module) {
        super();
        this.module = module;
    }
}
