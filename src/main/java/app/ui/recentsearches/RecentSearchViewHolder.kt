/*
 * Row view for one recent search term. injectComponent creates a RecentSearchesViewModel from the
 * parent component and takes a lifecycle registry. bindView then observes searchLiveData to write
 * the term into the row's text.
 */
package app.ui.recentsearches

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView

class RecentSearchViewHolder constructor(parent: ViewGroup) :
    BaseViewHolder<String, RecentSearchesViewModel>(R.layout.item_row_recent_search, parent) {

    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        (viewHolderComponent as ScreenComponent)?.let {
            viewModel = RecentSearchesViewModel(
                viewHolderComponent.parentComponent.schedulerProvider,
                viewHolderComponent.parentComponent.compositeDisposable,
                viewHolderComponent.parentComponent.networkHelper,
                viewHolderComponent.parentComponent.userRepository
            )
            lifecycleRegistry = viewHolderComponent.lifecycleRegistryProvider.get()
        }
    }

    override fun bindView(view: View) {
        // Because the holder is the lifecycle owner, updates reach the text only while that
        // lifecycle is active. A null term sets the text to null.
        viewModel.searchLiveData.observe(
            this,
            Observer { currentSearchTerm ->
                itemView.findViewById<CustomTextView>(R.id.textRecentSearchTerm).text = currentSearchTerm
            })
    }
}
