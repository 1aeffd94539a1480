/*
 * Click listener that forwards any view click to its activity's back-press handling.
 */
package app.wallet.termsfaqs

import android.view.View
import com.o1.shop.ui.dorralio.termsandusagefaqs.WalletTermsAndUsageFaqsActivity

class BackButtonListener(val activity: WalletTermsAndUsageFaqsActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.onBackPressed()
    }
}
