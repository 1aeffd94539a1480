/*
 * Hides the header image, chat image and banner text while the soft keyboard is open, and shows
 * them again once it closes. LanraNiaFragment.initViews registers it on the container's tree
 * observer, so it runs on each global layout pass. On each pass it compares the visible window
 * frame with the root view height.
 */
package app.lanrania

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.o1.dash101.R

class KeyboardVisibilityListener(private val lanraNiaFragment: LanraNiaFragment) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val r = Rect()
        // Returns early when the fragment has no view or the container is missing, so the
        // requireView calls below do not throw.
        if (lanraNiaFragment.view?.findViewById<ConstraintLayout>(R.id.constraint_ceo_parent_container) == null) return

        lanraNiaFragment.requireView().findViewById<ConstraintLayout>(R.id.constraint_ceo_parent_container)
            .getWindowVisibleDisplayFrame(r)

        val screenHeight: Int =
            lanraNiaFragment.requireView().findViewById<ConstraintLayout>(R.id.constraint_ceo_parent_container).rootView.height
        // This is the height hidden below the visible frame. With a 2000 px root, a frame bottom
        // of 1200 gives 800, which is above the 300 px threshold, so the views hide. A bottom of
        // 1950 gives 50, so they show.
        val keypadHeight = screenHeight - r.bottom

        // the keyboard counts as open when it covers more than 15% of the screen
        val isKeyboardVisible = keypadHeight > screenHeight * 0.15
        if (isKeyboardVisible) {
            lanraNiaFragment.requireView().findViewById<ImageView>(R.id.img_head).visibility =
                View.GONE
            lanraNiaFragment.requireView().findViewById<ImageView>(R.id.img_ceo_chat).visibility =
                View.GONE
            lanraNiaFragment.requireView().findViewById<TextView>(R.id.txt_ceo_banner_text).visibility =
                View.GONE
        } else {
            lanraNiaFragment.requireView().findViewById<ImageView>(R.id.img_head).visibility =
                View.VISIBLE
            lanraNiaFragment.requireView().findViewById<ImageView>(R.id.img_ceo_chat).visibility =
                View.VISIBLE
            lanraNiaFragment.requireView().findViewById<TextView>(R.id.txt_ceo_banner_text).visibility =
                View.VISIBLE
        }
    }
}
