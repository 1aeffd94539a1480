/*
 * When the fallback permission dialog is cancelled, for example by back press, reports a denial
 * for its stored request code.
 */
package app.ui.base

import android.content.DialogInterface

class PermissionCancelListener(
    private val activity: PermissionActivity<*>,
    private val requestCode: Int
) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        activity.onPermissionResult(requestCode, false)
    }
}
