/*
 * Handles a tap by finishing the given referral programme activity.
 */
package app.referral2

import android.view.View
import com.o1.shop.ui.referralProgramme.ReferralProgrammeActivity

class CloseActivityClickListener(val activity: ReferralProgrammeActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.finish()
    }
}
