/*
 * Opens CollagePreviewActivity for the tapped collage. The collage itself is passed as the
 * "COLLAGE_INFO" extra, and the activity is started from the row's item-view context.
 */
package app.collage.creator

import android.content.Intent
import android.view.View
import com.o1.shop.ui.collageCreator.CollagePreviewActivity
import com.ixneto.collagecreator.Collage

class CollagePreviewClickListener(
    private val holder: SavedCollageViewHolder.CollageImageBinder,
    private val collage: Collage
) : View.OnClickListener {
    override fun onClick(v: View) {
        val context = holder.owner.itemView.context
        val intent = Intent(v.context, CollagePreviewActivity::class.java)
        intent.putExtra("COLLAGE_INFO", collage)
        context.startActivity(intent)
    }
}
