/*
 * Click listener that asks the fragment to dismiss its credit slider with the slide-down
 * animation.
 */
package app.catalog.feed

import android.view.View
import com.o1.dash101.R
import com.ixneto.wallet.ExpiringCredits

class SlideDownClickListener(
    private val fragment: PopularCatalogFeedFragment,
    credits: ExpiringCredits
) : View.OnClickListener {


    override fun onClick(v: View) {
        fragment.dismissCreditSlider(R.anim.credit_popup_slide_down)
    }
}
