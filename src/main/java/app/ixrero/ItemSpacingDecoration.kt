/*
 * Puts a fixed gap above every RecyclerView item and no offset on its other sides.
 */
package app.ixrero

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemSpacingDecoration(private val context: Context, private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The spacing is written to outRect as given, in pixels, so passing 16 puts 16 px above
        // each item.
        context.resources.apply {
            outRect.top = spacing
            outRect.left = 0
            outRect.bottom = 0
            outRect.right = 0
        }
    }
}
