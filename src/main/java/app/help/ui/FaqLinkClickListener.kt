/*
 * On a tap, opens VideoDetailActivity with the question's answer and waits for its result, then
 * reports the tap twice: once through AnalyticsTracker with the FAQ title, and once through
 * AppAnalyticsManager.
 */
package app.help.ui

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import app.util.AnalyticsTracker
import app.analytics.AnalyticsEvent
import app.analytics.AppAnalyticsManager
import com.o1.shop.ui.help.VideoDetailActivity
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.help.FaqDetailItem
import com.ixneto.help.FaqDetailQuestion

class FaqLinkClickListener(
    val linkView: CustomTextView,
    val question: FaqDetailQuestion,
    holder: FaqDetailViewHolder,
    item: FaqDetailItem,
    val context: Context?
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The intent is built from linkView's context, but it is launched from context, so context
        // must be a non-null Activity or the cast fails before anything is started.
        var intent =
            VideoDetailActivity.createIntent(linkView.context, question.answer)
        (context as Activity).startActivityForResult(intent, 790)
        AnalyticsTracker.getInstance(linkView.context)
            .apply {
                sendEvent(
                    "HELP_TAP_ON_FAQS_QUICK_LINK",
                    buildEventProperties(hashMapOf(
                        "FAQ_TITLE" to question.title
                    )
                    ),
                    true
                )
            }

        // AppAnalyticsManager must be set up before any tap, because this check only logs and the
        // call below applies !! to the instance.
        if (AppAnalyticsManager.getInstance() == null) {
            Log.e(
                "APP ANALYTICS MANAGER",
                "Please initialize the AppAnalyticsManager in Application file"
            )

        }
        // question.title must be non-null here because of !!, while the tracker event above passes
        // the title through even when it is null.
        AppAnalyticsManager.getInstance()!!.trackEvent(
            AnalyticsEvent("FAQ_QUICK_LINKS_TAPPED").apply {
                eventProperties = hashMapOf(
                    "FAQ_QUICK_LINK" to question.title!!
                )
            }
        )
    }
}
