/*
 * Handles a bottom-bar button click by posting Event(true) to the view-model LiveData matching
 * tabIndex. ObserverClickHandler with the same index then performs the tab's action.
 */
package com.o1.shop.ui.dashboard

import android.view.View
import app.ui.decor.Event

class ViewClickHandler(private val tabIndex: Int, private val activity: DashboardActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // postValue hands the event to the main thread, and any index outside 0 to 5 throws.
        when (tabIndex) {
            0 -> activity.viewModel.loadingStatus.postValue(Event(true))
            1 -> activity.viewModel.successStatus.postValue(Event(true))
            2 -> activity.viewModel.errorStatus.postValue(Event(true))
            3 -> activity.viewModel.refreshStatus.postValue(Event(true))
            4 -> activity.viewModel.shareStatus.postValue(Event(true))
            5 -> activity.viewModel.clickStatus.postValue(Event(true))
            else -> throw NullPointerException()
        }
    }

}
