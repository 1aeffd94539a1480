/*
 * Relays tile clicks from view holders to an outside StrTileClickListener. Each holder created
 * here gets this adapter as its holder click listener, and onTileHolderClicked forwards the
 * position and feature name unchanged.
 */
package welrorel.strtiles

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.o1.shop.ui.base.BaseAdapter
import com.ixneto.welrorel.StrTile

class StrTileAdapter(parentLifeCycle: Lifecycle,
                     strTileList: ArrayList<StrTile>) :
    BaseAdapter<StrTile, StrTileViewHolder>(parentLifeCycle, strTileList), StrTileHolderClickListener {

    /**
     * Must be assigned before the first tile click, because an unassigned lateinit property throws
     * UninitializedPropertyAccessException when read.
     */
    lateinit var strTileClickListener: StrTileClickListener

    override fun onTileHolderClicked(position: Int, featureName: String) {
        strTileClickListener.onFeatureClicked(position, featureName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StrTileViewHolder {
        // Every holder gets its listener when it is created, before any click can reach it.
        return StrTileViewHolder(parent).apply {
            strTileHolderClickListener = this@StrTileAdapter
        }
    }
}
