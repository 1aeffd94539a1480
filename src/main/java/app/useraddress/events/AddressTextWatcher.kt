/*
 * Validates the address form as the user types, with one listener shared by several fields. On
 * each text change all five field handlers run in turn. Each handler returns early unless its view
 * exists and the hash of that view's current text equals the hash of the changed text, so normally
 * only the edited field is handled. A passing field forwards its raw text to onInputChanged and
 * hides its error label, while a failing one shows an error through the activity. After the
 * handlers, the activity reads the form into its address and then recomputes the save button
 * state.
 */
package app.useraddress.events

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.o1.dash101.R
import com.o1.shop.ui.useraddress.addUserAddress.AddEditNewAddressActivity
import com.o1.shop.ui.view.CustomFontEditText
import app.util.InputValidator

/**
 * TextWatcher shared by the address form fields (name, phone, house, colony, landmark).
 *
 * Each field is handled by its own small private method; a method only acts when
 * the changed text belongs to its field, detected by comparing hash codes.
 */
class AddressTextWatcher(
    private val activity: AddEditNewAddressActivity,
    private val onInputChanged: (String) -> Unit
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        nameWatcher(s)
        phoneWatcher(s)
        houseWatcher(s)   // ✅ check for house
        colonyWatcher(s)  // ✅ check for colony
        landmarkWatcher(s)
        // Runs after every change, even when no handler matched or validation failed.
        activity.readFormIntoAddress()
        activity.updateSaveButtonState()
    }

    override fun afterTextChanged(s: Editable?) {}

    /** Validates the contact person name field. */
    private fun nameWatcher(s: CharSequence?) {
        // Skips when the activity returns no view for this id.
        if ((activity.findCachedViewById(R.id.customerName) as TextInputEditText?) == null) return
        // Null view text counts as 0, and a null s also hashes to 0, so a field without text
        // matches a null change.
        if (((activity.findCachedViewById(R.id.customerName) as TextInputEditText).text?.hashCode() ?: 0) != s.hashCode()) return

        // Whitespace-only input counts as empty: the label is hidden and validity refreshed
        // without validating.
        if (s.toString().trim().isNotEmpty()) {
            if (InputValidator.isValidName(activity, s.toString().trim())) {
                // Forwards the untrimmed text, although validation used the trimmed copy.
                onInputChanged(s.toString())
                activity.findCachedViewById(R.id.errorCustomerName).visibility = View.GONE
            } else {
                // Unlike the empty branch, an invalid name does not refresh form validity here.
                activity.showNameError()
            }
        } else {
            activity.findCachedViewById(R.id.errorCustomerName).visibility = View.GONE
            activity.refreshFormValidity()
        }
    }

    /** Validates the contact person phone number field. */
    private fun phoneWatcher(s: CharSequence?) {
        if ((activity.findCachedViewById(R.id.customerPhone) as CustomFontEditText?) == null) return
        if (((activity.findCachedViewById(R.id.customerPhone) as CustomFontEditText).text?.hashCode() ?: 0) != s.hashCode()) return

        if (s.toString().trim().isNotEmpty()) {
            if (InputValidator.isValidPhoneNumber(activity, s.toString().trim())) {
                onInputChanged(s.toString())
                activity.findCachedViewById(R.id.errorMessagePhoneNumber).visibility = View.GONE
            } else {
                activity.showPhoneError()
            }
            // For non-blank phone input, validity is refreshed whether or not validation passed.
            activity.refreshFormValidity()
        } else {
            // Unlike the other fields, blank phone input shows its error label.
            activity.findCachedViewById(R.id.errorMessagePhoneNumber).visibility = View.VISIBLE
            // Only truly empty text refreshes validity; whitespace such as "  " keeps the label
            // visible without a refresh.
            if (s.toString().isEmpty()) {
                activity.refreshFormValidity()
            }
        }
    }

    /** Validates the colony field; shakes its layout once the text reaches 300 characters. */
    private fun colonyWatcher(s: CharSequence?) {
        if ((activity.findCachedViewById(R.id.customerColony) as CustomFontEditText?) == null) return
        if (((activity.findCachedViewById(R.id.customerColony) as CustomFontEditText).text?.hashCode() ?: 0) != s.hashCode()) return

        if (s.toString().trim().isNotEmpty()) {
            // Colony is checked with the landmark rule, not the address-line rule used for the
            // house field.
            if (InputValidator.isValidLandmark(activity, s.toString().trim())) {
                onInputChanged(s.toString())
                activity.findCachedViewById(R.id.errorMessageColony).visibility = View.GONE
            } else {
                activity.showErrorView(activity.findCachedViewById(R.id.errorMessageColony))
            }

            // Uses the untrimmed length and runs whether or not validation passed, so text of 300
            // or more characters shakes the layout on each further change.
            if (s.toString().length >= 300) {
                (activity.findCachedViewById(R.id.colonyLayout) as TextInputLayout).startAnimation(activity.shakeAnimation)
            }
        } else {
            activity.findCachedViewById(R.id.errorMessageColony).visibility = View.GONE
            activity.refreshFormValidity()
        }
    }

    /** Validates the house / flat number field; shakes its layout once the text reaches 300 characters. */
    private fun houseWatcher(s: CharSequence?) {
        if ((activity.findCachedViewById(R.id.customerFlatNum) as CustomFontEditText?) == null) return
        if (((activity.findCachedViewById(R.id.customerFlatNum) as CustomFontEditText).text?.hashCode() ?: 0) != s.hashCode()) return

        if (s.toString().trim().isNotEmpty()) {
            if (InputValidator.isValidAddressLine(activity, s.toString().trim())) {
                onInputChanged(s.toString())
                activity.findCachedViewById(R.id.errorMessageFlatNumber).visibility = View.GONE
            } else {
                activity.showErrorView(activity.findCachedViewById(R.id.errorMessageFlatNumber))
            }

            // Same untrimmed 300-character threshold as colony; it only animates and leaves the
            // text as typed.
            if (s.toString().length >= 300) {
                (activity.findCachedViewById(R.id.houseLayout) as TextInputLayout).startAnimation(activity.shakeAnimation)
            }
        } else {
            activity.findCachedViewById(R.id.errorMessageFlatNumber).visibility = View.GONE
            activity.refreshFormValidity()
        }
    }

    /** Validates the landmark field, empty text included. */
    private fun landmarkWatcher(s: CharSequence?) {
        if ((activity.findCachedViewById(R.id.landmark) as CustomFontEditText?) == null) return
        if (((activity.findCachedViewById(R.id.landmark) as CustomFontEditText).text?.hashCode() ?: 0) != s.hashCode()) return

        // No blank check here: empty or whitespace-only text is trimmed to "" and goes straight to
        // validation.
        if (InputValidator.isValidLandmark(activity, s.toString().trim())) {
            onInputChanged(s.toString())
            activity.findCachedViewById(R.id.errorMessageLandmark).visibility = View.GONE
        } else {
            // On failure, sets the error text itself, shows the label and disables the place-order
            // button, rather than using a show-error helper.
            activity.setErrorText(activity.findCachedViewById(R.id.errorMessageLandmark),
                activity.getString(R.string.ERROR_enterValidLandmark))
            activity.findCachedViewById(R.id.errorMessageLandmark).visibility = View.VISIBLE
            activity.disablePlaceOrderButton()
        }
    }
}
