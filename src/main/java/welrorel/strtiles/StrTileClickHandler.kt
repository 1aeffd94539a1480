/*
 * Handles clicks on one tile by sending the holder's adapter position, read when the click
 * happens, and the tile's feature name to the holder's listener. A tile with a null feature name
 * ignores clicks.
 */
package welrorel.strtiles

import android.view.View
import com.ixneto.welrorel.StrTile

class StrTileClickHandler(private val viewHolder: StrTileViewHolder, private val tile: StrTile) :
    View.OnClickListener {

    override fun onClick(view: View) {
        tile.featureName?.also {
            viewHolder.strTileHolderClickListener.onTileHolderClicked(viewHolder.adapterPosition, it)
        }
    }
}
