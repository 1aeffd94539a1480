/*
 * When the return succeeds, it tells local receivers which suborder and order were returned. It
 * then opens the suborder details screen and finishes this one.
 */
package app.supplyorder.suborderreturn

import android.content.Intent
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.o1.shop.ui.garlaVo.suborderDetails.SupplySuborderDetailsMainActivity
import com.o1.shop.ui.garlaVo.suborderReturn.SupplySuborderReturnMainActivity
import com.melvevia.client.remote.response.garlaVo.orderDetails.SupplySuborder

class ReturnSuccessObserver(
    val activity: SupplySuborderReturnMainActivity,
    val suborder: SupplySuborder?
) :
    Observer<Boolean?> {

    override fun onChanged(success: Boolean?) {
        // False or null values do nothing.
        if (success == true) {
            //now send broadcast
            val orderId = suborder?.orderId
            val suborderId = suborder?.suborderId
            // Receivers must register for this exact action and read the suborderId and orderId
            // extras. Both extras are null when suborder is null.
            val broadcastIntent = Intent("suborderReturnAction")

            broadcastIntent.putExtra("suborderId", suborderId)
            broadcastIntent.putExtra("orderId", orderId)
            LocalBroadcastManager.getInstance(activity)
                .sendBroadcast(broadcastIntent)
            val intent =
                SupplySuborderDetailsMainActivity.createIntent(activity, suborder!!.suborderId)
            // CLEAR_TOP brings an existing details screen in the task to the front and removes the
            // screens above it, instead of stacking a second copy.
            intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
            activity.startActivity(intent)
            activity.finish()
        }
    }
}
