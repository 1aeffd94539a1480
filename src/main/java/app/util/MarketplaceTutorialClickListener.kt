/*
 * Handles the Marketplace option of the share sheet without sending anything. It may open
 * MarketplaceTutorialActivity, then logs the tap as a share, notifies the callback and closes the
 * sheet. Whether the tutorial opens depends on the DO_NOT_SHOW_MARKETPLACE_TUTORIAL boolean in
 * AppPreferences, which is read fresh on each tap.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.o1.shop.ui.activity.MarketplaceTutorialActivity
import app.dashboard.click.DashboardFragmentViewModel
import kotlin.jvm.internal.Ref

internal class MarketplaceTutorialClickListener(
    val shareChannel: AppConfig.ShareChannel,
    val view: View,
    intentFactory: ShareIntentFactory,
    val primaryList: List<AppConfig.ShareChannel>,
    val secondaryList: List<AppConfig.ShareChannel>,
    val viewModel: DashboardFragmentViewModel?,
    val screenName: String,
    val shareCategory: ShareCategory,
    val catalogId: Long?,
    val callback: ((AppConfig.ShareChannel) -> Unit)?,
    val dialog: BottomSheetDialog,
    val context: Context,
    packageRef: Ref.ObjectRef<String>,
    text: String,
    fragment: Fragment?,
    activity: Activity
) : View.OnClickListener {

    override fun onClick(view: View) {

        // Show the tutorial unless the user opted out of it
        val sharedPref = AppPreferences.getInstance(this.context)
        // A missing key reads as false, so the tutorial keeps showing until something stores true.
        if (!sharedPref.preferences
                .getBoolean("DO_NOT_SHOW_MARKETPLACE_TUTORIAL", false)
        ) {
            this.context.startActivity(
                Intent(
                    this.context,
                    MarketplaceTutorialActivity::class.java
                )
            )
        }
        // Logging and the callback happen whether or not the tutorial was opened, so the tap
        // counts as a share in both cases.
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
        this.dialog.dismiss()
    }

}
