/*
 * Each get() builds a new SubCategoryAdapter on the view holder's lifecycle with a new empty list.
 * ScreenComponent memoizes it to one per component.
 */
package app.factory;

import app.feed.personalized.SubCategoryAdapter;

import java.util.ArrayList;
import javax.inject.Provider;

public final class DataModelProvider implements Provider {
    public final ViewHolderWrapper module;

    @Override
    public Object get() {
        return new SubCategoryAdapter(this.module.viewHolder.getLifecycle(), new ArrayList<>());
    }

    public DataModelProvider(ViewHolderWrapper module) {
        super();
        this.module = module;
    }
}
