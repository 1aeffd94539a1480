/*
 * Opens VideoDetailActivity for a tapped popular FAQ, passing the item as the "itemPopularFaq"
 * extra. It then sends HELP_TAP_ON_FAQS_QUICK_LINK with the question as FAQ_TITLE.
 */
package app.help.ui

import android.content.Intent
import android.view.View
import app.util.AnalyticsTracker
import com.o1.shop.ui.help.VideoDetailActivity
import com.ixneto.help.PopularFaqItem

/**
 * Click listener for popular FAQs list
 */
class PopularFaqClickListener(private val view: View, private val item: PopularFaqItem): View.OnClickListener{

    override fun onClick(view: View?) {
        // Uses the context of the view given at construction, not the clicked view passed in.
        val intent = Intent(this.view.context, VideoDetailActivity::class.java)
        intent.putExtra("itemPopularFaq", item)
        this.view.context.startActivity(intent)

        val analyticsTracker = AnalyticsTracker.getInstance(this.view.context)
        val eventProperties = hashMapOf<String,Any?>(
                "FAQ_TITLE" to item.question)
        analyticsTracker.sendEvent("HELP_TAP_ON_FAQS_QUICK_LINK",
                analyticsTracker.buildEventProperties(eventProperties), true)
    }

}
