/*
 * Click handler for one share channel in a bottom sheet. It asks the intent factory for an intent
 * built from the stored package name and text, and starts it only if some installed app can handle
 * it. Only after that start does it record the share and notify the optional callback. When
 * nothing resolves, a toast saying WhatsApp is not installed is shown instead, and the sheet is
 * dismissed either way.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import app.dashboard.click.DashboardFragmentViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.o1.dash101.R
import kotlin.jvm.internal.Ref

class WhatsAppShareClickListener(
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
      // packageRef.element is read at click time, so a package name stored into the shared
      // reference after construction is the one used.
      val intent = intentFactory.createEmailIntent(context,packageRef.element,text)
        // A null intent and an intent that no app resolves both take the toast branch. Checking
        // resolution first keeps startActivity from throwing ActivityNotFoundException.
        if (intent?.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
            listener?.recordShare(screenName, item , shareSource, catalogId )
            callback?.invoke(item)

        }else{
            AppUtils.showShortGreyToast(
                context,
                context.resources.getString(R.string.oops_whatsapp_is_not_installed_on_your_phone)
            )
        }
        dialog.dismiss()

    }
}
