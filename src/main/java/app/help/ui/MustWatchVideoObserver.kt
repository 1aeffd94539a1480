/*
 * Binds a must-watch video item to its row whenever the observed data changes: the title, an
 * optional duration, a thumbnail loaded with Glide and a VideoClickListener for taps.
 */
package app.help.ui

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.help.MustWatchVideoItem

class MustWatchVideoObserver(private val view: View): Observer<MustWatchVideoItem> {

    override fun onChanged(mustWatchVideoItem: MustWatchVideoItem) {
        view.findViewById<CustomTextView>(R.id.tvTitle).text = mustWatchVideoItem.title
        // Duration is hidden when null or empty. It is made visible again otherwise, because an
        // earlier item on the same view may have hidden it.
        if(mustWatchVideoItem.duration != null && mustWatchVideoItem.duration != ""){
            view.findViewById<CustomTextView>(R.id.duration).visibility = View.VISIBLE
            view.findViewById<CustomTextView>(R.id.duration).text = mustWatchVideoItem.duration
        }
        else{
            view.findViewById<CustomTextView>(R.id.duration).visibility = View.GONE
        }

        Glide.with(view.context)
                .load(mustWatchVideoItem.imageUrl)
                .into(view.findViewById<AppCompatImageView>(R.id.ivThumbnail))
        view.setOnClickListener(VideoClickListener(view, mustWatchVideoItem))
    }


}
