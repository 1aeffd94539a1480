/*
 * Binds one album thumbnail row. injectComponent builds the row's own RealImagesViewModel from the
 * scheduler, disposable and error mapper of the screen's parent component, and takes a lifecycle
 * registry from the screen. It must therefore run before bindView, which observes the view model's
 * data with this holder as the lifecycle owner. Each new RealImage loads its trimmed thumbnail URL
 * with Glide into the preview, with a cross-fade, and shows the add-from-gallery drawable if the
 * load fails.
 */
package app.gallery.images

import android.view.View
import app.di.ScopeMarker
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.di.ScreenComponent
import app.di.ViewHolderComponent
import app.ui.base.BaseViewHolder
import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.ixneto.catalogProducts.RealImage
import dagger.internal.Preconditions
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions as c

class AlbumViewHolder(parent: ViewGroup) : BaseViewHolder<RealImage, RealImagesViewModel>(R.layout.list_item_real_images_album, parent) {

    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        // The cast throws ClassCastException if the component passed in is not a ScreenComponent.
        val screenComponent = viewHolderComponent as ScreenComponent
        val parentComponent = screenComponent.parentComponent

        // Each checkNotNull throws NullPointerException with this message if the parent component
        // returns null.
        val schedulerProvider = Preconditions.checkNotNull(parentComponent.schedulerProvider(),
                "Cannot return null from a non-@Nullable component method")
        val compositeDisposable = Preconditions.checkNotNull(parentComponent.compositeDisposable(),
                "Cannot return null from a non-@Nullable component method")
        val networkHelper = Preconditions.checkNotNull(parentComponent.networkHelper(),
                "Cannot return null from a non-@Nullable component method")
        viewModel = RealImagesViewModel(schedulerProvider, compositeDisposable, networkHelper)
        lifecycleRegistry = screenComponent.lifecycleRegistryProvider.get()
    }

    override fun bindView(view: View) {
        viewModel.dataLiveData.observe(this, RealImageObserver(view))
    }

    class RealImageObserver(private val view: View) : Observer<RealImage> {
        override fun onChanged(realImage: RealImage?) {
            // A null RealImage leaves the image view untouched, and a null thumbnailUrl is passed
            // to Glide as null.
            realImage?.let {
                Glide.with(view.context).load(it.thumbnailUrl?.let { url -> url.trim().toString() })
                        .transition(c.withCrossFade())
                        .error(ContextCompat.getDrawable(view.context, R.drawable.ab_add_from_gallery))
                        .into(view.findViewById<AppCompatImageView>(R.id.image_preview))
            }
        }
    }
}
