/*
 * Closes the given category selection activity whenever the view it is set on is clicked.
 */
package app.ixrero

import android.view.View
import com.o1.shop.ui.ixreRo.ProductCategorySelectionActivity

class FinishClickListener(private val activity: ProductCategorySelectionActivity) : View.OnClickListener {

    override fun onClick(arg0: View) {
        activity.finish();
    }
}
