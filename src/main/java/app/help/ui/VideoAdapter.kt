/*
 * Adapter for a list of module video items, each drawn with the item_module_detail_vertical
 * layout. onCreateViewHolder makes a VideoViewHolder on each call. The holder creates its
 * VideoViewModel in injectComponent from the screen component's shared scheduler, disposable and
 * error mapper. In bindView it observes that view model's data with itself as lifecycle owner.
 * Each emitted video fills the title, the duration label, the Glide thumbnail and a click
 * listener.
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
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.help.ModuleDetailItem
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder

class VideoAdapter(parentLifeCycle: Lifecycle, list: ArrayList<ModuleDetailItem.VideoItem>) : BaseAdapter<ModuleDetailItem.VideoItem, VideoAdapter.VideoViewHolder>(parentLifeCycle,list){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoAdapter.VideoViewHolder {
        return VideoViewHolder(parent)
    }

    inner class VideoViewHolder(parent:ViewGroup):BaseViewHolder<ModuleDetailItem.VideoItem, VideoViewModel>(R.layout.item_module_detail_vertical, parent){
        override fun injectComponent(viewHolderComponent: ScopeMarker) {
            (viewHolderComponent as ScreenComponent).let {
                viewModel = VideoViewModel(it.parentComponent.schedulerProvider,it.parentComponent.compositeDisposable,it.parentComponent.networkErrorMapper)
                lifecycleRegistry = it.lifecycleRegistryProvider.get()

            }
        }

        override fun bindView(view: View) {
            viewModel.dataLiveData.observe(this, Observer {videoItem->
                view.findViewById<CustomTextView>(R.id.tvTitle).text = videoItem.title
                // The duration label shows only for a non-null, non-empty value: "3:20" makes it
                // visible with that text, while null or "" hides it with GONE so it takes no
                // space. Both branches set visibility, so the label is right whatever the previous
                // value was.
                if(videoItem.duration!=null&&videoItem.duration!="") {
                    view.findViewById<CustomTextView>(R.id.duration).visibility = View.VISIBLE
                    view.findViewById<CustomTextView>(R.id.duration).text = videoItem.duration
                }else{
                    view.findViewById<CustomTextView>(R.id.duration).visibility= View.GONE
                }
                Glide.with(view.context).load(videoItem.imageLink).into(view.findViewById<AppCompatImageView>(R.id.ivThumbnail))
                // A fresh listener per emission keeps the tap tied to the latest video item.
                view.setOnClickListener(ModuleVideoClickListener(view, videoItem))
            })
        }
    }
}
