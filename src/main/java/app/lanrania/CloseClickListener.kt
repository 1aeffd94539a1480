/*
 * Finishes the host LanraNiaActivity whenever the view this listener is set on is clicked.
 */
package app.lanrania

import android.view.View
import com.o1.shop.ui.lanraNia.LanraNiaActivity

class CloseClickListener(private val activity: LanraNiaActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
