/*
 * Shows a star-rating popup and collects optional written feedback. Once a rating is chosen,
 * applyRating hides the star row, reveals the feedback form, fills blue stars up to the rating and
 * wires the text, submit and cancel handlers. Ratings of 4 or less log a page view and keep the
 * dialog open for text. Higher ratings go through trackFeedback at once, open the store listing
 * and close the dialog. trackFeedback passes rating and text to the listener given at
 * construction, then logs an analytics event.
 */
package app.feedback

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import app.factory.logAnalyticsEvent
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.AppNavigation
import com.google.gson.Gson
import com.o1.dash101.R

class RatingFeedbackDialog : Dialog {

    /**
     * These five stars and ratingStarsView are lateinit and are never assigned here, so they must
     * be set before applyRating runs or reading them throws.
     */
    lateinit var star1 : ImageView
    lateinit var star2 : ImageView
    lateinit var star3 : ImageView
    lateinit var star4 : ImageView

    lateinit var ratingStarsView : View
    lateinit var star5 : ImageView

    /**
     * Assigned inside applyRating, so they are only usable after it has run.
     */
    lateinit var ivBlueStar1 : ImageView
    lateinit var ivBlueStar2 : ImageView
    lateinit var ivBlueStar3 : ImageView
    lateinit var ivBlueStar4 : ImageView
    lateinit var ivBlueStar5:  ImageView

    val mContext : Context
    val sourcePageName : String
    val recordFeedbackListener : RatingFeedbackListener

    constructor(mContext:Context, recordFeedbackListener : RatingFeedbackListener, sourcePageName: String):super(mContext){
        this.mContext = mContext
        this.recordFeedbackListener = recordFeedbackListener
        this.sourcePageName = sourcePageName
    }

    /**
     * Example: rating 3 fills ivBlueStar1 to ivBlueStar3, logs PAGE_VIEWED and leaves the dialog
     * open; rating 5 fills all five, records the rating with empty feedback, launches the store
     * intent and dismisses.
     */
    fun applyRating(rating: Int) {
        ratingStarsView.visibility = View.GONE
        val userRatingFeedbackLayout = findViewById<View>(R.id.layoutUserRatingFeedback)
        val labelShareFeedback= findViewById<TextView>(R.id.labelShareFeedback)
        val enterFeedbackEditText = findViewById<TextView>(R.id.enterFeedbackEditText)
        val submitButton = findViewById<TextView>(R.id.submitButton)
        val cancelButton = findViewById<TextView>(R.id.cancelButton)
        userRatingFeedbackLayout.visibility = View.VISIBLE
        enterFeedbackEditText.visibility = View.VISIBLE
        submitButton.visibility = View.VISIBLE
        cancelButton.visibility = View.VISIBLE

        ivBlueStar1 = findViewById(R.id.ivBlueStar1)
        ivBlueStar2 = findViewById(R.id.ivBlueStar2)
        ivBlueStar3 = findViewById(R.id.ivBlueStar3)
        ivBlueStar4 = findViewById(R.id.ivBlueStar4)
        ivBlueStar5 = findViewById(R.id.ivBlueStar5)



        labelShareFeedback.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)

        // Checks the field's text only once, as the form opens; the watcher attached below handles
        // later edits. Whitespace-only text counts as empty, so the submit button starts disabled
        // and dimmed.
        val text = enterFeedbackEditText.text.toString()
        if(text.trim().isEmpty()){
            submitButton.isClickable=false
            submitButton.isEnabled=false
            submitButton.setTextColor(ContextCompat.getColor(mContext,R.color.bright_blue_opacity))
        }
        enterFeedbackEditText.addTextChangedListener(SubmitButtonTextWatcher(this,submitButton))
        cancelButton.setOnClickListener(ReasonClickListener(this,rating))
        submitButton.setOnClickListener(FeedbackSubmitClickListener(this,rating,enterFeedbackEditText))
        // Removes the star click handlers so the row stops responding once a rating has been
        // applied.
        star1.setOnClickListener(null)
        star2.setOnClickListener(null)
        star3.setOnClickListener(null)
        star4.setOnClickListener(null)
        star5.setOnClickListener(null)
        // Each check is cumulative, so every star up to the rating turns full blue; a rating of 0
        // or less fills none.
        if (rating >= 1) ivBlueStar1.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_star_full_blue))
        if (rating >= 2) ivBlueStar2.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_star_full_blue))
        if (rating >= 3) ivBlueStar3.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_star_full_blue))
        if (rating >= 4) ivBlueStar4.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_star_full_blue))
        if (rating >= 5) ivBlueStar5.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_star_full_blue))
        // Any rating above 4 takes the store path below, not only exactly 5.
        if(rating <= 4){
            val eventProperties = HashMap<String, Any>()
            eventProperties["SOURCE_PAGE_NAME"] = sourcePageName
            eventProperties["PAGE_NAME"] = "FEEDBACK_POPUP"
            // Analytics failures are caught and reported so the form still shows.
            try {
                val tracker = AnalyticsTracker.getInstance(mContext)
                tracker.trackEvent("PAGE_VIEWED", tracker.toEventProperties(eventProperties), true)
                val eventMap = hashMapOf("eventName" to "PAGE_VIEWED")
                logAnalyticsEvent(mContext, Gson().toJson(eventMap), Gson().toJson(eventProperties))
            } catch (e: Exception) {
                AnalyticsErrorReporter.logException(e)
            }
        }else{
            /**Five stars: record the rating right away and take the user to the store listing*/
            trackFeedback(rating, "")
            context.startActivity(AppNavigation.getMarketIntent(context))
            dismiss()
        }
    }

    /**
     * Calls the listener first, so the rating reaches it even if tracking later throws. An exact 5
     * gets the store event name; every other rating gets the submitted-feedback name.
     */
    fun trackFeedback(rating :Int, feedback: String) {
        recordFeedbackListener.onRatingFeedback(rating,feedback)
        val eventName = when(rating){
            5 -> "USER_TAKEN_TO_PLAYSTORE_FEED_POPUP"
            else -> "USER_SUBMITTED_FEEDBACK_FEED_POPUP"
        }
            val eventProperties = HashMap<String, Any>()
            // ORDER_ID is always 0 here.
            eventProperties["ORDER_ID"] = 0
            eventProperties["SOURCE"] = sourcePageName
            eventProperties["RATING"] = rating
            eventProperties["COMMENTS"] = feedback
            // The same name and properties go to both the tracker and logAnalyticsEvent; the event
            // map and properties are serialised separately as JSON.
            try {
                val tracker = AnalyticsTracker.getInstance(context)
                tracker.trackEvent(eventName, tracker.toEventProperties(eventProperties), true)
                val eventMap = hashMapOf("eventName" to eventName)
                logAnalyticsEvent(context, Gson().toJson(eventMap), Gson().toJson(eventProperties))
            } catch (e: Exception) {
                AnalyticsErrorReporter.logException(e)
            }

    }




}
