/*
 * Shows one device image as a row, and a click on the row returns that image as the picker's
 * result. injectComponent builds the DeviceImageViewModel from the parent component's dependencies
 * and takes the lifecycle registry. bindView needs that view model, and it attaches an
 * ImageObserver that sets the click listener and loads the preview each time the item changes.
 */
package app.gallery.devicepicker

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.device.image.DeviceImage
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.o1.dash101.R
import dagger.internal.Preconditions

class ImageViewHolder(parent: ViewGroup) : BaseViewHolder<DeviceImage?, DeviceImageViewModel>(R.layout.list_item_device_image, parent) {

    override fun bindView(v: View) {
        viewModel.dataLiveData.observe(this, ImageObserver<DeviceImage?>(v))
    }

    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        val component = viewHolderComponent as ScreenComponent
        val schedulerProvider = component.parentComponent.schedulerProvider()
        // Each checkNotNull throws a NullPointerException with this message if the component hands
        // back null.
        Preconditions.checkNotNull(schedulerProvider, "Cannot return null from a non-@Nullable component method")
        val compositeDisposable = component.parentComponent.compositeDisposable()
        Preconditions.checkNotNull(compositeDisposable, "Cannot return null from a non-@Nullable component method")
        val networkHelper = component.parentComponent.networkHelper()
        Preconditions.checkNotNull(networkHelper, "Cannot return null from a non-@Nullable component method")
        viewModel = DeviceImageViewModel(schedulerProvider, compositeDisposable, networkHelper)
        lifecycleRegistry = component.lifecycleRegistryProvider.get()
    }

    /**
     * Holds the row's root view; the click listener uses its context to reach the hosting
     * activity.
     */
    class ImageObserver<in T : DeviceImage?> (val v: View) : Observer<DeviceImage?> {

        override fun onChanged(it: DeviceImage?) {
            v.setOnClickListener(ImageClickListener(this, it))
            // Loads the image URI into the preview with a cross-fade and falls back to the
            // add-from-gallery drawable if loading fails. The data must be non-null, because it!!
            // throws on a null image after the click listener has already been replaced.
            Glide.with(v.context)
                    .load(it!!.toUri())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .error(ContextCompat.getDrawable(v.context, R.drawable.ab_add_from_gallery))
                    .into(v.findViewById<AppCompatImageView>(R.id.image_preview))
        }
    }
}
