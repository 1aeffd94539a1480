/*
 * Watches the pincode field and, once it holds exactly six digits, asks the fragment's view model
 * for that pincode's data, sending the result to the success and error consumers. Shorter input
 * hides the state field and the pincode error, then rechecks the form. Every edit marks the
 * address as edited.
 */
package app.holdorder.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.google.android.material.textfield.TextInputLayout
import com.o1.dash101.R
import com.melvevia.client.remote.request.PincodeDataFetchRequest

class PincodeTextWatcher(private val fragment: HoldOrderEditAddressFragment) : TextWatcher {
    override fun afterTextChanged(pincode: Editable?) {
        // Under six characters the state field is hidden with INVISIBLE, which keeps its layout
        // space.
        if (pincode != null && pincode.length < 6) {
            if ((fragment.getViewById(R.id.textInputLayoutState) as TextInputLayout).visibility == View.VISIBLE) {
                (fragment.getViewById(R.id.textInputLayoutState) as TextInputLayout).visibility = View.INVISIBLE
            }
        }
        fragment.addressEditedStatus = "YES"
        val pinCodeStr = pincode.toString()
        // The anchored pattern accepts exactly six digits: 560001 is sent as the integer 560001,
        // while 56000a or 5600012 are not sent.
        if (pinCodeStr.matches(Regex("^\\d{6}$"))) {
            // Pincode is 6 digits long, make the API call
            val enteredPincode = pinCodeStr.toInt()
            // Adding the subscription to the fragment's disposables lets the fragment dispose of
            // it along with its other subscriptions.
            fragment.disposables.add(
                fragment.viewModel.getPincodeDataFromServer(PincodeDataFetchRequest(enteredPincode))
                    .subscribe(
                        PincodeSuccessConsumer(fragment),
                        PincodeErrorConsumer(fragment)
                    )
            )
        } else {
            fragment.isInitialPincode = false
            // Six or more characters that are not all digits skip this branch, so the pincode
            // error view keeps its current visibility.
            if (pinCodeStr.isEmpty() || pinCodeStr.length < 6) {
                fragment.getViewById(R.id.errorMessagePinCode)!!.visibility =
                    View.GONE
                fragment.validateFields()
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Do nothing
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Do nothing
    }
}
