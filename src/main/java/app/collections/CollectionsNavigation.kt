/*
 * Each function only builds an Intent and starts nothing, so the caller passes it to
 * startActivity. The wishlist and plain home intents are built here. The cart, search and feed-tab
 * home intents come from factories on those activities, which set their own extras and flags.
 */
package app.collections

import android.content.Context
import android.content.Intent
import com.o1.shop.ui.activity.cartdetail.CartDetailActivity
import com.o1.shop.ui.mainFeed.MainFeedActivity
import com.o1.shop.ui.search.SearchActivity
import com.o1.shop.ui.wishlist.WishlistActivity

/*
 * The screens the collections list's navigation bar opens: wishlist, cart, search and home.
 */

fun WishListActivityIntent(context: Context, openFavouriteTab: Boolean): Intent =
    Intent(context, WishlistActivity::class.java).putExtra("OPEN_FAVOURITE_TAB", openFavouriteTab)

fun CartActivityIntent(context: Context): Intent = CartDetailActivity.createIntent(context)

/**
 * The search factory's second argument is left null.
 */
fun SearchActivityIntent(context: Context): Intent = SearchActivity.newIntent(context, null)

/** With openFeedTab the main feed comes back on its feed tab, above nothing else of the app. */
fun HomeActivityIntent(context: Context, openFeedTab: Boolean): Intent =
    if (openFeedTab) MainFeedActivity.Intents.createFeedIntent(context) else Intent(context, MainFeedActivity::class.java)
