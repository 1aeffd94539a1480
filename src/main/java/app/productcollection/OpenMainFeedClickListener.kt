/*
 * On click, starts the main feed from the fragment; the fragment must be attached, because its
 * context is forced non-null.
 */
package app.productcollection

import android.view.View
import com.o1.shop.ui.mainFeed.MainFeedActivity

class OpenMainFeedClickListener(private val fragment: ProductCollectionFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.startActivity(MainFeedActivity.Intents.createFeedIntent(fragment.context!!))
    }
}
