package app.factory

import androidx.recyclerview.widget.LinearLayoutManager
import app.catalog.feed.CatalogFeedAdapter
import app.ui.base.BaseViewModelFragment

/**
 * Wraps one fragment so it can be passed as a single value.
 */
class FragmentHolder(@JvmField val fragment: BaseViewModelFragment<*>) {

    // What the fragments ask their module for, made by ProviderFactories for this fragment.
    fun providesFragment(): BaseViewModelFragment<*> = fragment

    fun createFragmentLayoutManager(): LinearLayoutManager = ProviderFactories.createFragmentLayoutManager(this)

    fun provideLayoutManager(): LinearLayoutManager = createFragmentLayoutManager()

    fun createFragmentLifecycleEvents(): CatalogFeedAdapter = ProviderFactories.createFragmentLifecycleEvents(this)
}
