/*
 * Handles a successful pincode lookup for HoldOrderEditAddressFragment: it shows the state field,
 * clears the pincode error and then validates the form again.
 */
package app.holdorder.ui

import android.view.View
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.o1.dash101.R
import com.melvevia.client.remote.response.PincodeDataResponse
import io.reactivex.functions.Consumer

// Fills in state and city from the resolved pincode.
class PincodeSuccessConsumer<T>(private val fragment: HoldOrderEditAddressFragment) : Consumer<T> {
    override fun accept(t: T) {
        // The emitted value must be a PincodeDataResponse, or this cast throws.
        val response = t as PincodeDataResponse
        // Sets the opposite of what PincodeErrorConsumer sets on a failed lookup.
        fragment.isInitialPincode = true
        fragment.requireView().findViewById<TextInputLayout>(R.id.textInputLayoutState).visibility = View.VISIBLE
        fragment.requireView().findViewById<EditText>(R.id.etState).setText(response.state)
        fragment.requireView().findViewById<EditText>(R.id.etCity).setText(response.city)
        fragment.requireView().findViewById<View>(R.id.errorMessagePinCode).visibility = View.GONE
        // Runs last, so validation sees the state and city that were just filled in.
        fragment.validateFields()
    }
}
