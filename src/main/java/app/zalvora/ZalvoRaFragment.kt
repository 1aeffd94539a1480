/*
 * Runs a 0 to 10 happiness rating screen. Moving the seek bar stores the score in selectedRating,
 * fades the background gradient toward that score's colour and highlights the matching point. The
 * submit button sends the score and typed reason through NpsViewModel and logs a HAPPINESS_SCORE
 * event to several analytics sinks. NpsViewModel's live data drive the rest: helpVisible starts
 * the pointer help chain of PointerStartRunnable, TranslateAnimationListener and
 * ExitAnimationListener, and submitResult opens HappinessReviewFragment with the cached question
 * for the chosen score. selectedRating is the state shared by the seek bar, the submit path and
 * that lookup.
 */
package app.zalvora

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.o1.dash101.R
import com.ixneto.globalnps.GlobalNPSSubmitRequest
import com.ixneto.globalnps.Question
import app.di.ModuleMarker as FragmentComponent
import app.di.ViewModelFactoryComponent
import app.factory.logAnalyticsEvent
import app.analytics.AnalyticsEvent
import app.analytics.AppAnalyticsManager
import app.analytics.Platform
import app.ui.base.BaseViewModelFragment
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.AppUtils
import app.util.ViewModelFactory
import app.ui.decor.ButtonLoadingHelper
import kotlinx.android.synthetic.main.fragment_happiness_rating.*

class ZalvoRaFragment : BaseViewModelFragment<NpsViewModel>() {
    // -1 means no score has been picked yet, and submitRating then sends nothing. The seek bar
    // sets it to 0 to 10, which also indexes colors and questions.
    var selectedRating = -1
    // Replaced on each questions value; the entry at the score's index supplies the follow-up
    // screen's headings and options.
    var questions: List<Question> = arrayListOf()

    // The factory lambda runs only when the fragment module's fragment has no NpsViewModel yet;
    // otherwise ViewModelProvider returns the existing one, so the values gathered here only reach
    // a newly created model.
    override fun injectDependencies(fragmentComponent: FragmentComponent) {
        // Throws a ClassCastException if handed any other component type.
        val component = fragmentComponent as ViewModelFactoryComponent
        val schedulerProvider = component.appComponent.schedulerProvider()
        val compositeDisposable = component.appComponent.compositeDisposable()
        val networkHelper = component.appComponent.networkErrorMapper()
        val userRepository = component.appComponent.userRepository()
        val happinessRepository =
            HappinessRepository(component.appComponent.networkService())
        val userPref = component.appComponent.userPreferences()

        viewModel = ViewModelProvider(
            component.fragmentModule.fragment,
            ViewModelFactory(NpsViewModel::class) {
                NpsViewModel(
                    schedulerProvider,
                    compositeDisposable,
                    networkHelper,
                    userRepository,
                    happinessRepository,
                    userPref
                )
            }
        ).get(NpsViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_happiness_rating
    }

    // Sets the page names and logs a page view; any exception is reported rather than thrown.
    override fun trackScreen() {
        try {
            pageName = "HAPPINESS_SCORE_PAGE"
            subPageName = "HAPPINESS_SCORE_INPUT_PAGE"
            trackingParams = HashMap()
            trackingParams["SUB_PAGE_NAME"] = subPageName
            val pageSource = arguments?.getString("PAGE_SOURCE")
            // The page view is logged with the label left by the previous screen, before the next
            // lines overwrite action and label with this page's names.
            storePrefs.trackPageView(pageName, trackingParams, AnalyticsErrorReporter.label)
            AnalyticsErrorReporter.action = pageName
            AnalyticsErrorReporter.label = subPageName
        } catch (exp: java.lang.Exception) {
            AnalyticsErrorReporter.reportException(exp)
        }
    }

    override fun initViews(view: View) {
        // Without a context, no listeners are attached and the seek bar keeps its layout defaults.
        context ?: return

        trackScreen()

        bottom_button.setOnClickListener {
            // The button switches to its submitting label first. submitRating resets it at once
            // when no score is picked or arguments are missing, and the apiErrorLiveData observer
            // resets it on failure.
            showSubmitProgress(context!!, it as Button, true)

            // showHelp true asks for the follow-up screen after a successful submit; shouldSkip
            // true is sent as the request's third field.
            submitRating(true, true)
            val eventProperties: HashMap<String, Any?> =
                HashMap()
            eventProperties["PAGE_NAME"] = "HAPPINESS_SCORE_INPUT_PAGE"
            eventProperties["STORE_ID"] = AppUtils.getStoreId(it.context).toString()
            // The score is sent as text, and the comment is read from et_reason at click time.
            eventProperties["HAPPINESS_SCORE_RATING"] = selectedRating.toString()
            eventProperties["COMMENT"] = et_reason.text.toString()
            val context = it.context
            // A failure in these tracker calls is reported and does not stop the event below from
            // being sent.
            try {
                val tracker = AnalyticsTracker.getInstance(context)
                tracker.sendEvent(
                    "HAPPINESS_SCORE",
                    tracker.buildEventProperties(eventProperties),
                    true
                )

                val eventProperties2 = hashMapOf(
                    "eventName" to "HAPPINESS_SCORE"
                )

                // The event name and the properties go as two separate JSON strings.
                logAnalyticsEvent(context, Gson().toJson(eventProperties2), Gson().toJson(eventProperties))
            } catch (exp: java.lang.Exception) {
                AnalyticsErrorReporter.reportException(exp)
            }

            // This copy of the event goes only to CleverTap, through AppAnalyticsManager.
            val analyticEvent = AnalyticsEvent("HAPPINESS_SCORE")
            analyticEvent.eventProperties = eventProperties
            analyticEvent.forPlatforms(
                Platform.CLEVER_TAP
            )

            if (AppAnalyticsManager.getInstance() == null) {
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file")
            }

            AppAnalyticsManager.getInstance()!!.trackEvent(analyticEvent)

        }
        // One colour resource per score: indexes 0 to 10 match the seek bar's range.
        val colors = arrayOf(
            R.color.nps_0, R.color.nps_1, R.color.nps_2, R.color.nps_3, R.color.nps_4,
            R.color.nps_5, R.color.nps_6, R.color.nps_7, R.color.nps_8, R.color.nps_9, R.color.nps_10
        )
        // Holds the colour the background last faded to, so each new fade starts where the
        // previous one ended.
        var colorEnd = ContextCompat.getColor(context!!, R.color.gray_background_2)

        // A max of 10 gives eleven positions, 0 through 10, one per colors entry.
        sb_rating.max = 10
        sb_rating.progress = 0
        sb_rating.incrementProgressBy(1)
        sb_rating.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only changes made by the user count, so the progress set above neither picks a
                // score nor shows the button.
                if (fromUser) {
                    bottom_button.visibility = View.VISIBLE
                    val background = activity?.getDrawable(R.drawable.vd_happiness_rating_bg)
                    val gradientDrawable = background as GradientDrawable
                    selectedRating = progress
                    // The animator takes the old colorEnd before it is updated. Moving from 3 to 7
                    // fades from nps_3's colour to nps_7's, and the next move starts from nps_7's.
                    val animator = ValueAnimator.ofArgb(colorEnd, ContextCompat.getColor(requireContext(),colors[progress]))
                    colorEnd = ContextCompat.getColor(requireContext(), colors[progress])
                    animator.addUpdateListener(GradientUpdateListener(this@ZalvoRaFragment, gradientDrawable, colors[progress]))
                    animator.duration = 1024
                    animator.start()
                    // Each point is tinted with its own colour and enabled only when it is the
                    // picked score; otherwise it is grey and disabled. At 4, only iv_point_4 shows
                    // nps_4's colour and is enabled.
                    iv_point_0.let {
                        it.setColorFilter(
                            ContextCompat.getColor(
                                requireContext(),
                                if (progress == 0) colors[0] else R.color.grey
                            ),
                            android.graphics.PorterDuff.Mode.SRC_IN
                        )
                        it.isEnabled = progress == 0
                    }
                    iv_point_1.let {
                        it.setColorFilter(
                            ContextCompat.getColor(
                                requireContext(),
                                if (progress == 1) colors[1] else R.color.grey
                            ),
                            android.graphics.PorterDuff.Mode.SRC_IN
                        )
                        it.isEnabled = progress == 1
                    }
                    iv_point_2.let {
                        it.setColorFilter(
                            ContextCompat.getColor(
                                requireContext(),
                                if (progress == 2) colors[2] else R.color.grey
                            ),
                            android.graphics.PorterDuff.Mode.SRC_IN
                        )
                        it.isEnabled = progress == 2
                    }
                    iv_point_3.let {
                        it.setColorFilter(
                            ContextCompat.getColor(
                                requireContext(),
                                if (progress == 3) colors[3] else R.color.grey
                            ),
                            android.graphics.PorterDuff.Mode.SRC_IN
                        )
                        it.isEnabled = progress == 3
                    }
                    iv_point_4.let {
                        it.setColorFilter(
                            ContextCompat.getColor(
                                requireContext(),
                                if (progress == 4) colors[4] else R.color.grey
                            ),
                            android.graphics.PorterDuff.Mode.SRC_IN
                        )
                        it.isEnabled = progress == 4
                    }
                    iv_point_5.let {
                        it.setColorFilter(
                            ContextCompat.getColor(
                                requireContext(),
                                if (progress == 5) colors[5] else R.color.grey
                            ),
                            android.graphics.PorterDuff.Mode.SRC_IN
                        )
                        it.isEnabled = progress == 5
                    }
                    iv_point_6.let {
                        it.setColorFilter(
                            ContextCompat.getColor(
                                requireContext(),
                                if (progress == 6) colors[6] else R.color.grey
                            ),
                            android.graphics.PorterDuff.Mode.SRC_IN
                        )
                        it.isEnabled = progress == 6
                    }
                    iv_point_7.let {
                        it.setColorFilter(
                            ContextCompat.getColor(
                                requireContext(),
                                if (progress == 7) colors[7] else R.color.grey
                            ),
                            android.graphics.PorterDuff.Mode.SRC_IN
                        )
                        it.isEnabled = progress == 7
                    }
                    iv_point_8.let {
                        it.setColorFilter(
                            ContextCompat.getColor(
                                requireContext(),
                                if (progress == 8) colors[8] else R.color.grey
                            ),
                            android.graphics.PorterDuff.Mode.SRC_IN
                        )
                        it.isEnabled = progress == 8
                    }
                    iv_point_9.let {
                        it.setColorFilter(
                            ContextCompat.getColor(
                                requireContext(),
                                if (progress == 9) colors[9] else R.color.grey
                            ),
                            android.graphics.PorterDuff.Mode.SRC_IN
                        )
                        it.isEnabled = progress == 9
                    }
                    iv_point_10.let {
                        it.setColorFilter(
                            ContextCompat.getColor(
                                requireContext(),
                                if (progress == 10) colors[10] else R.color.grey
                            ),
                            android.graphics.PorterDuff.Mode.SRC_IN
                        )
                        it.isEnabled = progress == 10
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Shows the thumb, pointer and overlay, then starts the slide chain after 1024 ms. Each
        // slide waits 1024 ms more and runs for 1024 ms, so the exit scale begins about 5.1
        // seconds after this fires.
        viewModel.helpVisible.observe(this, Observer {
            iv_outer_thumb_dummy.visibility = View.VISIBLE
            iv_pointer.visibility = View.VISIBLE

            view_overlay.visibility = View.VISIBLE
            Handler().postDelayed(
                PointerStartRunnable(this), 1024
            )
        })
        viewModel.submittedTimeText.observe(this, Observer {
            // Fills the last_submitted string's format argument with the emitted value.
            tv_last_submit_time.text = activity?.getString(R.string.last_submitted, it)
        })
        // Cached so a later submitResult can look up the question for the picked score.
        viewModel.questions.observe(this, Observer { questions = it })
        // A failed request, such as the submit's, brings the button back from its submitting state.
        viewModel.apiErrorLiveData.observe(this, Observer {
            showSubmitProgress(context!!, bottom_button, false)
        })
        viewModel.submitResult.observe(this, Observer {
            // Ignores results that arrive once the activity is gone or finishing, since the button
            // reset and fragment transaction need a live screen.
            if (activity != null && activity!!.isFinishing == false) {
                // The second value says whether the feedback help is wanted: the submit button asks
                // for it, and the back press that sends false closes the screen.
                if (it.second) {
                    val globalNPSResponseId = it.first.globalNpsResponseId
                    showSubmitProgress(context!!, bottom_button, false)
                    // Scores without a question entry open nothing. With eleven questions every
                    // score from 0 to 10 has one; with five, a score of 7 is skipped.
                    if (questions.size > selectedRating) {
                        val headingsAndOptions = questions[selectedRating].headingsAndOptions
                        if (headingsAndOptions != null) {
                            // The review screen is added over this one and put on the back stack,
                            // so back returns here; commitAllowingStateLoss does not throw if the
                            // activity state is already saved.
                            activity?.supportFragmentManager?.beginTransaction()
                                ?.apply {
                                    setCustomAnimations(R.anim.enter_fragment, R.anim.exit_fragment)
                                    // The review fragment gets the question's headings and
                                    // options, plus the response id from the submit result, as its
                                    // arguments.
                                    add(R.id.container, HappinessReviewFragment().apply {
                                        arguments = Bundle().apply {
                                            putSerializable("HEADINGS_AND_OPTIONS", headingsAndOptions)
                                            putLong("GLOBAL_NPS_RESPONSE_ID", globalNPSResponseId)
                                        }
                                    }, "HappinessReviewFragment")
                                    addToBackStack(null)
                                    commitAllowingStateLoss()
                                }
                        }
                    }
                }
            }
        })
    }

    // Each call builds a new loading helper and drawable. The spinner starts only when show is
    // true, and the label switches between the submitting and submit strings.
    private fun showSubmitProgress(context: Context, button: Button, show: Boolean) {
        val loadingHelper = ButtonLoadingHelper(context)
        val loadingIndicator = loadingHelper.createProgressDrawable(button)
        if (show) {
            loadingIndicator.start()
        }
        button.text = loadingHelper.buildLabel(
            R.string.submitting,
            R.string.submit,
            loadingIndicator, show
        )
    }

    companion object {
        const val defaultRating: Int = 0
    }

    // showHelp is passed to the view model along with the request; shouldSkip goes into the
    // request itself.
    fun submitRating(showHelp: Boolean = true, shouldSkip: Boolean = false) {

        // Without a rating or arguments nothing is sent; the button goes back to its idle state
        if (selectedRating == -1 || arguments == null) {
            showSubmitProgress(context!!, bottom_button, false)
            return
        }

        val rating = selectedRating

        val pageSource = arguments!!.getString("PAGE_SOURCE")
        val reason = et_reason.text.toString()
        // The request carries the score, the caller's PAGE_SOURCE argument, the skip flag and the
        // typed reason.
        val request = GlobalNPSSubmitRequest(rating, pageSource, shouldSkip, reason)
        viewModel.submitRating(request, showHelp)
    }



    override fun onDestroyView() {
        super.onDestroyView()

    }
}
