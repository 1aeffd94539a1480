/*
 * Applies wishlist values to the VideoFeedFragment target, with index choosing the handling. Index
 * 0 shows or hides the loader from a loading flag and ignores null. Index 2 records the new
 * wishlist state on the current video and the fragment, updates the icon, sends events and shows a
 * toast. Index 1 opens the margin edit dialog for the current video. Any other index throws.
 */
package app.earnings.rx

import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.lifecycle.Observer
import com.o1.dash101.R

class WishlistObserver(private val index: Int, private val target: Any) : Observer<Any> {
  override fun onChanged(t: Any?) {
    when (index) {
      0 -> {
        val isLoading = t as Boolean?
        if (isLoading != null) {
          val fragment = target as VideoFeedFragment
          val buttonLoader = fragment.requireView().findViewById<ProgressBar>(R.id.video_catalog_loader)
          buttonLoader.visibility = if (isLoading) View.VISIBLE else View.GONE
        }
      }
      2 -> {
        val isWishList = t as Boolean
        val fragment = target as VideoFeedFragment
        // Indexes videoList by currentPageIndex, which must be within the list's range.
        fragment.videoList[fragment.currentPageIndex].catalogueWishListed = isWishList

        fragment.isWishListed = isWishList
        fragment.catalogWishlistedEvent(isWishList)

        fragment.updateWishIcon(isWishList)
        fragment.sendWishListedEvent(isWishList)
        val message = if (isWishList == true) R.string.catalog_added_to_wishlist else R.string.catalog_removed_to_wishlist
        Toast.makeText(fragment.context, fragment.context?.getString(message), Toast.LENGTH_SHORT).show()
      }
      1 -> {
        val response = t as Boolean
        val fragment = target as VideoFeedFragment
        // The dialog opens only when the current video has both an id and a price. The !! on the
        // name throws if the name is null.
        fragment.currentVideo?.catalogueId?.let { it1 ->
          fragment.currentVideo?.price?.let { it2 ->
            fragment.showMarginEditDialog(
                response,
                it1.toLong(),
                it2.toInt(),
                fragment.currentVideo?.catalogueName!!)
          }
        }
      }
      else -> throw NullPointerException()
    }
  }
}
