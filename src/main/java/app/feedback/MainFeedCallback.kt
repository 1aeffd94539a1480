/*
 * When the image popup reports its action, asks the main feed activity to show the credits popup.
 */
package app.feedback

import app.order.dialog.ImagePopupDialog
import com.o1.shop.ui.mainFeed.MainFeedActivity

class MainFeedCallback(private val activity: MainFeedActivity) : ImagePopupDialog.DismissCallback {
    override fun onAction() {
        activity.showCreditsPopup()
    }
}
