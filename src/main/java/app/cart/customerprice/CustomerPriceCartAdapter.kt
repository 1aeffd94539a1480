/*
 * Lists cart items for customer price entry, inflating item_enter_price for every row and binding
 * each dataList entry with the shared CartChangeCallBack.
 */
package app.cart.customerprice

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.o1.dash101.R
import com.ixneto.cart.CartItem

class CustomerPriceCartAdapter(private val toolTipCallBack: CartChangeCallBack) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callers fill this list and must notify the adapter; getItemCount reads its size directly.
     */
    val dataList: ArrayList<CartItem> = ArrayList()

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(p0: RecyclerView.ViewHolder, p1: Int) {
        // onCreateViewHolder always returns a CartPriceViewHolder, so this early return only
        // applies to other holder types.
        if (p0 !is CartPriceViewHolder) {
            return
        }

        p0.bindData(dataList.get(p1), toolTipCallBack)
    }

    override fun onCreateViewHolder(p0: ViewGroup, p1: Int): RecyclerView.ViewHolder {
        val view: View =
            LayoutInflater.from(p0.context).inflate(R.layout.item_enter_price, p0, false)
        return CartPriceViewHolder(view)
    }
}
