/*
 * Handles a share-sheet tap by getting an intent from ShareIntentFactory.createFacebookIntent,
 * using the package currently held in the shared Ref and the text. It starts the intent only if an
 * installed activity resolves it. On success the share is logged on the optional view model and
 * the callback gets the tapped channel. On failure a WhatsApp-not-installed toast appears and
 * nothing is logged, and in both cases the dialog is dismissed last.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.o1.dash101.R
import app.dashboard.click.DashboardFragmentViewModel
import kotlin.jvm.internal.Ref

internal class WhatsAppShareClickListener2(
    val shareChannel: AppConfig.ShareChannel,
    val view: View,
    val intentFactory: ShareIntentFactory,
    val primaryList: List<AppConfig.ShareChannel>,
    val secondaryList: List<AppConfig.ShareChannel>,
    val viewModel: DashboardFragmentViewModel?,
    val screenName: String,
    val shareCategory: ShareCategory,
    val catalogId: Long?,
    val callback: ((AppConfig.ShareChannel) -> Unit)?,
    val dialog: BottomSheetDialog,
    val context: Context,
    val packageRef: Ref.ObjectRef<String>,
    val text: String,
    fragment: Fragment?,
    activity: Activity
) : View.OnClickListener {

    override fun onClick(view: View) {

        val shareIntent = this.intentFactory
            .createFacebookIntent(this.context, this.packageRef.element, this.text)
        // A null intent is handled the same way as one that no app can handle.
        if (shareIntent != null && shareIntent.resolveActivity(this.context.packageManager) != null) {
            this.context.startActivity(shareIntent)
            val viewModel = this.viewModel
            if (viewModel != null) {
                viewModel.recordShare(
                    this.screenName,
                    this.shareChannel,
                    this.shareCategory,
                    this.catalogId
                )
            }
            this.callback?.invoke(this.shareChannel)
        } else {
            AppUtils.showShortGreyToast(
                this.context,
                this.context.getResources().getString(R.string.oops_whatsapp_is_not_installed_on_your_phone)
            )
        }
        // This sits after the branch, so the sheet closes both on success and on the toast path.
        this.dialog.dismiss()
    }
}
