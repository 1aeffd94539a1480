/*
 * Forwards a click to the adapter's listener, using the position fixed when the row was bound;
 * nothing happens while the listener is null.
 */
package app.gallery.images

import android.view.View

class PositionClickListener(private val adapter: AlbumsAdapter, private val position: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.listener?.onItemClick(adapter.albums, position)
    }
}
