/*
 * Click handler for one share channel in a bottom sheet. A click records the share through the
 * optional view model, tells the optional callback which channel was picked, and then closes the
 * sheet. Unlike WhatsAppShareClickListener, it does not start a share intent itself.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import app.dashboard.click.DashboardFragmentViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

class ShareClickListener2(
        private val item: AppConfig.ShareChannel,
        private val itemView: View,
    private val intentFactory: ShareIntentFactory,
    private val primaryList: List<AppConfig.ShareChannel>,
    private val secondaryList: List<AppConfig.ShareChannel>,
        private val listener: DashboardFragmentViewModel?,
        private val screenName: String,
        private val shareSource: ShareCategory,
        private val catalogId : Long?,
        private val callback: ((AppConfig.ShareChannel) -> Unit)?,
        private val dialog: BottomSheetDialog,
        private val context: Context,
        private val packageRef : Ref.ObjectRef<String>,
        private val text: String,
        private val fragment: Fragment,
        private val activity: Activity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Each safe call is skipped when its target is null. The dialog is still dismissed on
        // every click.
        listener?.recordShare(screenName, item, shareSource, catalogId)
        callback?.invoke(item)
        dialog.dismiss()

    }
}
