/*
 * Adapter for a list of module image items, each drawn with the item_selling_tip layout; the
 * parent lifecycle and list go straight to BaseAdapter. onCreateViewHolder makes a new
 * ImageViewHolder on each call. The holder creates its own ImageItemViewModel from the screen
 * component's shared services in injectComponent. In bindView it observes that view model's data,
 * loads each emitted image with Glide and sets its click listener.
 */
package app.help.ui

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.o1.shop.ui.base.BaseAdapter
import com.ixneto.help.ModuleDetailItem
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder

class ImageItemAdapter(parentLifeCycle: Lifecycle, list: ArrayList<ModuleDetailItem.ImageItem>) : BaseAdapter<ModuleDetailItem.ImageItem, ImageItemAdapter.ImageViewHolder>(parentLifeCycle,list){
    inner class ImageViewHolder(parent:ViewGroup):BaseViewHolder<ModuleDetailItem.ImageItem, ImageItemViewModel>(R.layout.item_selling_tip,parent){
        override fun injectComponent(viewHolderComponent: ScopeMarker) {
            (viewHolderComponent as ScreenComponent).let {
                viewModel = ImageItemViewModel(it.parentComponent.schedulerProvider,it.parentComponent.compositeDisposable,it.parentComponent.networkErrorMapper)
                lifecycleRegistry = it.lifecycleRegistryProvider.get()

            }

        }

        override fun bindView(view: View) {
            viewModel.dataLiveData.observe(this, Observer {imageItem->
                Glide.with(view.context).load(imageItem.imageLink).into(itemView.findViewById<AppCompatImageView>(R.id.imageView))
                // A new listener is made on every emission, so a tap always opens the latest image
                // item.
                view.setOnClickListener(ImageItemClickListener(view, imageItem))
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageItemAdapter.ImageViewHolder {
        return ImageViewHolder(parent)
    }
}
