/*
 * Validates the address form's text fields as the user types, with one watcher attached to several
 * fields. onTextChanged finds the edited field by comparing the hash of each field's current text
 * with the hash of the changed text, then runs that field's checks. Valid text goes to the
 * callback and hides the field's error; invalid text shows an error through the activity.
 */
package app.useraddress.events

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.util.InputValidator
import com.o1.dash101.R
import com.o1.shop.ui.useraddress.addUserAddress.AddEditAddressActivity
import kotlinx.android.synthetic.main.activity_add_edit_address.*

class AddressFieldWatcher(
    private val activity: AddEditAddressActivity,
    private val callback: (String) -> Unit
) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
    }

    // The five field checks are separate ifs, not an else chain, so every field whose text hashes
    // the same as the changed text runs its branch; a field missing from the layout is skipped by
    // the safe call.
    override fun onTextChanged(
        charSequence: CharSequence?,
        index: Int,
        offset: Int,
        count: Int
    ) {
        activity.customerName?.let {
            if (it.text.hashCode() == charSequence.hashCode()) {
                if (charSequence.toString().isNotEmpty()) {
                    val name = charSequence.toString()
                    if (InputValidator.isValidName(activity, name)) {
                        callback.invoke(name)
                        activity.errorCustomerName.visibility = View.GONE
                    } else {
                        activity.showNameError()
                    }
                } else {
                    // Clearing the name removes its error and re-runs form validation; the
                    // callback is not called with empty text.
                    activity.errorCustomerName.visibility = View.GONE
                    if (charSequence.toString().isEmpty()) {
                        activity.validateForm()
                    }
                }
            }
        }
        activity.customerPhone?.let {
            // Phone text is never passed to the callback and empty phone text does nothing; at ten
            // or more characters the error label hides, and any non-empty text re-runs form
            // validation, e.g. nine digits revalidate but keep the error shown.
            if (it.text.hashCode() == charSequence.hashCode() && charSequence.toString().isNotEmpty()) {
                if (charSequence.toString().length >= 10) {
                    activity.errorMessagePhoneNumber.visibility = View.GONE
                }
                activity.validateForm()
            }
        }
        activity.customerFlatNum?.let {
            if (it.text.hashCode() == charSequence.hashCode()) {
                if (charSequence.toString().isNotEmpty()) {
                    val addres = charSequence.toString()
                    if (InputValidator.isValidAddressLine(activity, addres)) {
                        callback.invoke(addres)
                        activity.errorMessageFlatNumber.visibility = View.GONE
                    } else {
                        activity.showFieldError(activity.errorMessageFlatNumber)
                    }
                    // Length is checked separately from validity: at 300 characters or more the
                    // flat layout shakes, whether or not the text passed.
                    if (charSequence.toString().length >= 300) {
                        activity.houseLayout.startAnimation(activity.shakeAnim)
                    }
                } else {
                    activity.errorMessageFlatNumber.visibility = View.GONE
                    if (charSequence.toString().isEmpty()) {
                        activity.validateForm()
                    }
                }
            }
        }
        activity.customerColony?.let {
            if (it.text.hashCode() == charSequence.hashCode()) {
                if (charSequence.toString().isNotEmpty()) {
                    val colony = charSequence.toString()
                    // The colony field is checked with the landmark rule, not the address-line
                    // rule used for the flat number.
                    if (InputValidator.isValidLandmark(activity, colony)) {
                        callback.invoke(colony)
                        activity.errorMessageColony.visibility = View.GONE
                    } else {
                        activity.showFieldError(activity.errorMessageColony)
                    }
                    if (charSequence.toString().length >= 300) {
                        activity.colonyLayout.startAnimation(activity.shakeAnim)
                    }
                } else {
                    activity.errorMessageColony.visibility = View.GONE
                    if (charSequence.toString().isEmpty()) {
                        activity.validateForm()
                    }
                }
            }
        }
        activity.landmark?.let {
            if (it.text.hashCode() == charSequence.hashCode()) {
                // The landmark field has no empty-text branch, so clearing it still goes through
                // isValidLandmark, and a failure both sets the inline message and shows a
                // form-level error.
                val colony = charSequence.toString()
                if (InputValidator.isValidLandmark(activity, colony)) {
                    callback.invoke(colony)
                    activity.errorMessageLandmark.visibility = View.GONE
                } else {
                    activity.errorMessageLandmark.apply {

                        activity.setErrorText(
                            this,
                            activity.getString(R.string.ERROR_enterValidLandmark)
                        )
                        this.visibility = View.VISIBLE
                    }
                    activity.showFormError(activity.getString(R.string.CHECKOUTFLOW_enterValidLandmark))
                }
            }
        }
    }

    override fun beforeTextChanged(
        charSequence: CharSequence?,
        index: Int,
        offset: Int,
        count: Int
    ) {
    }
}
