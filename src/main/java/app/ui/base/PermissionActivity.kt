/*
 * Base activity that asks for permissions and reports each outcome through onPermissionResult.
 * From API 23 it uses the system request, and the answer arrives in onRequestPermissionsResult. On
 * older versions it shows a dialog listing the messages for the request code, with a button that
 * opens the app settings. It also records the request in pendingFallbackDialog and
 * pendingRequestCode, so that the next onResume can check whether the permission is now held and
 * report a grant. Cancelling that dialog reports a denial through PermissionCancelListener.
 */
package app.ui.base

import android.Manifest
import android.app.Dialog
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.core.app.ActivityCompat
import app.factory.getPermissionMessages
import app.util.AppUtils
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView

abstract class PermissionActivity<VM : BaseViewModel> : BaseActivity<VM>() {
    private val TAG = "PermissionHandler"
    abstract fun onPermissionResult(requestCode: Int, isGranted: Boolean)
    /**
     * Set while the fallback dialog is being prepared and consumed by the next onResume.
     */
    private var pendingFallbackDialog = false
    /**
     * A value of -1 means no fallback request is waiting.
     */
    private var pendingRequestCode = -1

    companion object {
        const val DEFAULT_REQUEST_CODE = 0
    }

    fun requestPermissionsCompat(permissions: Array<String>, requestCode: Int) {
        // Runtime permission requests exist only from API 23 (M); older versions take the dialog
        // path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, permissions, requestCode)
        } else {
            // Show dialog and redirect to settings screen, handled by onResume.
            pendingFallbackDialog = true
            // Both values are stored even when the dialog is never shown, so the next onResume
            // still checks the permission.
            pendingRequestCode = requestCode

            val dialog = Dialog(this)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.non_marshmallow_permission_list_dialog)

            val dialogLayoutParams = WindowManager.LayoutParams()
            dialogLayoutParams.copyFrom(dialog.window!!.attributes)
            dialogLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            // The dialog is 40% of the screen height, for example 1920 px gives 768 px, since the
            // integer math multiplies before it divides.
            dialogLayoutParams.height =
                AppUtils.getDisplayMetrics2(this).heightPixels * 4 / 10
            dialogLayoutParams.gravity = Gravity.CENTER
            dialog.window!!.attributes = dialogLayoutParams

            val permissionsList: ListView =
                dialog.findViewById(R.id.permissions_request_dialog_content_list)
            val requiredPermissions = getPermissionMessages(requestCode)
            permissionsList.adapter = ArrayAdapter<CharSequence>(
                this,
                R.layout.layout_new_feature_list_item,
                requiredPermissions
            )
            val actionButton: CustomTextView = dialog.findViewById(R.id.action_button)
            actionButton.setOnClickListener(SettingsClickListener(this, dialog))
            dialog.setOnCancelListener(PermissionCancelListener(this, requestCode))
            // The dialog is shown only while the activity is not finishing and the request code
            // has at least one message.
            if (!isFinishing && requiredPermissions.size > 0) {
                dialog.show()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result decides, so [GRANTED, DENIED] counts as granted, and an empty
        // array counts as denied.
        val isPermissionGranted =
            grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        onPermissionResult(requestCode, isPermissionGranted)

        // calling get userID after permission granted
        val readContactsPermission = Manifest.permission.READ_CONTACTS
        // The user-id lookup happens only when the grant was for a request that included
        // READ_CONTACTS.
        if (isPermissionGranted && permissions.asList().contains(readContactsPermission)) {
            AppUtils.getUserId(this)
        }
    }

    override fun onResume() {
        super.onResume()
        if (pendingFallbackDialog) {
            // The flag is cleared first, so only the first resume after the fallback dialog runs
            // this check.
            pendingFallbackDialog = false
            if (pendingRequestCode != -1) {
                val hasPermission = AppUtils.hasPermission(this, pendingRequestCode)
                // A grant is reported here; a missing permission is only logged.
                if (hasPermission) {
                    onPermissionResult(pendingRequestCode, true)
                } else {
                    Log.i(TAG, "Permission not granted")
                }
                pendingRequestCode = -1
            }
        }
    }
}
