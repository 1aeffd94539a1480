/*
 * Reacts to the cancel screen's two LiveData streams, with the constructor's observerId choosing
 * the behavior. Id 0 swaps between the content group and a progress bar, while id 1 handles the
 * cancel request result. On success it broadcasts the suborder id locally, resets the button and
 * reopens the suborder details screen. It then finishes the activity.
 */
package com.o1.shop.ui.garlaVo.cancelorderreturn

import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.button.MaterialButton
import com.o1.dash101.R
import com.o1.shop.ui.garlaVo.suborderDetails.SupplySuborderDetailsMainActivity

// observerId 0 reacts to the loading state, 1 to the result of the cancel request
class CancelOrderReturnObserver<T>(
    private val observerId: Int,
    private val activity: CancelOrderReturnActivity
) : Observer<T> {

    override fun onChanged(item: T?) {
        when (observerId) {
            0 -> {
                (item as Boolean?)?.run {
                    if (this) {
                        activity.findViewById<Group>(R.id.cr_progress_group).visibility = View.GONE
                        activity.findViewById<ProgressBar>(R.id.cr_progress_bar).visibility = View.VISIBLE
                    } else {
                        activity.findViewById<Group>(R.id.cr_progress_group).visibility = View.VISIBLE
                        activity.findViewById<ProgressBar>(R.id.cr_progress_bar).visibility = View.GONE
                    }
                }
            }

            1 -> {
                (item as Boolean).run {
                    if (this) {
                        activity.run {
                            // The local broadcast carries the suborder id so receivers elsewhere
                            // in the app can refresh.
                            LocalBroadcastManager.getInstance(this).sendBroadcast(
                                Intent("suborderReturnAction").putExtra("orderId", "").putExtra("SUB_ORDER_ID", suborderId)
                            )
                            CancelOrderReturnActivity.setButtonLoading(
                                this,
                                this,
                                findViewById<MaterialButton>(R.id.bottom_button),
                                false
                            )
                            // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing
                            // details screen in the back stack, including this one.
                            startActivity(
                                SupplySuborderDetailsMainActivity.createIntent(
                                    this,
                                    suborderId!!
                                ).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            )
                            finish()
                        }
                    } else {
                        // On failure only the button label is restored, so the user stays on the
                        // screen and can try again.
                        activity.run {
                            CancelOrderReturnActivity.setButtonLoading(
                                this,
                                this,
                                findViewById<MaterialButton>(R.id.bottom_button),
                                false
                            )
                        }
                    }
                }
            }
            else -> {
                // Any id other than 0 or 1 throws.
                throw NullPointerException()
            }
        }
    }
}
