/*
 * Callback for a tapped list item, carrying its AppUpdateInfo, view and position.
 */
package app.order.dialog

import android.view.View
import com.google.android.play.core.appupdate.AppUpdateInfo

interface ItemClickListener {
    fun onItemClicked(view: View, item: AppUpdateInfo, position: Int)
}
