/*
 * Forwards a click on the attached view to the activity's back-press handling.
 */
package app.webview

import android.view.View
import com.o1.shop.ui.webview.CommonWebViewActivity

class BackPressClickListener(private val activity: CommonWebViewActivity)
    : android.view.View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
