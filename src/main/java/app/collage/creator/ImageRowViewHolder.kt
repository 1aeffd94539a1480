/*
 * A list row that shows one image from a pair whose second value is loaded by Glide.
 * injectComponent builds a fresh CurrentImageViewModel from the screen component's scheduler,
 * disposable and error mapper, and takes the lifecycle registry. observeViewModel loads whatever
 * labelLiveData emits into the row image. bindView forces the row's main layout to a 96dp square.
 */
package app.collage.creator

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import app.util.AppUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomAppCompatImageView

class ImageRowViewHolder(parent: ViewGroup) :
    BaseViewHolder<Pair<String, String>, CurrentImageViewModel>(
        R.layout.item_row_horizontal_image_list, parent
    ) {

    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        val component = viewHolderComponent as ScreenComponent
        val schedulerProvider = component.parentComponent.schedulerProvider()
        val compositeDisposable = component.parentComponent.compositeDisposable()
        val networkErrorMapper = component.parentComponent.networkErrorMapper()

        viewModel = CurrentImageViewModel(schedulerProvider, compositeDisposable, networkErrorMapper)

        // This registry gives the holder the lifecycle that observeViewModel passes as the
        // observer owner.
        lifecycleRegistry = component.lifecycleRegistryProvider.get()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.labelLiveData.observe(this, Observer {
            Glide.with(itemView.context)
                .load(it)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(
                    itemView.findViewById<CustomAppCompatImageView>(R.id.horizontalImageView)
                )
        })
    }

    override fun bindView(view: View) {
        // The layout params are changed in place and then assigned back, so the new size is
        // applied to the view.
        val layoutParams = view.findViewById<ConstraintLayout>(R.id.main_layout).layoutParams
        AppUtils.dpToPx(view.context, 96f).toInt().let {
            layoutParams.width = it
            layoutParams.height = it
        }
        view.findViewById<ConstraintLayout>(R.id.main_layout).layoutParams = layoutParams
    }
}
