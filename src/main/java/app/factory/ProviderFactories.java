/*
 * Static factories that build list adapters and layout managers for fragment and activity holders.
 * Every call returns a new object. Each adapter is bound to its host's lifecycle and starts from a
 * collection made for that call: a list from UiUtils.newListForLifecycle or an empty
 * LinkedHashMap. No method needs an instance of this class.
 */
package app.factory;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.address.delivery.AddressListAdapter;
import app.catalog.feed.CatalogFeedAdapter;
import app.catalog.feed.CatalogMapAdapter;
import app.core.bundle.UiUtils;
import app.share.content.adapter.SharedContentAdapter;

import java.util.LinkedHashMap;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public abstract class ProviderFactories implements Provider {
    /**
     * The fragment's lifecycle is read once and the same object goes to both the adapter and the
     * list helper, so both are bound to one lifecycle.
     */
    public static CatalogFeedAdapter createFragmentLifecycleEvents(
        FragmentHolder wrapper
    ) {
        Lifecycle lifecycle = wrapper.fragment.getLifecycle();
        return new CatalogFeedAdapter(
                lifecycle,
                UiUtils.newListForLifecycle(
                        lifecycle,
                        "fragment.lifecycle"
                )
        );
    }

    /**
     * The lifecycle is null-checked before use, and the adapter starts with an empty
     * LinkedHashMap, which keeps keys in insertion order.
     */
    public static CatalogMapAdapter createFragmentLifecycleMap(FragmentHolder module) {
        Lifecycle lifecycle = module.fragment.getLifecycle();
        Intrinsics.checkNotNullExpressionValue(lifecycle, "fragment.lifecycle");
        CatalogMapAdapter instance = new CatalogMapAdapter(
                lifecycle, new LinkedHashMap<String, Object>()
        );
        return instance;
    }

    /**
     * Uses the activity itself as the context, giving the default vertical orientation, unlike
     * horizontalLinearLayoutManager.
     */
    public static LinearLayoutManager createActivityLayoutManager(ActivityHolder module) {
        LinearLayoutManager instance = new LinearLayoutManager(module.activity);
        return instance;
    }

    /**
     * The same layout manager under the name the activities call it by.
     */
    public static LinearLayoutManager provideLinearLayoutManager(ActivityHolder module) {
        return createActivityLayoutManager(module);
    }

    /** The activity's layout manager laying items out in one horizontal row. */
    public static LinearLayoutManager horizontalLinearLayoutManager(ActivityHolder module) {
        return new LinearLayoutManager(module.activity, LinearLayoutManager.HORIZONTAL, false);
    }

    /**
     * The context is read from the fragment at call time rather than from an activity, so it
     * reflects whatever context the fragment has then.
     */
    public static LinearLayoutManager createFragmentLayoutManager(FragmentHolder module) {
        LinearLayoutManager instance = new LinearLayoutManager(module.fragment.getContext());
        return instance;
    }

    /**
     * Like createFragmentLifecycleEvents, but bound to the activity's lifecycle, with one
     * lifecycle object shared by the adapter and its list.
     */
    public static SharedContentAdapter createActivityLifecycleEvents(
        ActivityHolder module
    ) {
        Lifecycle lifecycle = module.activity.getLifecycle();
        return new SharedContentAdapter(
                lifecycle,
                UiUtils.newListForLifecycle(
                        lifecycle,
                        "activity.lifecycle"
                )
        );
    }

    /**
     * Same pattern for an AddressListAdapter: the activity lifecycle is read once and passed to
     * both the adapter and the list helper.
     */
    public static AddressListAdapter createActivityLifecycleBinding(ActivityHolder arg) {
        Lifecycle lifecycle = arg.activity.getLifecycle();
        return new AddressListAdapter(
                lifecycle,
                UiUtils.newListForLifecycle(lifecycle, "activity.lifecycle")
        );
    }
}
