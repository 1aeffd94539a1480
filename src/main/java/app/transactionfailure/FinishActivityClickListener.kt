/*
 * Finishes the transaction-failure activity when the view it is attached to is clicked.
 */
package app.transactionfailure

import android.view.View
import com.o1.shop.ui.activity.transactionfailure.TransactionFailureActivity

class FinishActivityClickListener(private val activity: TransactionFailureActivity) :
    View.OnClickListener {
    override fun onClick(view: View) {
        activity.finish()
    }
}
