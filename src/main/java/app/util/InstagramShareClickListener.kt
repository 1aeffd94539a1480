/*
 * Handles a share-sheet tap by asking ShareIntentFactory.createWhatsAppIntent for an intent built
 * from the package in the shared Ref and the text. It starts that intent only when some activity
 * can handle it. A started share is logged on the view model if there is one and then reported to
 * the callback; otherwise an Instagram-not-installed toast is shown. The sheet is dismissed either
 * way.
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

internal class InstagramShareClickListener(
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
            .createWhatsAppIntent(this.context, this.packageRef.element, this.text)
        // A null intent and an intent that no installed app resolves both lead to the toast, so
        // startActivity is never called without a target.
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
                this.context.getResources().getString(R.string.oops_instagram_is_not_installed_on_your_phone)
            )
        }
        this.dialog.dismiss()
    }
}
