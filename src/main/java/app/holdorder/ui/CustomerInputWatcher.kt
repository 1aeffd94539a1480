/*
 * Reacts to typing in the customer name, phone and address fields of the hold-order address edit
 * screen. It works out which field changed by comparing the incoming text's hash code with each
 * field's current text. Valid name or address text goes to the setCustomerName callback and hides
 * that field's error view. Invalid text shows an error through the fragment, and emptied fields or
 * phone entries make the fragment recheck the form with validateFields.
 */
package app.holdorder.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import app.util.InputValidator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.o1.dash101.R

/**
 * Only the fragment and the callback are stored, so each keystroke looks up its views through the
 * fragment again instead of caching them.
 */
class CustomerInputWatcher(
    private val fragment: HoldOrderEditAddressFragment,
    private val setCustomerName: (String) -> Unit
) : TextWatcher {
    /**
     * All the work happens here and not in afterTextChanged, and each of the three field blocks
     * below is checked on its own.
     */
    override fun onTextChanged(startedEnteringChar: CharSequence?, start: Int, before: Int, count: Int) {
        val tietCustomerName = fragment.getViewById(R.id.etCustomerName) as TextInputEditText?
        if (tietCustomerName != null && tietCustomerName.text.hashCode() == startedEnteringChar.hashCode()) {
            if (startedEnteringChar.toString().isNotEmpty()) {
                // The not-null assertion on activity assumes the fragment is attached while the
                // user types, and the validator is given that activity.
                if (InputValidator.isValidName(fragment.activity!!, startedEnteringChar.toString())) {
                    setCustomerName(startedEnteringChar.toString())
                    fragment.getViewById(R.id.errorCustomerName)!!.visibility = View.GONE
                } else {
                    fragment.showNameError()
                }
            } else {
                // Clearing the name hides its error and lets the fragment recheck the whole form.
                fragment.getViewById(R.id.errorCustomerName)!!.visibility = View.GONE
                if(startedEnteringChar.toString().isEmpty()){
                    fragment.validateFields()
                }
            }
        }

        val etCustomerPhoneNumber = fragment.getViewById(R.id.etCustomerPhoneNumber) as EditText?
        if (etCustomerPhoneNumber != null && etCustomerPhoneNumber.text.hashCode() == startedEnteringChar.hashCode()) {
            if (startedEnteringChar.toString().isNotEmpty()) {
                // The phone error hides only at ten or more characters: 9 digits leave it as it is
                // and 10 hide it. validateFields runs for any non-empty text, and an emptied phone
                // field triggers nothing.
                if (startedEnteringChar.toString().length >= 10) {
                    fragment.getViewById(R.id.errorMessagePhoneNumber)!!.visibility = View.GONE
                }
                fragment.validateFields()
            }
        }

        val etCustomerAddress = fragment.getViewById(R.id.etCustomerAddress) as EditText?
        if (etCustomerAddress != null && etCustomerAddress.text.hashCode() == startedEnteringChar.hashCode()) {
            if (startedEnteringChar.toString().isNotEmpty()) {
                if (InputValidator.isValidAddressLine(fragment.activity!!, startedEnteringChar.toString())) {
                    setCustomerName(startedEnteringChar.toString())
                    fragment.getViewById(R.id.errorMessageFlatNumber)!!.visibility = View.GONE
                } else {
                    // Invalid address text puts the localized error message into the flat-number
                    // error view, shows that view and disables the save button.
                    val errorMessageFlatNumber = fragment.getViewById(R.id.errorMessageFlatNumber)!!
                    fragment.showErrorText(
                        errorMessageFlatNumber,
                        fragment.getString(R.string.ERROR_enterValidAddress)
                    )
                    errorMessageFlatNumber.visibility = View.VISIBLE
                    fragment.disableSaveButton()
                }
                // From 300 characters on, the address layout shakes on every further change, so
                // typing the 300th character is the first to start the animation.
                if (startedEnteringChar.toString().length >= 300) {
                    (fragment.getViewById(R.id.textInputLayoutAddress) as TextInputLayout)
                        .startAnimation(fragment.shakeAnimation)
                }
            } else {
                // Clearing the address hides its error and rechecks the form, the same as for the
                // name field.
                fragment.getViewById(R.id.errorMessageFlatNumber)!!.visibility = View.GONE
                if(startedEnteringChar.toString().isEmpty()){
                    fragment.validateFields()
                }
            }
        }
    }

    /**
     * Left empty because only onTextChanged is used.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
    }
}
