/*
 * On click, finishes the NewUserAddressActivity it was given, closing that screen.
 */
package app.address.delivery

import android.view.View
import com.o1.shop.ui.useraddress.addressList.NewUserAddressActivity

class NewAddressBackListener(private val activity: NewUserAddressActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.finish()
    }
}
