/*
 * On each data change, loads the selling tip image with Glide into imageView and sets a
 * SellingTipClickListener for the item on the row.
 */
package app.help.ui

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.ixneto.help.SellingTipItem

class SellingTipObserver(private val view: View): Observer<SellingTipItem> {
    override fun onChanged(item: SellingTipItem) {
        Glide.with(view.context)
                .load(item.imageLink)
                .into(view.findViewById<AppCompatImageView>(R.id.imageView))

        view.setOnClickListener(SellingTipClickListener(view, item))
    }
}
