/*
 * Closes the given activity whenever the view this listener is attached to is clicked.
 */
package categories.option

import android.view.View
import com.o1.shop.ui.categoriesOption.CategoriesOptionActivity

class BackClickListener(private val activity: CategoriesOptionActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        activity.finish()
    }

}
