/*
 * Each get() builds a new ImageItemAdapter on the view holder's lifecycle with an empty list;
 * ScreenComponent memoizes it.
 */
package app.factory;

import app.help.ui.ImageItemAdapter;

import java.util.ArrayList;
import javax.inject.Provider;

public final class QueryProvider implements Provider {
    public final ViewHolderWrapper module;

    @Override
    public Object get() {
        return new ImageItemAdapter(this.module.viewHolder.getLifecycle(), new ArrayList<>());
    }

    public QueryProvider(ViewHolderWrapper module) {
        super();
        this.module = module;
    }
}
