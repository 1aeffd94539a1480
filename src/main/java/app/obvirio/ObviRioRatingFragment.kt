/*
 * Rating screen of the happiness score flow. It builds its view model from the injected component,
 * merges question data from the view model into fields, and sends the chosen score. The bottom
 * button switches to a loading label and calls submitRating, which checks selectedRating, logs an
 * analytics event and asks the view model to submit. When ratingLiveData reports success, the
 * button label is reset and the reason fragment is added on top, receiving the collected headings
 * and the returned response id. selectedRating is never assigned in this class; the seek bar
 * listener is given the fragment itself.
 */
package app.obvirio

import android.content.Context
import android.os.Handler
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsEvent
import app.analytics.AppAnalyticsManager
import app.analytics.Platform
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.factory.UpsilonFactory
import app.ui.base.BaseViewModelFragment
import app.util.ViewModelFactory
import app.ui.decor.ButtonLoadingHelper
import com.google.android.material.button.MaterialButton
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomFontEditText
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.obviRioScore.ObviRioScore
import com.ixneto.obviRioScore.ObviRioScoreSubmitRequest
import kotlin.jvm.internal.Ref
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Rating input screen: collects a 0 to 10 score and on success opens
 * ObviRioScoreReasonFragment on top of it.
 */
class ObviRioRatingFragment : BaseViewModelFragment<ObviRioViewModel>() {

    companion object {
        /**
         * Simple class name, usable as a fragment manager tag for this screen.
         */
        val TAG = ObviRioRatingFragment::class.java.simpleName
    }

    /**
     * -1 means no score has been chosen yet, and submitRating then only resets the button. Any
     * other value is sent as the score as it stands.
     */
    var selectedRating: Int = -1
    /**
     * Grows by putAll from each questions update, so a repeated key takes the newer options but
     * keeps its first insertion position. The same map instance is handed to the reason fragment.
     */
    var headingsAndOptions: LinkedHashMap<String, List<String>> = linkedMapOf()
    /**
     * Replaced as a whole only when an update carries a non-null list.
     */
    var scores: List<ObviRioScore> = ArrayList<ObviRioScore>();

    override fun trackScreen() {
        val properties = hashMapOf<String, Any>(
                "PAGE_NAME" to "HAPPINESS_SCORE_PAGE",
                "SUB_PAGE_NAME" to "HAPPINESS_SCORE_INPUT_PAGE"
        ).apply {
            put("SOURCE", "DASH101")
        }
        // initialize() is called on every tracking call and its returned manager sends the event.
        AppAnalyticsManager.initialize()
            .trackEvent(
                AnalyticsEvent("PAGE_VIEWED").apply {
                    eventProperties = properties
                    sendToPlatforms(Platform.CLEVER_TAP)
                }
            )
    }

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        // The fragment from fragmentModule is the ViewModelStoreOwner, so the view model is scoped
        // to that fragment. The cast throws ClassCastException if the component is of another
        // type.
        this.viewModel = ViewModelProvider(
            (fragmentComponent as ViewModelFactoryComponent).fragmentModule.fragment,
            ViewModelFactory(
                ObviRioViewModel::class,
                UpsilonFactory(
                    fragmentComponent.appComponent.schedulerProvider(),
                    fragmentComponent.appComponent.compositeDisposable(),
                    fragmentComponent.appComponent.networkErrorMapper(),
                    fragmentComponent.appComponent.storePreferencesRepository(),
                    ObviRioRepository(fragmentComponent.appComponent.networkService()),
                    fragmentComponent.appComponent.appPreferences()
                )
            )
        ).get(ObviRioViewModel::class.java)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Each emission shows the dummy thumb, the pointer and the overlay, then runs
        // StartPointerRunnable 1024 ms later through a Handler on the current thread's looper.
        viewModel.animationLiveData.observe(this, Observer {
            requireView().findViewById<AppCompatImageView>(R.id.iv_outer_thumb_dummy).visibility =
                View.VISIBLE
            requireView().findViewById<AppCompatImageView>(R.id.iv_pointer).visibility =
                View.VISIBLE
            requireView().findViewById<View>(R.id.view_overlay).visibility = View.VISIBLE
            Handler().postDelayed(StartPointerRunnable(this@ObviRioRatingFragment), 1024)
        })

        viewModel.questionsLiveData.observe(this, Observer {
            val newScores = it.scores
            if (newScores != null) {
                scores = newScores
            }
            val newHeadingsAndOptions = it.headingsAndOptions
            if (newHeadingsAndOptions != null) {
                headingsAndOptions.putAll(newHeadingsAndOptions)
            }
            val displayText = it.displayText
            // A null or empty text leaves the last submit label unchanged.
            if (displayText != null && displayText.isNotEmpty()) {
                requireView().findViewById<CustomTextView>(R.id.tv_last_submit_time).text =
                    displayText
            }
        })
        viewModel.ratingLiveData.observe(this, Observer {
            // The pair holds the response first and a success flag second. The follow-up screen
            // opens only when that flag is true and the activity is present and not finishing.
            if (activity != null && activity?.isFinishing == false && it.second) {
                val happinessScoreId = it.first.globalNpsResponseId
                setButtonLoading(
                        requireContext(),
                        requireView().findViewById<MaterialButton>(R.id.bottom_button),
                        false
                )
                // add rather than replace keeps this screen underneath, and addToBackStack lets
                // Back remove the reason screen. commitAllowingStateLoss still commits after the
                // state is saved, but the transaction is not kept across state restoration.
                activity?.supportFragmentManager?.beginTransaction()?.let { ft ->
                    val f = ObviRioScoreReasonFragment()
                    f.reasonOptions = headingsAndOptions
                    f.happinessScoreId = happinessScoreId
                    ft.setCustomAnimations(
                            R.anim.enter_fragment,
                            R.anim.exit_fragment
                    )
                    ft.add(
                            R.id.frame_dash_happiness_score_container,
                            f,
                            ObviRioScoreReasonFragment.TAG
                    )
                    ft.addToBackStack(null)
                    ft.commitAllowingStateLoss()
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_dash_happiness_rating
    }

    override fun initViews(view: View) {
        val context = context ?: return
        trackScreen()
        // The clicked view is cast to Button so its label can show progress at once, before the
        // request is made.
        requireView().findViewById<MaterialButton>(R.id.bottom_button).setOnClickListener {
            setButtonLoading(requireContext(), it as Button, true)
            submitRating(true, true)
        }

        // Last progress colour, shared with the seek bar listener
        val lastProgressColor = Ref.IntRef()
        // Starting colour handed to the listener through the shared IntRef.
        lastProgressColor.element =
                ContextCompat.getColor(context, R.color.gray_background_2)
        requireView().findViewById<AppCompatSeekBar>(R.id.sb_rating).apply {
            // With max 10, progress 0 and a step of 1, the bar has eleven positions from 0 to 10.
            max = 10
            progress = 0
            incrementProgressBy(1)
            setOnSeekBarChangeListener(HappinessSeekBarListener(this@ObviRioRatingFragment, lastProgressColor))
        }
    }

    /**
     * A new helper and progress drawable are created on every call. The drawable is started only
     * when loading, and the label switches between the submitting and submit strings.
     */
    private fun setButtonLoading(context: Context, button: Button, isLoading: Boolean) {
        val loaderHelper = ButtonLoadingHelper(context)
        val drawable = loaderHelper.createProgressDrawable(button)
        if (isLoading) {
            drawable.start()
        }
        button.text = loaderHelper.buildLabel(
                R.string.submitting,
                R.string.submit,
                drawable,
                isLoading
        )
    }

    /**
     * shouldCheckScore is passed straight to the view model, and isSkipped is negated into
     * isUserGenerated. The button calls this with true and true, so its request carries
     * isUserGenerated = false.
     */
    fun submitRating(shouldCheckScore: Boolean, isSkipped: Boolean) {
        if (selectedRating == -1) {
            setButtonLoading(
                    requireContext(),
                    requireView().findViewById<MaterialButton>(R.id.bottom_button),
                    false
            )
            return
        }
        // The event is logged before the request is made, whatever its outcome. For example, a
        // selectedRating of 7 goes out as HAPPINESS_SCORE_RATING 7.
        AppAnalyticsManager.initialize()
                .trackEvent(
                        AnalyticsEvent("HAPPINESS_SCORE").apply {
                            eventProperties = hashMapOf<String, Any>(
                                    "PAGE_NAME" to "HAPPINESS_SCORE_INPUT_PAGE",
                                    "SOURCE" to "DASH101",
                                    "HAPPINESS_SCORE_RATING" to selectedRating
                            )
                            sendToPlatforms(Platform.CLEVER_TAP)
                        }
                )
        // The comment is the current text of et_reason, so an empty field sends an empty string.
        viewModel.submitRating(
                ObviRioScoreSubmitRequest(
                        score = selectedRating,
                        comment = requireView()
                                .findViewById<CustomFontEditText>(R.id.et_reason)
                                .text.toString(),
                        pageSource = "DASH101",
                        isUserGenerated = !isSkipped
                ),
                shouldCheckScore = shouldCheckScore
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
