/*
 * RxJava consumer that ignores the value it gets and only hides the address activity's loader.
 */
package app.useraddress.events

import com.o1.shop.ui.useraddress.addUserAddress.AddEditAddressActivity
import io.reactivex.functions.Consumer

class ActivityErrorConsumer<T : Any?>(
    private val activity: AddEditAddressActivity
) : Consumer<T> {

    override fun accept(throwable: T) {
        activity.hideLoader()
    }
}
