/*
 * Handles the fallback dialog's action button. It opens the app settings screen, shows an error
 * toast when no activity can handle the intent, and dismisses the dialog in both cases. Dismissing
 * does not fire the cancel listener, so no denial is reported here.
 */
package app.ui.base

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.view.View
import app.util.AppUtils
import com.o1.dash101.R

class SettingsClickListener(
    private val activity: PermissionActivity<*>,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(view: View) {
        val didLoad = try {
            activity.startActivity(AppUtils.getAppSettingsIntent())
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
        if (!didLoad) {
            activity.showErrorToast(activity.getString(R.string.couldnt_load_settings))
        }
        dialog.dismiss()
    }
}
