/*
 * A two-step rating dialog: the user picks a star score and it is sent to the server. The response
 * then either turns the submit button into a Play Store link or swaps the stars for a list of
 * reasons to pick. The companion's submitRating first asks the server whether to show the dialog
 * at all. ReviewDisplayCallback and ShowReviewRunnable then show it on currentActivity after a
 * delay. One submit button drives both steps, and isSubmitted and isPlaystoreRedirect decide what
 * a click does.
 */
package app.popup.rating

import app.ui.listeners.BaseActivity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.RatingBar
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import app.api.callbacks.ApiError
import app.api.callbacks.ShowReviewCallback
import app.api.callbacks.SubmitScoreCallback
import app.factory.isTrue
import app.util.AppConfig
import app.util.AppUtils
import app.analytics.AnalyticsEvent
import app.analytics.AppAnalyticsManager
import app.analytics.Platform
import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomAppCompatImageView
import com.melvevia.client.AppClient
import com.melvevia.client.remote.request.reviewrating.SubmitAnswerRequest
import com.melvevia.client.remote.response.reviewrating.SubmitScoreResponse
import com.ixneto.SuccessResponse

class RatingReviewDialog : AppCompatDialogFragment() {
    /**
     * This is set only after the server accepts the score. From then on, clicks send the follow-up
     * answer instead of a score.
     */
    private var isSubmitted = false
    /**
     * This is true when the score response asks for a store review, so the next click opens the
     * store rather than sending reasons.
     */
    private var isPlaystoreRedirect = false
    /**
     * This is the server id of the accepted score, sent back with every follow-up answer. It stays
     * 0 until a score succeeds.
     */
    private var responseId: Long = 0
    /**
     * This is only set on the reasons path, and it is sent together with the selected reasons.
     */
    private var questionId: Long = 0
    /**
     * The adapter is filled from the score response and holds the user's selection, which the
     * second click reads.
     */
    private val adapter = QuestionAdapter()

    companion object {
        val TAG: String = RatingReviewDialog::class.java.simpleName
        @JvmStatic
        fun submitRating(delayMillis: Long, ratingType: RatingType) {
            applicationContext = currentActivity.applicationContext
            val appName = AppConfig.appName
            val apiClient = AppClient.getApiClient()
            val storeId = AppUtils.getStoreId(applicationContext)
            val authToken = AppUtils.getAuthToken(applicationContext)
            val entityType = ratingType.label
            val callback = ShowReviewCallback(ReviewDisplayCallback(delayMillis))
            apiClient.shouldShowReviewRating(authToken, storeId, entityType)
                .enqueue(callback)
        }

        // This is shared static state. The listeners and callbacks read it instead of a fragment
        // context, so they still work after the fragment detaches.
        lateinit var applicationContext: Context

        // The delayed display shows the dialog on whatever activity this holds when the delay
        // ends, not when submitRating was called.
        lateinit var currentActivity: BaseActivity
    }

    /**
     * The label is the entity type sent to the server; for example, PRODUCT_ADDED sends
     * "ProductAdded".
     */
    enum class RatingType(val label: String){
        VISIT("Visit"),
        RECHARGE("Recharge"),
        SHARE("Share"),
        PRODUCT_ADDED("ProductAdded")
    }

    class RatingChangeListener(
        private val rootView: View,
        private val ratingDialog: RatingReviewDialog,
        private val secondView: View
    ) : RatingBar.OnRatingBarChangeListener {

        override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {

            // Submit is enabled only for a score above zero. The label is reset because the
            // redirect path may have changed it.
            rootView.findViewById<Button>(R.id.submit_button).isEnabled = rating > 0
            rootView.findViewById<Button>(R.id.submit_button).text = ratingDialog.getString(R.string.submit)

            Glide.with(rootView)
                .load(
                    when (rating.toInt()) {
                        0 -> R.drawable.ic_review_star_0
                        1 -> R.drawable.ic_review_star_1
                        2 -> R.drawable.ic_review_star_2
                        3 -> R.drawable.ic_review_star_3
                        4 -> R.drawable.ic_review_star_4
                        else -> R.drawable.ic_review_star_5
                    }
                )
                .into(rootView.findViewById<CustomAppCompatImageView>(R.id.rating_image))
        }
    }

    class SubmitClickListener(private val rootView: View, private val ratingDialog: RatingReviewDialog, private val secondView: View) : View.OnClickListener {

        override fun onClick(v: View?) {
            if (!ratingDialog.isSubmitted) {
                val apiClient = AppClient.getApiClient()
                val storeId = AppUtils.getStoreId(applicationContext)
                val authToken = AppUtils.getAuthToken(applicationContext)
                // This is the truncated star value, so half stars round down before sending.
                val score: Int = rootView.findViewById<RatingBar>(R.id.rating_bar).rating.toInt()
                apiClient.setReviewRating(authToken, storeId, score).apply {
                    enqueue(
                        SubmitScoreCallback(
                            object : AppClient.ApiCallback<Any> {

                                override fun onSuccess(data: Any?) {
                                    val response = data as SubmitScoreResponse?
                                    response?.let {
                                        AppAnalyticsManager.getInstance()!!.trackEvent(AnalyticsEvent("PLAYSTORE_REVIEW_RECEIVED")
                                            .setEventProperties(hashMapOf("Score" to rootView.findViewById<RatingBar>(R.id.rating_bar).rating.toInt()))
                                            .forPlatforms(Platform.CLEVER_TAP))
                                        // Because this flag is set only here, a failed request
                                        // leaves isSubmitted false and the same button retries the
                                        // score.
                                        ratingDialog.isSubmitted = true
                                        rootView.findViewById<RatingBar>(R.id.rating_bar).isEnabled = false
                                        if (response.redirectToPlaystore.isTrue()) {
                                            rootView.findViewById<Button>(R.id.submit_button).text = applicationContext.getString(R.string.rate_us_playstore)
                                            ratingDialog.responseId = it.responseId!!
                                            ratingDialog.isPlaystoreRedirect = true
                                        } else {
                                            // On this path the response must carry questionId,
                                            // responseId and options, or the non-null assertions
                                            // throw.
                                            ratingDialog.questionId = it.questionId!!
                                            ratingDialog.responseId = it.responseId!!
                                            ratingDialog.adapter.setRatingQuestions(it.options!!)
                                            rootView.findViewById<Group>(R.id.rating_group).visibility = View.GONE
                                            rootView.findViewById<Group>(R.id.question_group).visibility = View.VISIBLE
                                            // Submit stays disabled until the adapter reports a
                                            // selection through the callback wired in
                                            // onCreateView.
                                            rootView.findViewById<Button>(R.id.submit_button).isEnabled = false
                                        }
                                    }
                                }

                                override fun onError(apiError: ApiError?) {
                                    AppUtils.showShortGreyToast(applicationContext, applicationContext.getString(R.string.something_has_gone_wrong))
                                }
                            }))
                }
            } else {
                if (ratingDialog.isPlaystoreRedirect) {
                    AppUtils.showShortGreyToast(applicationContext, ratingDialog.getString(R.string.thank_you_for_feedback_message))

                    // This records the redirect with only the redirect flag set.
                    // SubmitAnswerCallback ignores the outcome, so the store opens either way.
                    AppClient.setReviewRatingAnswer(
                        AppUtils.getStoreId(applicationContext),
                        AppUtils.getAuthToken(applicationContext),
                        ratingDialog.responseId,
                        SubmitAnswerRequest(null, null, true),
                        SubmitAnswerCallback())

                    AppAnalyticsManager.getInstance()!!.trackEvent(AnalyticsEvent("REDIRECTED_TO_PLAYSTORE").forPlatforms(Platform.CLEVER_TAP))

                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("market://details?id=com.o1.dash101")
                    intent.setPackage("com.android.vending")
                    // If no store app handles the market URI, the exception is swallowed and the
                    // dialog still closes.
                    try {
                        ratingDialog.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                    }
                    ratingDialog.dismiss()
                } else {
                    // This sends the selected reasons with the stored question and response ids.
                    // The dialog closes only on a non-null success. On error it stays open, so the
                    // user can send again.
                    AppClient.setReviewRatingAnswer(
                        AppUtils.getStoreId(applicationContext),
                        AppUtils.getAuthToken(applicationContext),
                        ratingDialog.responseId,
                        SubmitAnswerRequest(
                            ratingDialog.questionId,
                            ratingDialog.adapter.selectedQuestions,
                            null),
                        object : AppClient.ApiCallback<SuccessResponse> {
                            override fun onSuccess(data: SuccessResponse?) {
                                val response = data as SuccessResponse?
                                response?.let {
                                    AppUtils.showShortGreyToast(applicationContext, ratingDialog.getString(R.string.thank_you_for_feedback_message))
                                    AppAnalyticsManager.getInstance()!!.trackEvent(AnalyticsEvent("REASON_SUBMITTED")
                                        .setEventProperties(hashMapOf("REASON" to ratingDialog.adapter.selectedQuestions.toString()))
                                        .forPlatforms(Platform.CLEVER_TAP))
                                    ratingDialog.dismiss()
                                }
                            }

                            override fun onError(apiError: ApiError?) {
                                AppUtils.showShortGreyToast(
                                    applicationContext,
                                    applicationContext.getString(R.string.something_has_gone_wrong))
                            }
                        })
                }
            }

        }

        /**
         * This callback is empty by design of its use: nothing follows the redirect answer,
         * whether it succeeds or fails.
         */
        class SubmitAnswerCallback : AppClient.ApiCallback<SuccessResponse> {
            override fun onSuccess(data: SuccessResponse?) {
            }

            override fun onError(apiError: ApiError?) {
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.dialog_rating_review_pop_up, container, false)
        // This is null when the fragment is not hosted as a dialog; the window setup is then
        // skipped.
        val dialog = dialog
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true)
            dialog.window?.let {
                // The current attributes are copied first, so only the size changes: full width,
                // and height wrapping the content.
                val lp = WindowManager.LayoutParams()
                lp.copyFrom(it.attributes)
                lp.width = WindowManager.LayoutParams.MATCH_PARENT
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT
                it.attributes = lp
            }
        }

        rootView.findViewById<RecyclerView>(R.id.answer_list).adapter = adapter.apply {
            // In the reasons step the adapter's selection state, not the rating bar, decides
            // whether submit is enabled.
            adapter.setOnSelectionChange { enabled ->
                rootView.findViewById<Button>(R.id.submit_button).isEnabled = enabled
            }
        }

        // The same root view is passed as both rootView and secondView to each listener.
        rootView.findViewById<Button>(R.id.submit_button).setOnClickListener(SubmitClickListener(rootView, this, rootView))
        rootView.findViewById<RatingBar>(R.id.rating_bar).setOnRatingBarChangeListener(RatingChangeListener(rootView, this, rootView))
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
