/*
 * Binds a popular FAQ item into its row by showing the question in textView and attaching a
 * PopularFaqClickListener that holds the row and the item. A null item throws NullPointerException
 * at the !!.
 */
package app.help.ui

import android.view.View
import androidx.lifecycle.Observer
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.help.PopularFaqItem

class PopularFaqObserver(private val view: View)
    : Observer<PopularFaqItem> {

    override fun onChanged(popularFaqItem: PopularFaqItem?) {
        view.findViewById<CustomTextView>(R.id.textView).text = popularFaqItem!!.question
        view.findViewById<CustomTextView>(R.id.textView)
            .setOnClickListener(PopularFaqClickListener(view, popularFaqItem!!))
    }
}
