/*
 * Shows one device album as a list row with a thumbnail and a name, and a click on the row opens
 * that album. injectComponent builds the AlbumViewModel from the parent component's dependencies
 * and takes the lifecycle registry. bindView then observes the view model's data with an
 * AlbumObserver, which fills the row each time the item changes. The view model must be set before
 * bindView runs, because bindView reads it.
 */
package app.gallery.devicepicker

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.device.image.DeviceAlbum
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.o1.dash101.R
import dagger.internal.Preconditions

class AlbumViewHolder(parent: ViewGroup) : BaseViewHolder<DeviceAlbum, AlbumViewModel>(R.layout.list_item_device_album, parent) {

    override fun bindView(v: View) {
        viewModel.dataLiveData.observe(this, AlbumObserver<DeviceAlbum>(v))
    }

    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        val component = viewHolderComponent as ScreenComponent
        val schedulerProvider = component.parentComponent.schedulerProvider()
        // Each checkNotNull throws a NullPointerException with this message if the component
        // returns null, so a missing dependency fails here and not later inside the view model.
        Preconditions.checkNotNull(schedulerProvider, "Cannot return null from a non-@Nullable component method")
        val compositeDisposable = component.parentComponent.compositeDisposable()
        Preconditions.checkNotNull(compositeDisposable, "Cannot return null from a non-@Nullable component method")
        val networkHelper = component.parentComponent.networkHelper()
        Preconditions.checkNotNull(networkHelper, "Cannot return null from a non-@Nullable component method")
        viewModel = AlbumViewModel(schedulerProvider, compositeDisposable, networkHelper)
        lifecycleRegistry = component.lifecycleRegistryProvider.get()
    }

    /**
     * Holds the row's root view, and the click listener reads its context to reach the hosting
     * activity.
     */
    class AlbumObserver<T : DeviceAlbum?>(val v: View) : Observer<DeviceAlbum?> {

        override fun onChanged(it: DeviceAlbum?) {
            // A null album leaves the row as it was, including any listener and image set earlier.
            it?.let {
                v.setOnClickListener(AlbumClickListener(this, it))
                Glide.with(v.context)
                        .load(Uri.parse("file://${it.thumbnail}"))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .error(ContextCompat.getDrawable(v.context, R.drawable.ab_add_from_gallery))
                        .into(v.findViewById<AppCompatImageView>(R.id.album_preview))
                v.findViewById<AppCompatTextView>(R.id.album_name).text = it.name
            }
        }
    }
}
