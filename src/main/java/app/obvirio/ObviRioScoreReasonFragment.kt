/*
 * Builds a checklist of reason options grouped under bold section headers, joins the ticked ones
 * into one sentence-like string and submits it for a score id. initViews fills ll_options_wrapper
 * from reasonOptions and sets the bottom button's listener to SubmitClickListener. That listener
 * switches the button to its loading label and calls submitSelectedOptions. submitSelectedOptions
 * walks the wrapper's children in order, sends an analytics event and hands the string to the view
 * model. When resultLiveData fires, observeViewModel restores the button label and swaps in
 * ObviRioScoreSubmittedFragment; reasonOptions must be assigned before the views are built and
 * happinessScoreId before submission.
 */
package app.obvirio

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.CompoundButtonCompat
import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsEvent
import app.analytics.AppAnalyticsManager
import app.analytics.Platform
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.ui.base.BaseViewModelFragment
import app.util.ViewModelFactory
import app.ui.decor.ButtonLoadingHelper
import com.google.android.material.button.MaterialButton
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomFontCheckBox
import com.ixneto.obviRioScore.ObviRioScoreOptionsSelected

class ObviRioScoreReasonFragment : BaseViewModelFragment<ObviRioScoreReasonViewModel>() {

    /**
     * Section header text mapped to the option labels shown under it; the LinkedHashMap's
     * insertion order sets the on-screen order, and null means no options are drawn.
     */
    var reasonOptions: LinkedHashMap<String, List<String>>? = null
    /**
     * Id sent with the selected options; when null, submitSelectedOptions sends neither the event
     * nor the request, and the button keeps its loading label.
     */
    var happinessScoreId: Long? = null

    companion object {
        val TAG: String = ObviRioScoreReasonFragment::class.java.simpleName

        /**
         * Puts a button into or out of its loading look: a progress drawable is made for the
         * button and started only when isLoading is true, then buildLabel gets the submitting and
         * done string ids, that drawable and the flag, and its result becomes the button text.
         */
        fun setSubmitButtonState(
            fragment: ObviRioScoreReasonFragment,
            context: Context,
            button: Button,
            isLoading: Boolean
        ) {
            val buttonLoadingHelper = ButtonLoadingHelper(context)
            val loadingDrawable = buttonLoadingHelper.createProgressDrawable(button)
            if (isLoading) {
                loadingDrawable.start()
            }
            val buttonText =
                buttonLoadingHelper.buildLabel(
                    R.string.submitting,
                    R.string.done,
                    loadingDrawable,
                    isLoading
                )
            button.text = buttonText
        }
    }

    /**
     * Page-view event tagged with the reason sub-page, sent only to the platform given in
     * forPlatforms.
     */
    override fun trackScreen() {
        val eventProperties =
            hashMapOf<String, Any>(
                "PAGE_NAME" to "HAPPINESS_SCORE_PAGE",
                "SUB_PAGE_NAME" to "HAPPINESS_SCORE_REASON"
            )
        eventProperties["SOURCE"] = "DASH101"
        if (AppAnalyticsManager.instance == null) {
            Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file")
        }
        AppAnalyticsManager.instance!!.apply {
            val event =
                AnalyticsEvent("PAGE_VIEWED").apply {
                    setEventProperties(eventProperties)
                    forPlatforms(Platform.CLEVER_TAP)
                }
            trackEvent(event)
        }
    }

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        (fragmentComponent as ViewModelFactoryComponent).apply {
            val factory =
                ViewModelFactory(ObviRioScoreReasonViewModel::class) {
                    return@ViewModelFactory ObviRioScoreReasonViewModel(
                        appComponent.schedulerProvider(),
                        appComponent.compositeDisposable(),
                        appComponent.networkHelper(),
                        appComponent.userRepository(),
                        ObviRioRepository(appComponent.networkService())
                    )
                }
            viewModel =
                ViewModelProvider(
                    fragmentModule.fragment,
                    factory
                )[ObviRioScoreReasonViewModel::class.java]
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Fires after a successful submit; the posted pair is not read, only its arrival matters.
        viewModel.resultLiveData.observe(
            this,
            {
                // Restores the done label, since SubmitClickListener left the button in its
                // loading state.
                setSubmitButtonState(
                    this,
                    context!!,
                    requireView().findViewById(R.id.bottom_button),
                    false
                )
                // Skipped when the fragment has no activity; adding to the back stack lets Back
                // return to this reason list.
                activity?.supportFragmentManager?.beginTransaction()?.let { transaction ->
                    val fragment =
                        ObviRioScoreSubmittedFragment()
                    transaction.setCustomAnimations(R.anim.enter_fragment, R.anim.exit_fragment)
                    transaction.replace(
                        R.id.frame_dash_happiness_score_container,
                        fragment,
                        ObviRioScoreSubmittedFragment.TAG
                    )
                    transaction.addToBackStack(null)
                    transaction.commit()
                }
            }
        )
    }

    override fun initViews(view: View) {
        trackScreen()
        reasonOptions?.let { options ->
            context?.let {
                val greyColor = ContextCompat.getColor(it, R.color.gray_shade_1)
                val greenColor = ContextCompat.getColor(it, R.color.bright_blue)
                // ColorStateList picks the first matching state set, so the checked set comes
                // first and the empty set, which matches any state, is the fallback colour for
                // unchecked boxes.
                val colorStates = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf())
                val textColor =
                    ContextCompat.getColor(it, R.color.text_dark_grey)
                // Pixel value of the dimension; toInt truncates it for the margins.
                val margin = resources.getDimension(R.dimen.dimension_4dp)
                val colorList = ColorStateList(colorStates, intArrayOf(greenColor, greyColor))
                for ((key, value) in options) {
                    val globalOptions =
                        TextView(it).apply {
                            setTextColor(textColor)
                            setTypeface(
                                Typeface.SANS_SERIF,
                                Typeface.BOLD
                            )
                            text = key
                        }
                    // Headers and check boxes share one flat container, header first and then its
                    // boxes; submitSelectedOptions relies on this order to group them.
                    requireView().findViewById<LinearLayout>(R.id.ll_options_wrapper)
                        .addView(globalOptions)
                    // Read after addView, which gives the child LinearLayout params, so the cast
                    // holds; the margins are then changed in place.
                    val textLayoutParams = globalOptions.layoutParams as LinearLayout.LayoutParams
                    textLayoutParams.topMargin = margin.toInt()
                    textLayoutParams.bottomMargin = margin.toInt()

                    for (description in value) {
                        val option =
                            CustomFontCheckBox(it).apply {
                                CompoundButtonCompat.setButtonTintList(this, colorList)
                                setTextColor(textColor)
                                text = description
                            }
                        requireView().findViewById<LinearLayout>(R.id.ll_options_wrapper)
                            .addView(option)
                        val optionLayoutParams = option.layoutParams as LinearLayout.LayoutParams
                        optionLayoutParams.topMargin = margin.toInt()
                        optionLayoutParams.bottomMargin = margin.toInt()
                    }
                }
            }
        }
        // Runs even when no options were built, so the button is always labelled and clickable.
        requireView().findViewById<MaterialButton>(R.id.bottom_button).text =
            resources.getString(R.string.done)
        requireView().findViewById<MaterialButton>(R.id.bottom_button)
            .setOnClickListener(SubmitClickListener(this))
    }

    /**
     * isLoading is only passed through to the view model and comes back in the pair posted to
     * resultLiveData.
     */
    fun submitSelectedOptions(isLoading: Boolean) {
        var globalOptions = ""
        val finalSelectedOptions = StringBuilder("")
        val globalKeyLocalValuesList =
            HashMap<String, ArrayList<String?>>()
        val llOptionsWrapper = requireView().findViewById<LinearLayout>(R.id.ll_options_wrapper)
        var currentKey = ""
        // Checked boxes are grouped under the section header text view that precedes them
        for (index in 0 until llOptionsWrapper.childCount) {
            val view = llOptionsWrapper.getChildAt(index)
            // A ticked box before any header finds no list under the empty key, so the safe call
            // drops it. Header texts come from reasonOptions keys, which are unique, so no header
            // resets another's list.
            if (view is CustomFontCheckBox) {
                if (view.isChecked) {
                    globalKeyLocalValuesList[currentKey]?.apply { add(view.text.toString()) }
                        ?.let { globalKeyLocalValuesList.put(currentKey, it) }
                }
            } else {
                globalKeyLocalValuesList[(view as TextView).text.toString()] =
                    ArrayList<String?>()
                currentKey = view.text.toString()
            }
        }

        // Example: headers A and B with A's boxes x and y ticked and none of B's gives only "A -
        // x,y; ", since sections with no ticks are skipped.
        for ((globalKey, localValues) in globalKeyLocalValuesList) {
            if (localValues.isNotEmpty()) {
                globalOptions +=
                    StringBuilder().append(globalKey).append(" - ")
                        .append(localValues.joinToString(","))
                        .toString()
                finalSelectedOptions.append(globalOptions).append("; ")
                globalOptions = ""
            }
        }

        var selectedOptions = ObviRioScoreOptionsSelected("")
        // Replacing the range length-2 to length-1 swaps only the semicolon, so "A - x,y; B - z; "
        // becomes "A - x,y; B - z. " with the trailing space kept; with nothing ticked the empty
        // string is sent.
        if (finalSelectedOptions.isNotEmpty()) {
            // The last "; " separator ends with a period instead
            selectedOptions =
                ObviRioScoreOptionsSelected(
                    finalSelectedOptions.replace(
                        finalSelectedOptions.length - 2,
                        finalSelectedOptions.length - 1,
                        "."
                    ).toString()
                )
        }
        happinessScoreId?.let { happinessScoreId ->
            if (AppAnalyticsManager.instance == null) {
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file")
            }
            AppAnalyticsManager.instance!!.apply {
                val event =
                    AnalyticsEvent("HAPPINESS_SCORE").apply {
                        setEventProperties(
                            hashMapOf<String, Any>(
                                "PAGE_NAME" to "HAPPINESS_SCORE_REASON",
                                "SOURCE" to "DASH101",
                                "SELECTED_OPTIONS" to (selectedOptions.selectedOptions ?: "")
                            )
                        )
                        forPlatforms(Platform.CLEVER_TAP)
                    }
                trackEvent(event)
            }
            // The same isLoading value reaches SubmitResponseConsumer and returns through
            // resultLiveData.
            viewModel.submitHappinessScoreOptions(happinessScoreId, selectedOptions, isLoading)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_dash_happiness_score_reasons
}
