/*
 * Closes the address list screen by finishing the UserAddressActivity it was given.
 */
package app.address.delivery

import android.view.View
import com.o1.shop.ui.useraddress.addressList.UserAddressActivity

class AddressBackListener(private val activity: UserAddressActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.finish()
    }
}
