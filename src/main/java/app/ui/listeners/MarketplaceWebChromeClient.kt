/*
 * Supplies the video poster for a Marketplace tutorial web view: when the default poster is
 * non-null, the bitmap from AppUtils.getLogoBitmap replaces it if that bitmap is non-null;
 * otherwise the default is returned.
 */
package app.ui.listeners

import android.graphics.Bitmap
import android.webkit.WebChromeClient
import app.util.AppUtils
import com.o1.shop.ui.activity.MarketplaceTutorialActivity

internal class MarketplaceWebChromeClient(private val activity: MarketplaceTutorialActivity) : WebChromeClient() {

    override fun getDefaultVideoPoster(): Bitmap? {
        // Replace an existing default poster with the app's bitmap when one is available
        if (super.getDefaultVideoPoster() != null) {
            val defaultVideoPosterResult = AppUtils.getLogoBitmap(activity)
            if (defaultVideoPosterResult != null) {
                return defaultVideoPosterResult
            }
        }
        return super.getDefaultVideoPoster()
    }
}
