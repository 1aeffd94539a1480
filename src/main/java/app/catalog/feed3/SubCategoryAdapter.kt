/*
 * Adapter for subcategory tiles that sizes each tile as a fraction of the parent's width and
 * highlights one selected position. Each SubCategoryViewHolder gets selectPos as its click
 * callback, so a tap moves the highlight. Binding then colours the name and the image border blue
 * for the selected position and grey or white for the rest. Filling the tile with its item data is
 * left to BaseAdapter's onBindViewHolder.
 */
package app.catalog.feed3

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.core.bundle.UiUtils
import com.makeramen.roundedimageview.RoundedImageView
import com.o1.dash101.R
import com.o1.shop.ui.base.BaseAdapter
import com.o1.shop.ui.view.CustomTextView

class SubCategoryAdapter2(
    parentLifeCycle: Lifecycle,
    private val similarCategoryEntities: ArrayList<Any>

) : BaseAdapter<Any, SubCategoryViewHolder>(parentLifeCycle, similarCategoryEntities) {
    var screenWidth: Int = 0
    private var selectedPosition = 0

    /**
     * Rebinding both the old and the new position is what repaints the highlight. selectedPosition
     * starts at 0, so the first tile shows as selected before any tap.
     */
    fun selectPos(int: Int) {
        val holder = int
        val oldSelectedPosition = selectedPosition
        selectedPosition = holder
        notifyItemChanged(oldSelectedPosition)
        notifyItemChanged(selectedPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubCategoryViewHolder {
        // The RecyclerView's width is read again on every holder creation and is 0 until the first
        // holder is made.
        screenWidth = parent.width
        return SubCategoryViewHolder(parent, ::selectPos)
    }

    override fun onBindViewHolder(holder: SubCategoryViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        val layoutParams = holder.itemView.layoutParams
        layoutParams.height = layoutParams.height
        // Wide parents fit about 5.5 tiles and narrow ones about 4.2. A width of 720 gives 720 /
        // 5.5 = 130.9, truncated to 130; a width of 540 gives 540 / 4.2 = 128.57, truncated to
        // 128.
        layoutParams.width = if (screenWidth > 600) {
            screenWidth / 5.5
        } else {
            screenWidth / 4.2
        }.toInt()

        val backgroundDrawable2 = holder.itemView
        backgroundDrawable2.layoutParams = layoutParams

        // Both branches set colours because holders are recycled and would otherwise keep another
        // position's highlight.
        if (position == selectedPosition) {
            UiUtils.setTextColorFromRes(
                holder.itemView, "holder.itemView", R.color.bright_blue, holder.itemView.findViewById<CustomTextView>(
                    R.id.sub_category_name
                )
            )
            holder.itemView.findViewById<RoundedImageView>(R.id.sub_category_image).setBorderColor(
                ContextCompat.getColor(holder.itemView.context, R.color.bright_blue)
            )
        } else {
            UiUtils.setTextColorFromRes(
                holder.itemView, "holder.itemView", R.color.text_dark_grey, holder.itemView.findViewById<CustomTextView>(
                    R.id.sub_category_name
                )
            )
            holder.itemView.findViewById<RoundedImageView>(R.id.sub_category_image).setBorderColor(
                ContextCompat.getColor(holder.itemView.context, R.color.white_four)
            )
        }
    }
}
