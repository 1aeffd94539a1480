/*
 * Shows a list of untyped items in rows, handing the parent lifecycle and the backing list to
 * BaseAdapter.
 */
package app.galvovio

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.o1.shop.ui.base.BaseAdapter

class GalvoVioAdapter(
    parentLifeCycle: Lifecycle,
    similarCategoryEntities: ArrayList<Any>
) : BaseAdapter<Any, GalvoVioViewHolder>(parentLifeCycle, similarCategoryEntities) {
    /**
     * viewType is ignored, so every row gets the same holder and layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalvoVioViewHolder {
        return GalvoVioViewHolder(parent)
    }
}
