/*
 * Shows the sub-categories of one parent category as a list and reports the chosen one to the
 * shared filter view model. The parent category comes from the fragment arguments in
 * observeViewModel, which also asks the view model to fetch its sub-categories. initViews reads
 * that same category for the header, so it relies on observeViewModel having set it first, or the
 * lateinit access throws. The adapter starts empty and is refilled only when the sub-category
 * status reports success.
 */
package app.ixretra.ui

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.o1.dash101.R
import com.o1.shop.ui.ixreTra.IxreTraMainActivity
import com.melvevia.client.remote.response.ixreTra.Category
import com.ixneto.filters.ExpandableCategory
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.ui.base.BaseViewModelFragment
import app.filter.viewmodel.FilterViewModel
import app.filters.adapter.ExpandableCategoryAdapter
import app.util.AppUtils
import app.ui.snackbar.ItemClickListener

class CategoryFilterFragment : BaseViewModelFragment<FilterViewModel>() {
    lateinit var subCategoryAdapter: ExpandableCategoryAdapter
    lateinit var category: Category

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        val component = fragmentComponent as ViewModelFactoryComponent
        viewModel = component.provideFeedViewModel()
        val lifecycle = component.fragmentModule.fragment.lifecycle
        // Created with an empty list so initViews can attach it to the RecyclerView before any
        // sub-categories arrive.
        subCategoryAdapter = ExpandableCategoryAdapter(lifecycle, ArrayList())
    }

    override fun getLayoutId(): Int = R.layout.feed_filters_sub_category_fragment

    override fun initViews(view: View) {
        view.findViewById<AppCompatImageView>(R.id.chevron).setImageDrawable(AppUtils.getCompatDrawable(
                R.drawable.ic_chevron_down_dark, view.context))
        view.findViewById<ConstraintLayout>(R.id.category_header).apply {
            // Tapping the header goes back to the category list
            setOnClickListener { (activity as? IxreTraMainActivity)?.onBackPressed() }
            findViewById<AppCompatTextView>(R.id.name).text = category.name
            Glide.with(view.context)
                    .load(category.categoryThumbnailUrl)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(findViewById<AppCompatImageView>(com.ixneto.R.id.icon))
        }

        subCategoryAdapter.listener = object : ItemClickListener<ExpandableCategory> {
            override fun onItemClick(item: ExpandableCategory, position: Int) {
                // Passes the parent category along with the tapped sub-category, so the view model
                // receives both levels of the choice.
                viewModel.setCategoryFilter(category, item)
            }
        }

        view.findViewById<RecyclerView>(R.id.sub_category_list).adapter = subCategoryAdapter
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Throws if the fragment has no arguments or no parcelable stored under CATEGORY.
        category = arguments!!.getParcelable<Category>("CATEGORY")!!
        viewModel.fetchSubCategories(category)
        viewModel.expandableCategoriesStatus.observe(this, Observer {
            // Null or unsuccessful statuses are ignored, so the list keeps its previous items; a
            // success with null data throws at the !! below.
            if (it != null && it.isSuccess) {
                subCategoryAdapter.updateItems(it.data!!)
            }
        })
    }

    override fun trackScreen() {

    }
}
