/*
 * Reacts to the cancel outcome of the cancellation screen: only a non-null true sends a local
 * "suborderCancellationAction" broadcast and then finishes the host. The broadcast carries the
 * suborder id and order id under keys read from string resources. If suborder is null, both extras
 * are null. Null or false leaves the screen open.
 */
package suborders.cancel

import android.content.Intent
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.o1.dash101.R
import com.o1.shop.ui.garlaVo.suborderCancellation.SupplySuborderCancellationMainActivity
import com.melvevia.client.remote.response.garlaVo.orderDetails.SupplySuborder

class CancellationResultObserver(val host: SupplySuborderCancellationMainActivity, val suborder: SupplySuborder?):Observer<Boolean>{
    override fun onChanged(success: Boolean?) {
        if(success!=null && success)
        {
            val activity = host

            val intent = Intent("suborderCancellationAction")
            intent.putExtra(activity.getString(R.string.sub_order_id_key), suborder?.suborderId)
            intent.putExtra(activity.getString(R.string.order_id_key), suborder?.orderId)
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
            host.finish()
        }
    }
}
