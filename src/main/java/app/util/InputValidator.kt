/*
 * Checkout input checks: a fixed mapping of pincode error messages to short labels, plus format
 * validators for phone number, pincode, name, address line and landmark. The phone and pincode
 * checks pick their regex by comparing a label with string resources, so they depend on those
 * resource texts.
 */
package app.util

import android.annotation.SuppressLint
import android.content.Context
import com.o1.dash101.R
import java.util.regex.Pattern

object InputValidator {
    @JvmField
    val addressRegex = "^[#.0-9a-zA-Z\\s,&/@;:()-]+\$".toRegex()

    @SuppressLint("DefaultLocale")
    @JvmStatic
    fun simplifyUnavailableMessage(strMsg: String): String {
        val strippedLower = strMsg.toLowerCase()
        // Matches are exact, case-insensitive comparisons of the full message; for example, "cod
        // is unavailable for this pincode" gives "COD unavailable", and any extra text falls
        // through to "Pincode Unserviceable".
        if (strippedLower.equals("PAYTM is unavailable for this pincode", true)) {
            return "Paytm unavailable"
        }
        if (strippedLower.equals(
                "ONLINEPAYMENT is unavailable for this pincode",
                true
            )
        ) return "Online Payment unavailable"
        if (strippedLower.equals("COD is unavailable for this pincode", true)) {
            return "COD unavailable"
        }
        return "Pincode Unserviceable"
    }

    @JvmStatic
    fun matchesPincodeOrPhonePattern(
        context: Context,
        input: String?,
        label: String?
    ): Boolean {
        // The label picks the pattern case-insensitively: the phone label needs 10 digits starting
        // with 6 to 9, the pincode label needs exactly 6 digits, and any other label, or null,
        // needs 10 digits of any kind.
        return Pattern.matches(
            if (label.equals(
                    context.resources.getString(R.string.CHECKOUTFLOW_phone),
                    true
                )
            ) {
                "^[6789]\\d{9}\$"
            } else if (label.equals(
                    context.resources.getString(R.string.CHECKOUTFLOW_pincode),
                    true
                )
            ) {
               "^[0-9]{6}\$"
            } else
                "^[0-9]{10}$", input
        )

    }

    @JvmStatic
    fun isValidPhoneNumber(context: Context, phoneNumber: String): Boolean {
        // "9876543210" passes, while "5876543210" fails the leading-digit rule.
        return phoneNumber.length == 10 && matchesPincodeOrPhonePattern(
            context,
            phoneNumber,
            context.resources.getString(R.string.CHECKOUTFLOW_phone)
        )
    }

    @JvmStatic
    fun isValidName(context: Context, userName: String): Boolean {
        // Regex.matches needs the whole trimmed name to match, so "J. Doe" passes while "O'Neil"
        // and "Anne2" fail.
        if (userName.trim().toString().length <= 0 || !Regex("[a-zA-Z .]+").matches(
                userName.trim().toString()
            )
        ) {
            return false
        }
        return true
    }

    @JvmStatic
    fun isValidAddressLine(context: Context, addressLine: String): Boolean {
        if (addressLine.trim().toString().length <= 0 || !addressRegex.matches(addressLine)) {
            return false
        }
        return true
    }

    @JvmStatic
    fun isValidLandmark(context: Context, userAddressLandmark: String): Boolean {
        // The landmark is optional: empty or blank input is accepted, and only non-blank text is
        // checked against addressRegex.
        if (userAddressLandmark.trim().toString().length != 0 && !addressRegex.matches(userAddressLandmark)) {
            return false
        }
        return true
    }

    @JvmStatic
    fun isValidPincode(context: Context, pinCode: String): Boolean {
        return pinCode.length == 6 && matchesPincodeOrPhonePattern(
            context,
            pinCode,
            context.resources.getString(R.string.CHECKOUTFLOW_pincode)
        )
    }
}
