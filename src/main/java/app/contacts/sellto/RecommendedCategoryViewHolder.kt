/*
 * Row view holder for a recommended sub-category that builds its own RecommendedCategoryViewModel
 * from the parent component. It shows the category's thumbnail and name when the view model's data
 * arrives.
 */
package app.contacts.sellto

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.ixneto.sell_to_your_contacts.RecommendedCategory
import kotlinx.android.synthetic.main.layout_item_recommended_category.*

class RecommendedCategoryViewHolder(@LayoutRes layoutRes: Int, parent: ViewGroup) :
    BaseViewHolder<RecommendedCategory, RecommendedCategoryViewModel>(layoutRes, parent) {

    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        // Any component other than ScreenComponent throws ClassCastException here.
        val screenComponent = viewHolderComponent as ScreenComponent
        val schedulerProvider = screenComponent.parentComponent.schedulerProvider()
        val compositeDisposable = screenComponent.parentComponent.compositeDisposable()
        val networkHelper = screenComponent.parentComponent.networkHelper()
        viewModel = RecommendedCategoryViewModel(schedulerProvider, compositeDisposable, networkHelper)
        lifecycleRegistry = screenComponent.lifecycleRegistryProvider.get()
    }

    override fun bindView(view: View) {
        // Glide loads with the application context, so the request is not tied to the activity,
        // and the placeholder shows until the thumbnail arrives.
        viewModel.dataLiveData.observe(this, { category ->
            Glide.with(containerView!!.context.applicationContext)
                .load(category.subCategoryThumbnailUrl)
                .placeholder(R.drawable.image_placeholder)
                .into(category_image)
            // Only the label is set; the checkbox's checked state is left alone.
            category_checkbox.text = category.subProductCategoryName
        })
    }
}
