/*
 * Handles the two buttons of WhatsAppNudgeDialog by index: 0 opens WhatsApp Business, falling back
 * to its Play Store page, and 1 reports the nudge as done to the server. Both close the dialog,
 * and any other index throws.
 */
package app.order.dialog

import android.content.ActivityNotFoundException
import android.view.View
import app.api.callbacks.SuccessResponseCallback
import app.util.AppUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melvevia.client.AppClient

class WhatsAppNudgeClickListener(
    private val index: Int,
    private val ownerView: View,
    private val dialog: WhatsAppNudgeDialog
) : View.OnClickListener {

    override fun onClick(v: View) {
        when(index){
            0 -> {
                // When the package is installed and a launch intent exists, the intent is started,
                // the dialog is dismissed and the method returns early. A null intent or an
                // ActivityNotFoundException falls through to the Play Store.
                if (AppUtils.isPackageInstalled(dialog.activity, "com.whatsapp.w4b")){
                    try {
                        val packageIntent =
                            ownerView.context.packageManager.getLaunchIntentForPackage("com.whatsapp.w4b")

                        packageIntent?.run {
                            ownerView.context.startActivity(this)
                            dialog.dismiss()
                            return
                        }
                    } catch (e: ActivityNotFoundException) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }

                // If the app is not installed / can't be opened, take the user to the play store
                AppUtils.getPlayStoreIntent("com.whatsapp.w4b").apply {
                    dialog.startActivity(this)
                }

                dialog.dismiss()
            }
            1 -> {
                // The action is reported only when show() stored a nudge id. ActionDoneCallback
                // ignores the response, and the dialog closes without waiting for it.
                WhatsAppNudgeDialog.nudgeId?.run {
                    AppClient.getApiClient().waBusinessNudgeActionDone(
                        AppUtils.getStoreId(ownerView.context),
                        this
                    ).enqueue(SuccessResponseCallback(ActionDoneCallback()))
                }
                dialog.dismiss()
            }
            else -> throw NullPointerException()
        }
    }
}
