/*
 * Sends a click to the activity's onBackPressed, so any view can act as the back key.
 */
package app.ui.base

import android.view.View

class BackButtonClickListener(val activity : BaseActivity<*>) : View.OnClickListener {
    override fun onClick(v: View?) {
            activity.onBackPressed()
    }
}
