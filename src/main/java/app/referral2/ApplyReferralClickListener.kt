/*
 * Handles taps on the apply button by reading the referral code field and handing the code to the
 * dialog's listener.
 */
package app.referral2

import android.view.View
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomFontEditText

internal class ApplyReferralClickListener(val view: View, val dialogListener: ReferralDialogFragment) : View.OnClickListener {
    override fun onClick(clickedView: View?) {
        // Blank or whitespace-only input is ignored. Otherwise the untrimmed text is sent, and
        // nothing happens when the listener is null.
        if (!view.findViewById<CustomFontEditText>(R.id.et_referral_code).text.toString().isBlank())
            dialogListener.listener?.onApplyCode(view.findViewById<CustomFontEditText>(R.id.et_referral_code).text.toString())
    }
}
