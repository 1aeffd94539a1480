/*
 * Stores each received SMS code in the activity's otpFlowSource; a null code leaves it unchanged.
 */
package app.ui.listeners

import com.o1.shop.ui.activity.ABProfileAttributesActivity
import app.util.SmsCodeReader.SmsCodeListener

class ProfileStringCallback (private val activity: ABProfileAttributesActivity) : SmsCodeListener  {

    override fun onCodeReceived(code: String?) {
        activity.otpFlowSource = code ?: return
    }
}
