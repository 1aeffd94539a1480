/*
 * Routes clicks on the update sheet's views by index: 0 and 1 track UPDATE_APP, 2 tracks CANCEL,
 * and each then forwards the view, the update info and the request code to the owner's click
 * listener. Any other index throws.
 */
package app.order.dialog

import android.view.View

class InAppUpdateClickListener(
    private val index: Int,
    private val owner: InAppUpdateDialog
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (index){
            0 -> {
                owner.trackClickedView("UPDATE_APP")
                owner.inAppUpdateDialogClickListener.onItemClicked(v, owner.mAppUpdateInfo, owner.updateRequestCode)
            }
            1 -> {
                owner.trackClickedView("UPDATE_APP")
                owner.inAppUpdateDialogClickListener.onItemClicked(v, owner.mAppUpdateInfo, owner.updateRequestCode)
            }
            2 -> {
                owner.trackClickedView("CANCEL")
                owner.inAppUpdateDialogClickListener.onItemClicked(v, owner.mAppUpdateInfo, owner.updateRequestCode)
            }
            else -> throw NullPointerException()
        }
    }
}
