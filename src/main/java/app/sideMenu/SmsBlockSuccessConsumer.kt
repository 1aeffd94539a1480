/*
 * After a non-null toggle response, sets the SMS block flag to the inverse of isAddWebsiteLink.
 * Only when this differs from the stored flag does it save the flag, post it to smsBlockLive and
 * show a toast.
 */
package app.sideMenu

import android.content.Context
import com.ixneto.SuccessResponse
import io.reactivex.functions.Consumer
import app.core.bundle.UiUtils
import app.util.AppUtils

class SmsBlockSuccessConsumer(
        private val viewModel: ResellerViewModel,
        private val context: Context,
        private val isAddWebsiteLink: Boolean
) : Consumer<SuccessResponse> {
    override fun accept(response: SuccessResponse?) {
        if (response != null) {
            // For example, isAddWebsiteLink true gives isBlockSms false, and the toast reads "SMS
            // turned on".
            val isBlockSms = !isAddWebsiteLink
            if (viewModel.userRepository.isBlockBuyerSms() != isBlockSms) {
                UiUtils.saveBooleanPreference(viewModel.userRepository.userPreferences.sharedPreferences,
                        "BLOCK_BUYER_SMS_PREFRENCE", isBlockSms)
                viewModel.smsBlockLive.postValue(isBlockSms)
                AppUtils.showShortGreyToast(context, "SMS turned " + if (!isBlockSms) "on" else "off")
            }
        }
    }
}
