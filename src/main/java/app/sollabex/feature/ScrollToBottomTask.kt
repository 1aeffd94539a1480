/*
 * Finds the ScrollView with id scrollView in the activity and scrolls it fully to the bottom.
 */
package app.sollabex.feature

import android.view.View
import android.widget.ScrollView
import com.o1.shop.ui.sollabex.SollaBexActivity
import com.razorpay.R

class ScrollToBottomTask(private val activityRef: SollaBexActivity) : Runnable {

    override fun run() {
        val scrollView: ScrollView = activityRef.findViewById<View>(R.id.scrollView) as ScrollView
        scrollView.fullScroll(View.FOCUS_DOWN)
    }
}
