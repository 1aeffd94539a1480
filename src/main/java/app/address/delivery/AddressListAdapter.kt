/*
 * Binds a list of NewUserAddress rows in which at most one row, the chosen one, is checked and
 * shaded. The chosen index is kept in AppUtils storage. showError saves it, and onBindViewHolder
 * reads it back on every bind, so the saved value decides which row is drawn as chosen. While
 * binding the chosen row, the adapter reports that row's pincode to addressSelectListener and
 * saves the address through AppUtils. Both addressSelectListener and cartResponse must be set
 * before the first row is created or bound, or the lateinit access throws.
 */
package app.address.delivery

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import app.util.AppUtils
import com.o1.dash101.R
import com.o1.shop.ui.base.BaseAdapter
import com.ixneto.address.NewUserAddress
import com.ixneto.cart.CartResponse

/**
 * Adapter class for handling the list of addresses.
 *
 * @param parentLifeCycle Parent lifecycle object for the adapter.
 * @param addresses List of addresses to display.
 */
class AddressListAdapter(
        parentLifeCycle: Lifecycle,
        val addresses: ArrayList<NewUserAddress>,
) : BaseAdapter<NewUserAddress, DeliveryAddressViewHolder>(parentLifeCycle, addresses), AddressView {

    lateinit var addressSelectListener: DeliveryAddressCallback
    lateinit var cartResponse: CartResponse
    var selectedPosition: Int = 0

    override fun showProgressBar() {
        addressSelectListener.dismissSheet()
    }

    override fun hideProgressBar() {
        addressSelectListener.hideProgressBar()
    }

    /**
     * Saves position as the chosen address and checks the radio button in the tapped row at once.
     * It then redraws all rows so the previously chosen one is unchecked.
     */
    override fun showError(position: Int, view: View) {
        AppUtils.saveSelectedAddressPosition(view.context, position)
        selectedPosition = AppUtils.getSelectedAddressPosition(view.context)
        view.findViewById<AppCompatRadioButton>(R.id.rbAddress).isChecked = true
        notifyDataSetChanged()
    }

    /** Marks the row at position as the chosen address and redraws the rows. */
    fun selectAt(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun showMessage(position: Int) {
        // The address at the position was deleted on the server: it leaves the list.
        if (position in addresses.indices) addresses.removeAt(position)
        selectAt(position)
        // Tells the listener whether the list is now empty. Removing the only address leaves size
        // 0 and calls showLoading(true).
        addressSelectListener.showLoading(addresses.size == 0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeliveryAddressViewHolder {
        return DeliveryAddressViewHolder(parent, cartResponse, this)
    }

    override fun onBindViewHolder(holder: DeliveryAddressViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val view = holder.itemView
        selectedPosition = AppUtils.getSelectedAddressPosition(view.context)
        // Bound rows are reused, so both branches set the radio state and the background
        // explicitly.
        if (selectedPosition == position) {
            view.findViewById<AppCompatRadioButton>(R.id.rbAddress).isChecked = true
            addressSelectListener.showMessage(position, addresses[position].userPincode.toString())
            AppUtils.saveSelectedAddress(view.context, addresses[position])
            view.findViewById<ConstraintLayout>(R.id.layoutAddressItem).setBackgroundColor(
                ContextCompat.getColor(view.context, R.color.white_shade_6)
            )
        } else {
            view.findViewById<ConstraintLayout>(R.id.layoutAddressItem).setBackgroundColor(
                ContextCompat.getColor(view.context, R.color.white)
            )
            view.findViewById<AppCompatRadioButton>(R.id.rbAddress).isChecked = false
        }
    }
}
