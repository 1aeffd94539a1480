/*
 * Each get() builds a new VideoAdapter on the view holder's lifecycle with an empty list;
 * ScreenComponent memoizes it.
 */
package app.factory;

import app.help.ui.VideoAdapter;

import java.util.ArrayList;
import javax.inject.Provider;

public final class ResultProvider implements Provider {
    public final ViewHolderWrapper module;

    @Override
    public Object get() {
        return new VideoAdapter(this.module.viewHolder.getLifecycle(), new ArrayList<>());
    }

    public ResultProvider(ViewHolderWrapper module) {
        super();
        this.module = module;
    }
}
