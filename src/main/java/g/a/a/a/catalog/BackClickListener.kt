/*
 * Routes a click to the hosting activity's back press, and does nothing when the fragment has no
 * activity.
 */
package g.a.a.a.catalog

import android.view.View

class BackClickListener(val catalogFragment: YourCatalogFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        catalogFragment.activity?.onBackPressed()
    }
}
