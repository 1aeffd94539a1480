/*
 * Shows the category list from the shared filter view model, with a progress bar while it loads,
 * and keeps each category's selection flag in step with filter updates and resets. The view model
 * and adapter are set in injectDependencies, and initViews and observeViewModel both depend on
 * them. initViews attaches the adapter and a click listener. observeViewModel adds three observers
 * tied to the fragment's lifecycle. Clicking a category opens CategoryFilterFragment in the host
 * activity, passing the category as a parcelable under "CATEGORY".
 */
package app.ixretra.ui

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.filter.viewmodel.FilterViewModel
import app.filters.adapter.CategoryAdapter
import app.filters.adapter.FilterOption
import app.ui.base.BaseViewModelFragment
import app.ui.snackbar.ItemClickListener
import com.o1.dash101.R
import com.o1.shop.ui.ixreTra.IxreTraMainActivity
import com.melvevia.client.remote.response.ixreTra.Category

class CategoryFragment : BaseViewModelFragment<FilterViewModel>() {

    /**
     * Set only in injectDependencies; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var categoryAdapter: CategoryAdapter

    override fun getLayoutId(): Int {
        return R.layout.feed_filters_category_fragment
    }

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        with((fragmentComponent as ViewModelFactoryComponent)) {
            viewModel = provideFeedViewModel()
            // The adapter starts with an empty list and gets its items from the loadCategories
            // observer below.
            categoryAdapter = CategoryAdapter(fragmentModule.fragment.lifecycle, ArrayList())
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        viewModel.loadCategories().observe(this, Observer { resource ->
            resource?.let {
                // The progress bar is visible only while the resource reports loading and is
                // hidden in every other state.
                with(requireView().findViewById<ProgressBar>(R.id.progress_bar)) {
                    visibility = if (it.isLoading) View.VISIBLE else View.GONE
                }

                if (it.isSuccess) {
                    with(requireView().findViewById<RecyclerView>(R.id.category_list)) {
                        visibility = View.VISIBLE
                        // The adapter's existing categories are cleared before the new data is
                        // handed to updateItems, so the list reflects the latest successful
                        // emission.
                        categoryAdapter.categories.clear()
                        categoryAdapter.updateItems(it.data?.toList()!!)
                    }
                }
            }
        })

        viewModel.filtersLiveData.observe(this, Observer { option ->

            when (option) {

                is FilterOption.PriceRangeFilter -> {
                    with(categoryAdapter) {
                        // A positive count reads the chosen id from filter.category under
                        // "categoryId". A zero or negative count gives null, which takes the
                        // clear-all branch below.
                        val categoryId = if (option.count > 0) viewModel.filter.category?.get("categoryId") else null

                        // For each category, a selected one whose id differs from the chosen id is
                        // deselected and the matching one is selected. Only touched rows are
                        // notified, so with the chosen id "7" only the old selection and the row
                        // with id "7" are redrawn.
                        categoryId?.let { option ->
                            categories.forEachIndexed { index, category ->
                                if (option != category.id && category.isSelected) {
                                    category.isSelected = false
                                    notifyItemChanged(index)
                                }
                                if (option == category.id) {
                                    category.isSelected = true
                                    notifyItemChanged(index)

                                }
                            }

                        } ?: let {
                            // With no chosen id, every selected category is deselected and its row
                            // is redrawn.
                            categories.forEachIndexed { index, category ->
                                if (category.isSelected) {
                                    category.isSelected = false
                                    notifyItemChanged(index)
                                }

                            }
                        }

                    }
                }
                else -> {
                }
            }
        })

        viewModel.resetStatus.observe(this, Observer { resource ->
            resource?.let {
                if (resource.isSuccess) {
                    with(categoryAdapter) {
                        // indexOfFirst returns -1 when nothing is selected, which the check below
                        // skips. Otherwise only the first selected row is cleared.
                        categories.indexOfFirst {
                            it.isSelected
                        }.let {
                            if (it >= 0) {
                                categories[it].isSelected = false
                                notifyItemChanged(it)
                            }
                        }
                    }
                }
            }
        })
    }

    override fun initViews(view: View) {
        with(categoryAdapter) {
            itemClickListener = object : ItemClickListener<Category> {
                override fun onItemClick(data: Category, position: Int) {
                    (activity as? IxreTraMainActivity)?.let {
                        // The safe cast means a click does nothing unless the host activity is
                        // IxreTraMainActivity.
                        it.addFragment(CategoryFilterFragment().apply {
                            arguments = Bundle().apply {
                                putParcelable("CATEGORY", data)
                            }
                        })
                    }
                }
            }
        }

        with(requireView().findViewById<RecyclerView>(R.id.category_list)) {
            adapter = categoryAdapter
        }
    }

    override fun trackScreen() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
