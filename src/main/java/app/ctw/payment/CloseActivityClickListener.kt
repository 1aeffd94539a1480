/*
 * Finishes the activity passed to the constructor on any click; the clicked view itself is
 * ignored.
 */
package app.ctw.payment

import android.view.View
import com.o1.shop.ui.whatsappads.CTWSelectLanguageActivity

class CloseActivityClickListener(private val activity: CTWSelectLanguageActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
