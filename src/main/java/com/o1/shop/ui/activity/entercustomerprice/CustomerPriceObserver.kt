/*
 * Reacts to a Boolean LiveData for EnterCustomerPriceActivity, with the constructor mode choosing
 * the reaction: mode 0 shows or hides the loader, and mode 1 opens the address list with the
 * activity's cart. A null value does nothing, and any other mode throws.
 */
package com.o1.shop.ui.activity.entercustomerprice

import android.view.View
import androidx.lifecycle.Observer
import com.o1.shop.ui.useraddress.addressList.UserAddressActivity
import kotlinx.android.synthetic.main.activity_enter_cutomer_price.*

class CustomerPriceObserver<T> constructor(private val mode : Int, private val activity : Any) : Observer<Boolean>{
    override fun onChanged(isLoading: Boolean?) {
        when(mode){
            0 -> (activity as EnterCustomerPriceActivity).apply {
                isLoading?.let {
                    cart_customer_price_loader.visibility = if (it) View.VISIBLE else View.GONE
                }
            }

            // Any non-null value starts the screen, false as well as true, and cartDetails must
            // already be set by then.
            1 -> (activity as EnterCustomerPriceActivity).apply {
                 isLoading?.let {
                     startActivity(UserAddressActivity.createIntent(this,
                         false,
                        cartDetails
                     ))
                 }
            }
            else -> throw NullPointerException()
        }
    }
}
