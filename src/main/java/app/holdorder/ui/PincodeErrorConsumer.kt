package app.holdorder.ui

import android.view.View
import com.google.android.material.textfield.TextInputLayout
import com.o1.dash101.R
import io.reactivex.functions.Consumer

// Hides the state field and shows the pincode error when the lookup fails.
class PincodeErrorConsumer<T>(private val fragment: HoldOrderEditAddressFragment) : Consumer<T> {
    /**
     * Assumes the emitted item is a Throwable; it is cast but not otherwise used.
     */
    override fun accept(t: T) {
        val throwable = t as Throwable
        // Clears the resolved flag before validating so the failed pincode cannot pass.
        fragment.isInitialPincode = false
        fragment.requireView().findViewById<TextInputLayout>(R.id.textInputLayoutState).visibility = View.GONE
        fragment.showPincodeError()
        fragment.validateFields()
    }
}
