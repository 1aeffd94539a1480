/*
 * Adapter for the return image grid. It creates a ReturnImageViewHolder for each item and passes
 * their add and remove clicks on to the screen's ReturnActionListener. addImages and removeImage
 * edit the inherited list and send matching change notifications.
 */
package app.supplyorder.suborderreturn.images

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import app.supplyorder.suborderreturn.ReturnActionListener
import com.o1.shop.ui.base.BaseAdapter

class ReturnImagesAdapter(
    parentLifeCycle: Lifecycle,
    images: ArrayList<Image>,
    private val activityContext: ReturnActionListener
) :
    BaseAdapter<Image, ReturnImageViewHolder>(
        parentLifeCycle,
        images
    ),
    ImageActionListener {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReturnImageViewHolder {
        return ReturnImageViewHolder(parent)
    }

    override fun onAddImageClick() {
        activityContext.onAddImageClick()
    }

    override fun onRemoveImageClick(position: Int) {
        activityContext.onRemoveImageClick(position)
    }

    override fun onBindViewHolder(holder: ReturnImageViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The listener is set on every bind so that recycled holders also forward to this adapter.
        holder.setActionListener(this)
    }

    /**
     * Picked images go after the ones already shown.
     */
    fun addImages(images: List<Image>) {
        // With 3 items and 2 picked images, start is 3, so positions 3 and 4 are reported as
        // inserted.
        val start = dataList.size
        dataList.addAll(images)
        notifyItemRangeInserted(start, images.size)
    }

    /**
     * Removes the picked image at index; index 0, the add tile, stays.
     */
    fun removeImage(index: Int) {
        // Index 0 and out-of-range indexes are ignored, so the add tile cannot be removed.
        if (index > 0 && index < dataList.size) {
            dataList.removeAt(index)
            notifyItemRemoved(index)
        }
    }
}
