/*
 * Lists selectable price ranges and records the user's picks in the shared view model's
 * filter.prices set. Row labels come from a string array resource, but the stored values come from
 * viewModel.priceRanges at the same index, so the two must line up. Each click adds or removes one
 * value and, when the set changed, posts the new set size through filtersLiveData. A successful
 * reset clears every selected row.
 */
package app.ixretra.ui

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.filter.viewmodel.FilterViewModel
import app.filters.adapter.FilterOption
import app.filters.adapter.PriceRangeAdapter
import app.ui.base.BaseViewModelFragment
import app.util.OptionalLastDividerItemDecoration
import app.ui.snackbar.ItemClickListener
import app.ui.decor.SelectableItem
import com.o1.dash101.R

class PriceRangeFragment : BaseViewModelFragment<FilterViewModel>() {

    /**
     * Created empty in injectDependencies and filled in initViews.
     */
    private lateinit var listAdapter: PriceRangeAdapter


    override fun getLayoutId(): Int {
        return R.layout.feed_filters_price_range_fragment
    }

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        with((fragmentComponent as ViewModelFactoryComponent)) {
            viewModel = provideFeedViewModel()
            listAdapter = PriceRangeAdapter(fragmentModule.fragment.lifecycle, ArrayList())
        }

    }

    override fun observeViewModel() {
        super.observeViewModel()

        viewModel.resetStatus.observe(this, Observer { resource ->
            resource?.let {
                if (it.isSuccess) {
                    with(listAdapter) {
                        // Every selected row is cleared and redrawn, not just the first one.
                        dataList.forEachIndexed { index, item ->
                            if (item.isSelected) {
                                item.isSelected = false
                                notifyItemChanged(index)
                            }
                        }
                    }
                }
            }
        })


    }

    override fun initViews(view: View) {
        listAdapter.itemClickListener = object : ItemClickListener<SelectableItem<String>> {
            override fun onItemClick(data: SelectableItem<String>, position: Int) {
                viewModel.apply {
                    // The set is created on the first click, so a null prices means nothing has
                    // been picked yet.
                    if (filter.prices == null) {
                        filter.prices = HashSet()
                    }
                    // The row's isSelected flag decides between add and remove. HashSet add and
                    // remove return false when the value is already present or already absent,
                    // which keeps a repeated click from reposting.
                    val changed = if (data.isSelected) {
                        filter.prices!!.add(priceRanges[position])
                    } else {
                        filter.prices!!.remove(priceRanges[position])
                    }
                    // Only publish the new count when the set of prices actually changed
                    if (changed) {
                        // CategoryFilter is used without construction, so the same instance has
                        // its count overwritten and is posted again each time.
                        filtersLiveData.value = FilterOption.CategoryFilter.apply {
                            // Empty and null sets both give 0. Otherwise the count is the set
                            // size, so two picked ranges post 2.
                            count = (filter.prices?.let { if (it.isEmpty()) 0 else it.size } ?: 0)
                        }
                    }
                }
            }
        }

        with(requireView().findViewById<RecyclerView>(R.id.price_range_list)) {
            adapter = listAdapter
            addItemDecoration(OptionalLastDividerItemDecoration(context, RecyclerView.VERTICAL, false))
            // Each resource string becomes a SelectableItem. When prices already exists, a row
            // starts selected if prices holds priceRanges at its index, so earlier picks survive
            // recreating the view. For example, if prices contains priceRanges[1], the second row
            // starts checked.
            resources.getStringArray(R.array.filters_price_range_values)
                    .toMutableList().map {
                        SelectableItem(it)
                    }.toMutableList().mapIndexed { index, selectableItem ->
                        selectableItem.apply {
                            if (viewModel.filter.prices != null) {
                                isSelected = viewModel.filter.prices?.contains(viewModel.priceRanges[index]) ?: false
                            }
                        }
                    }.toList().let {
                        listAdapter.updateItems(it)
                    }
        }
    }

    override fun trackScreen() {
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
