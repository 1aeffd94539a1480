/*
 * Click listener that ends the given DashInstagramProductsActivity by calling its finish method on
 * every click.
 */
package app.instagram.products

import android.view.View
import com.o1.shop.ui.dashProductManagement.DashInstagramProductsActivity

class ActivityFinishClickListener(val activity: DashInstagramProductsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
