/*
 * Lists the rating choices from a string resource and writes the tapped one into the shared filter
 * view model as an index. Items are built once in initViews, with the entry whose index equals the
 * stored rating preselected. A successful reset status later clears the selection through the
 * adapter.
 */
package app.ixretra.ui

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.ui.base.BaseViewModelFragment
import app.filter.viewmodel.FilterViewModel
import app.filters.adapter.RatingAdapter
import app.ui.snackbar.ItemClickListener
import app.ui.decor.SelectableItem
import com.o1.dash101.R

class RatingFilterFragment : BaseViewModelFragment<FilterViewModel>() {
    lateinit var ratingAdapter: RatingAdapter

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        val component = fragmentComponent as ViewModelFactoryComponent
        viewModel = component.provideFeedViewModel()
        val lifecycle = component.fragmentModule.fragment.lifecycle
        // Stays empty until initViews fills it from the rating resource.
        ratingAdapter = RatingAdapter(lifecycle, ArrayList())
    }

    override fun getLayoutId(): Int = R.layout.feed_filters_rating_fragment

    override fun initViews(view: View) {
        ratingAdapter.itemClickListener = object : ItemClickListener<SelectableItem<String>> {
            override fun onItemClick(item: SelectableItem<String>, position: Int) {
                // The position is the rating; a deselected item clears the rating
                val rating = item
                    .takeIf { it.isSelected }
                    ?.let { position }
                // For example, the third entry arriving selected sends 2, and the same entry
                // arriving deselected sends null.
                viewModel.setRating(rating)
            }
        }

        // Each string becomes an unselected item first; with a stored rating of 1 only the second
        // entry ends up selected, and with no stored rating none are.
        ratingAdapter.updateItems(resources.getStringArray(R.array.filters_rating_values)
            .toCollection(ArrayList())
            .map { SelectableItem(it, isSelected = false) }
            .toCollection(ArrayList())
            .mapIndexed { index, item ->
                // Preselect the rating already stored in the filter
                val filter = viewModel.filter
                if (filter.rating != null && index == filter.rating) item.isSelected = true
                item
            }.toMutableList())

        requireView().findViewById<RecyclerView>(R.id.ratings_list).apply {
            adapter = ratingAdapter
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Null or failed reset statuses leave the current selection in place.
        viewModel.resetStatus.observe(this, Observer {
            if (it != null && it.isSuccess)
                ratingAdapter.deSelectOption()
        })
    }

    override fun trackScreen() {

    }
}
