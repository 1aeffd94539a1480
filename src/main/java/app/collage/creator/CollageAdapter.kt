/*
 * Adapts saved collages to SavedCollageViewHolder rows on top of BaseAdapter, which holds dataList
 * and binds each collage. Each bind first gives the row the current listener and sets the image
 * scale type from isGridMode, so changing either affects only rows bound afterwards.
 */
package app.collage.creator

import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import com.ixneto.collagecreator.Collage
import com.o1.dash101.R
import com.o1.shop.ui.base.BaseAdapter

/**
 * The saved collages on the collage home, as a list or as a two-column grid; share and delete on
 * a row go to listener.
 */
class CollageAdapter(parentLifeCycle: Lifecycle, collages: ArrayList<Collage>) :
    BaseAdapter<Collage, SavedCollageViewHolder>(parentLifeCycle, collages) {

    var listener: SavedCollageViewHolder.CollageActionListener? = null
    /** Grid tiles crop the collage to fill the cell; list rows show it whole. */
    var isGridMode = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavedCollageViewHolder = SavedCollageViewHolder(parent)

    override fun onBindViewHolder(holder: SavedCollageViewHolder, position: Int) {
        holder.listener = listener
        holder.itemView.findViewById<ImageView>(R.id.collage_image).scaleType =
            if (isGridMode) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
        super.onBindViewHolder(holder, position)
    }

    /**
     * The item leaves the backing list before the notify, so the count RecyclerView reads during
     * the removal already matches; the other rows' positions shift down by one.
     */
    fun removeItem(position: Int) {
        dataList.removeAt(position)
        notifyItemRemoved(position)
    }
}
