/*
 * Click handler for the update prompt's upgrade button; the view holder is used only to reach a
 * context for the market intent.
 */
package app.intents

import android.app.Dialog
import android.view.View
import app.util.AppNavigation

/**
 * The update prompt's upgrade button: opens the app's store page, where the newer version the plan
 * needs can be installed, and closes the prompt.
 */
class OrderNowClickListener(private val viewHolder: PremiumFeaturesViewHolder, private val dialog: Dialog) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val context = viewHolder.containerView.context
        context.startActivity(AppNavigation.getMarketIntent(context))
        // Dismissed after the store page is started, so the prompt is gone when the user returns.
        dialog.dismiss()
    }
}
