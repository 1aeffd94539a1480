/*
 * Inflates item_row_trending_categories and shows one trending string. injectComponent builds a
 * TrendingViewModel from the ScreenComponent's parent dependencies and takes the lifecycle
 * registry. observeViewModel then writes each value, trimmed, into textTrendingCategory.
 */
package trending.search

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView

class TrendingViewHolder(parent: ViewGroup) : BaseViewHolder<String, TrendingViewModel>(
    R.layout.item_row_trending_categories,
    parent) {

    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        // Throws ClassCastException if another component type is passed.
        viewHolderComponent as ScreenComponent
        viewModel = TrendingViewModel(
            viewHolderComponent.parentComponent.getSchedulerProvider(),
            viewHolderComponent.parentComponent.getCompositeDisposable(),
            viewHolderComponent.parentComponent.getNetworkHelper()
        )
        lifecycleRegistry = viewHolderComponent.lifecycleRegistryProvider.get()
    }

    override fun bindView(view: View) {

    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.trendingLiveData?.observe(this, Observer {
            itemView.findViewById<CustomTextView>(R.id.textTrendingCategory).text =
                it?.trim()
        })
    }
}
