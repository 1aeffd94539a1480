/*
 * Glide request listener that hides the card's image progress bar once a cover image load
 * finishes, whether it succeeded or failed.
 */
package app.ixmeria

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ProgressBar
import com.bumptech.glide.load.engine.GlideException
import com.o1.dash101.R
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ProgressHideListener(private val root: View) : RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        root.findViewById<ProgressBar>(R.id.img_gcd_share_daily_progress_bar).visibility = View.GONE
        // Returning false leaves the failure to Glide's normal handling, which applies the error
        // drawable to the target.
        return false
    }

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        root.findViewById<ProgressBar>(R.id.img_gcd_share_daily_progress_bar).visibility = View.GONE

        // Returning false lets Glide place the loaded image into the target as usual.
        return false
    }
}
