/*
 * Row click handler that opens the details screen for one suborder id. It reads the shared hold
 * flag at click time, so a click does nothing while that flag holds true.
 */
package app.supply.suborder.list

import android.view.View
import com.o1.shop.ui.garlaVo.suborderDetails.SupplySuborderDetailsMainActivity
import com.melvevia.client.remote.response.garlaVo.orderDetails.SupplySuborder
import kotlin.jvm.internal.Ref

class SuborderClickListener constructor(private val boundView: View, private val holdFlag:Ref.BooleanRef, private val suborder: SupplySuborder) : View.OnClickListener {

    override fun onClick(view: View) {
        if(!holdFlag.element)
            boundView.context.startActivity(SupplySuborderDetailsMainActivity.createIntent(boundView.context, suborder.suborderId))
    }
}
