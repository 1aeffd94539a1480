/*
 * Click handler that only finishes the cancellation activity, with no network call or broadcast.
 */
package suborders.cancel

import android.view.View
import com.o1.shop.ui.garlaVo.suborderCancellation.SupplySuborderCancellationMainActivity

class CloseActivityListener(val activity: SupplySuborderCancellationMainActivity) :View.OnClickListener
{
    override fun onClick(v: View) {

        activity.finish()
    }
}
