/*
 * Shows an error message emitted by LiveData through a MarginDialog built on the activity held in
 * vararg, for indices 0 to 2.
 */
package com.o1.shop.ui.product

import androidx.lifecycle.Observer
import app.order.dialog.MarginDialog

class ProductListErrorObserver<T>(val index: Int, val vararg: Any): Observer<T>{
    override fun onChanged(t: T){

        when(index) {
            0,1,2 -> {
                    // The cast accepts null, so a null emission reaches broadcastShareError
                    // unchanged.
                    val message = t as String?
                    val activity:ProductListActivity = vararg as ProductListActivity
                    MarginDialog(activity, activity,activity).broadcastShareError(message)
                }
            else -> throw NullPointerException()
        }
    }
}
