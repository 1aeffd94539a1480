/*
 * Handles a tap on one share channel in a bottom sheet. It builds the share intent from the
 * current target and link, starts it if some app can handle it, records the share on the optional
 * view model, notifies the optional callback and closes the sheet.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import app.dashboard.click.DashboardFragmentViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

internal class ShareClickListener(
    private val itemBuilder: AppConfig.ShareChannel, private val anchorView: View,
    private val shareFactory: ShareIntentFactory, private val categories: MutableList<String>,
    private val tags: MutableList<String>, private val session: DashboardFragmentViewModel?,
    private val shareText: String, private val shareType: ShareCategory, private val itemId: Long?,
    private val onShared: Function1<AppConfig.ShareChannel, Unit>?,
    private val sheet: BottomSheetDialog, private val context: Context,
    private val target: Ref.ObjectRef<String>, private val link: String,fragment: Fragment,
    activity: Activity) : View.OnClickListener {


    override fun onClick(itemView: View?) {
        // Reads target.element at click time, so a value set after this listener was created is
        // still used; link goes in as the message.
        val shareIntent = shareFactory.getShareIntent(context, target.element, link)

        // Skips startActivity when no app resolves the intent, which would otherwise throw.
        if (shareIntent?.resolveActivity(context.packageManager) != null) {
            context.startActivity(shareIntent)
        }

        // Recording and the callback still run when no app handled the intent.
        session?.recordShare(shareText, itemBuilder, shareType, itemId)

        onShared?.invoke(itemBuilder)
        // Dismisses the sheet last, after the share and the callbacks.
        sheet.dismiss()
    }

}
