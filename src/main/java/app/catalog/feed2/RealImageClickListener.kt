/*
 * Sends the adapter's images and the holder's position at click time to the listener, when one is
 * set.
 */
package app.catalog.feed2

import android.view.View

class RealImageClickListener(
    private val adapter: RealImageAdapter,
    private val holder: RealImageViewHolder
): View.OnClickListener {
  override fun onClick(view: View) {
    adapter.listener?.showItems(adapter.realImages, holder.adapterPosition)
  }
}
