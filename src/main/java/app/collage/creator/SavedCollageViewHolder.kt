/*
 * Draws one saved collage row and wires its share, delete and preview actions. injectComponent
 * builds the row's own CollageCreatorViewModel and takes the screen's lifecycle, and bindView
 * relies on both to observe the view model's collage and delete result. Each collage update
 * reloads the image and attaches fresh click listeners through CollageImageBinder, and a
 * successful delete is reported to listener with the row's adapter position; a failed one shows a
 * message instead.
 */
package app.collage.creator

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.o1.dash101.R
import com.ixneto.collagecreator.Collage
import app.catalog.data.ProfileRemoteSource
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import kotlinx.android.synthetic.main.list_item_collage_home.*

class SavedCollageViewHolder(parent: ViewGroup) : BaseViewHolder<Collage, CollageCreatorViewModel>(R.layout.list_item_collage_home, parent = parent) {

    // Each row builds its own view model from the screen's shared dependencies, so rows never
    // share state.
    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        // The cast throws ClassCastException if the holder gets any other ScopeMarker.
        val screenComponent = viewHolderComponent as ScreenComponent
        viewModel = CollageCreatorViewModel(
            screenComponent.parentComponent.getSchedulerProvider(),
            screenComponent.parentComponent.getCompositeDisposable(),
            screenComponent.parentComponent.getNetworkErrorMapper(),
            ProfileRemoteSource(screenComponent.parentComponent.getNetworkService()),
            screenComponent.parentComponent.getUserRepository()
        )
        // Rows use the screen's lifecycle, which their observers are tied to.
        lifecycleRegistry = screenComponent.lifecycleRegistryProvider.get()
    }

    override fun bindView(view: View) {
        viewModel.dataLiveData.observe(this, CollageImageBinder(view))
        // On true it passes adapterPosition, which RecyclerView gives as -1 (NO_POSITION) if the
        // row has already left the adapter.
        viewModel.deleteResult.observe(this, Observer {
            // A null result or null data is ignored; only a definite true or false acts.
            it?.data?.let { if (it) listener?.onCollageDeleted(adapterPosition) else showMessage("Unable to delete Collage, Please Try Again!") }
        })
    }

    // Redraws the row and rebinds its buttons each time the collage changes, so listeners always
    // hold the current item.
    inner class CollageImageBinder(private val view: View) : Observer<Collage> {
        /** The row this binder draws, whose listener and position the click listeners use. */
        val owner: SavedCollageViewHolder
            get() = this@SavedCollageViewHolder

        override fun onChanged(collage: Collage) {
            // DiskCacheStrategy.ALL keeps both the source and the resized image, so rebinding the
            // same URL avoids a refetch; the gallery drawable shows until the image arrives.
            Glide
                .with(view.context)
                .load(collage.collageURL)
                .placeholder(ContextCompat.getDrawable(view.context, R.drawable.ab_add_from_gallery))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(collage_image)
            // Delete and preview capture this collage, while share only gets the binder and
            // reaches the row through owner.
            delete_button.setOnClickListener(DeleteCollageClickListener(this, collage))
            share_button.setOnClickListener(CollageItemClickListener(this))
            view.setOnClickListener(CollagePreviewClickListener(this, collage))
        }
    }

    // Implemented by the list owner to react to share and delete on a given row.
    interface CollageActionListener {
        fun onCollageShared(position: Int);
        /**
         * Called only after the view model reports the delete succeeded.
         */
        fun onCollageDeleted(deletePosition: Int);
    }

    // CollageAdapter assigns this on every bind; while it is null, a successful delete is not
    // reported.
    var listener: CollageActionListener? = null
}
