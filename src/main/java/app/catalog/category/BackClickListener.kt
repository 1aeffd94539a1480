/*
 * Forwards a click to the host activity's back press, if attached.
 */
package app.catalog.category

import android.view.View

class BackClickListener(val fragment: CategoryListFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.activity?.onBackPressed()
    }
}
