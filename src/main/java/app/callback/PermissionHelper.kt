/*
 * Turns Android's runtime-permission flow into LoadStateListener callbacks, in two steps that
 * share the listener field. requestPermissions stores the listener and asks through the fragment
 * or the activity. The screen then forwards the system's answer to onRequestPermissionsResult or
 * one of its two aliases, and a result that arrives with no stored listener is dropped.
 * openAppSettings and its aliases lead the user to where a permission refused for good can be
 * granted.
 */
package app.callback

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Asks for runtime permissions and reports the outcome through a LoadStateListener, as its
 * screens read it: onLoadFailed when every permission was granted, onLoadFinished when one was
 * denied, onLoadStarted when one was denied with "don't ask again" (the screen then sends the
 * user to the app settings).
 */
class PermissionHelper(private val activity: Activity?) {

    var listener: LoadStateListener? = null

    var loadStateListener: LoadStateListener?
        get() = listener
        set(value) {
            listener = value
        }

    fun hasPermissions(context: Context?, permissions: Array<String>): Boolean {
        if (context == null) return false
        // A null context counts as not granted, while an empty array counts as granted because all
        // is true when there are no elements.
        return permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    fun checkPermissions(context: Context?, permissions: Array<String>): Boolean =
        hasPermissions(context, permissions)

    /**
     * Requests from the fragment when the listener is one, so the result comes back to the
     * fragment's onRequestPermissionsResult, which hands it on here.
     */
    fun requestPermissions(permissions: Array<String>, listener: LoadStateListener) {
        this.listener = listener
        // A listener that is not a Fragment, with no activity either, triggers no request and so
        // hears nothing back.
        if (listener is Fragment) {
            listener.requestPermissions(permissions, REQUEST_CODE)
        } else if (activity != null) {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE)
        }
    }

    /**
     * requestCode is not compared with REQUEST_CODE, so any result passed in is handled as this
     * helper's.
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val listener = listener ?: return
        when {
            // Example: DENIED for a permission whose rationale check is false gives onLoadStarted,
            // and a check of true gives onLoadFinished. An empty grantResults also ends in
            // onLoadFinished.
            grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED } ->
                listener.onLoadFailed()
            // Without an activity the rationale cannot be checked, so every refusal is reported as
            // onLoadFinished.
            activity != null && permissions.indices.any {
                it < grantResults.size && grantResults[it] != PackageManager.PERMISSION_GRANTED
                        && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[it])
            } -> listener.onLoadStarted()
            else -> listener.onLoadFinished()
        }
    }

    fun handlePermissionResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) =
        onRequestPermissionsResult(requestCode, permissions, grantResults)

    fun onPermissionResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) =
        onRequestPermissionsResult(requestCode, permissions, grantResults)

    /** Opens this app's page in the system settings, where a permission denied for good can be granted. */
    fun openAppSettings(context: Context?) {
        // The passed context is preferred over the activity, and with neither nothing opens. A
        // context that is not an activity needs FLAG_ACTIVITY_NEW_TASK to start the settings
        // screen.
        val ctx = context ?: activity ?: return
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", ctx.packageName, null))
        if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ctx.startActivity(intent)
    }

    fun onLoadStarted(context: Context?) = openAppSettings(context)

    fun requestPermission(context: Context?) = openAppSettings(context)

    companion object {
        const val REQUEST_CODE = 999
    }
}
