/*
 * Draws one tile of the return image grid. Position 0 is the add-image tile and hides the remove
 * cross. Later positions load their uri with Glide and show the cross. The tile redraws whenever
 * its view model's data changes, and clicks go to the listener the adapter sets on each bind.
 */
package app.supplyorder.suborderreturn.images

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Observer
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.o1.dash101.R

class ReturnImageViewHolder(parent: ViewGroup) :
    BaseViewHolder<Image, ReturnImageViewModel>(
        R.layout.supply_suborder_return_image,
        parent
    ) {

    /**
     * This is null until the adapter binds the holder, so clicks made before binding are dropped.
     */
    @JvmField var actionListener: ImageActionListener? = null
    fun setActionListener(actionListener: ImageActionListener) {
        this.actionListener = actionListener
    }

    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        val screenComponent = viewHolderComponent as ScreenComponent
        viewModel = ReturnImageViewModel(
            screenComponent.parentComponent.schedulerProvider(),
            screenComponent.parentComponent.compositeDisposable(),
            screenComponent.parentComponent.networkErrorMapper()
        )
        // This lifecycle backs the observe call in bindView.
        lifecycleRegistry = screenComponent.lifecycleRegistryProvider.get()
    }

    override fun bindView(view: View) {
        viewModel.dataLiveData.observe(this, object : Observer<Image?> {
            override fun onChanged(data: Image?) {
                if (adapterPosition == 0) {
                    view.findViewById<ImageView>(R.id.imageView)
                        .setImageResource(R.drawable.ic_add_image)
                    view.findViewById<ImageView>(R.id.crossButton).visibility = View.GONE
                }
                if (adapterPosition > 0) {
                    Glide.with(view.context).load(data?.uri)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(view.findViewById<ImageView>(R.id.imageView))
                    view.findViewById<ImageView>(R.id.crossButton).visibility = View.VISIBLE
                }

                // adapterPosition is read at click time, so the index stays current after earlier
                // removals.
                view.findViewById<ImageView>(R.id.crossButton).setOnClickListener {
                    actionListener?.onRemoveImageClick(adapterPosition)
                }
                // Clicking any tile's image, not only the first, asks to add images.
                view.findViewById<ImageView>(R.id.imageView).setOnClickListener {
                    actionListener?.onAddImageClick()
                }
            }
        })
    }
}
