/*
 * Renders one device-image tile in the collage picker. injectComponent must run before bindView.
 * It gives this holder its own ImageSelectionViewModel, built from the parent component's shared
 * scheduler, disposables and error mapper, and sets up its lifecycle registry. bindView then
 * reacts to each image the view model emits.
 */
package app.collage.creator

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.device.image.DeviceImage
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomAppCompatImageView

class CollageImageViewHolder(parent: ViewGroup, val clickListener: CollageImageAdapter.ItemClickListener) :
        BaseViewHolder<DeviceImage, ImageSelectionViewModel>(R.layout.list_item_layout_collage_image, parent) {
    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        val screenComponent = viewHolderComponent as ScreenComponent
        viewModel = ImageSelectionViewModel(
                screenComponent.parentComponent.schedulerProvider(),
                screenComponent.parentComponent.compositeDisposable(),
                screenComponent.parentComponent.networkHelper()
        )
        lifecycleRegistry = screenComponent.lifecycleRegistryProvider.get()
    }

    override fun bindView(view: View) {
        // The holder is the lifecycle owner here, so this observation follows the holder's own
        // lifecycle registry rather than the screen's.
        viewModel.dataLiveData.observe(this, Observer {
            // The listener is set again on each emission, so clicks report this holder's current
            // position to the adapter.
            view.setOnClickListener(ImageClickListener(this, view))
            // A failed load falls back to the add-from-gallery drawable, and a successful one
            // cross-fades into the preview view.
            Glide.with(view.context).load(it.toUri())
                .error(ContextCompat.getDrawable(view.context, R.drawable.ab_add_from_gallery))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(view.findViewById<CustomAppCompatImageView>(R.id.image_preview))
        })
    }
}
