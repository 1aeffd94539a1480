/*
 * Routes the two clicks on the address search screen through one listener. The action code picks
 * the behaviour: 0 closes the screen, 1 opens the add-address screen, and any other code throws.
 */
package com.o1.shop.ui.useraddress.addressList

import android.view.View
import com.o1.shop.ui.useraddress.addUserAddress.AddEditAddressActivity

class ActionClickListener(private val action:Int,private val target:Any): View.OnClickListener {

    override fun onClick(view: View?) {
        when(action){
            0->{
                // The cast throws ClassCastException if the target is anything but a
                // SearchAddressActivity.
                target as SearchAddressActivity
                target.finish()
            }
            1->{
                target as SearchAddressActivity
                target.startActivity(AddEditAddressActivity.intentFactory.create(target, null))
            }
            else -> throw NullPointerException()
        }
    }
}
