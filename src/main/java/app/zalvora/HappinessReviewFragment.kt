/*
 * Builds a checklist of reasons from a map of headings to options passed in the arguments, then
 * submits the ticked ones. initViews adds each heading as a bold TextView to ll_options_wrapper,
 * followed by one checkbox per option. submitReasons later walks those children in the same order
 * to work out which options were ticked under which heading. The Done button's SubmitClickListener
 * shows a spinner and calls submitReasons, which sends the formatted choices to the view model and
 * logs an analytics event. When the view model posts a result, observeViewModel resets the button
 * and moves to the thank-you fragment.
 */
package app.zalvora

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.CompoundButtonCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomFontCheckBox
import com.ixneto.globalnps.Options
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.factory.PaymentProvider
import app.factory.logAnalyticsEvent
import app.ui.base.BaseViewModelFragment
import app.util.AnalyticsTracker
import app.util.AppUtils
import app.util.ViewModelFactory
import app.util.AnalyticsErrorReporter.action
import app.util.AnalyticsErrorReporter.label
import app.ui.decor.ButtonLoadingHelper
import app.util.AnalyticsErrorReporter.reportException
import kotlinx.android.synthetic.main.fragment_happiness_review.*

class HappinessReviewFragment : BaseViewModelFragment<HappinessReviewViewModel>() {
    // A LinkedHashMap keeps the headings in the order the caller inserted them. It is assigned in
    // initViews, and reading it before then throws.
    lateinit var optionsMap:LinkedHashMap<String, List<String>>
    override fun getLayoutId() = R.layout.fragment_happiness_review
    // Gets the view model scoped to this fragment. The factory is given the app-level scheduler,
    // disposable, error mapper, preferences and a HappinessRepository built on the network
    // service.
    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        with(fragmentComponent as ViewModelFactoryComponent) {
            viewModel = ViewModelProvider(
                    fragmentModule.fragment,
                    ViewModelFactory(
                            HappinessReviewViewModel::class,
                            PaymentProvider(appComponent.schedulerProvider,
                                    appComponent.compositeDisposable,
                                    appComponent.networkErrorMapper,
                                    appComponent.storePreferencesRepository,
                                    HappinessRepository(appComponent.networkService),appComponent.appPreferences)
                    )
            ).get(HappinessReviewViewModel::class.java)
        }

    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Every posted result triggers this; the response body and flag are not read here, and the
        // post only serves as the signal to leave the screen.
        viewModel.resultLiveData.observe(this@HappinessReviewFragment, Observer {
            setSubmittingState(context!!, bottom_button, false)
            val fragmentTransaction = activity?.supportFragmentManager?.beginTransaction()
            val fragment = HappinessThankYouFragment()
            fragmentTransaction?.setCustomAnimations(R.anim.enter_fragment, R.anim.exit_fragment)
            fragmentTransaction?.replace(R.id.container, fragment, "HappinessReviewSuccessFragment")
            // Adding the transaction to the back stack means back returns to the reason list. If
            // the activity is null, the safe calls skip every step of the transaction.
            fragmentTransaction?.addToBackStack(null)
            fragmentTransaction?.commit()
        })
    }

    override fun initViews(view: View) {
        trackScreen()

        if(context!=null){
            // The caller must supply HEADINGS_AND_OPTIONS, because a missing argument makes this
            // cast to a non-null map throw.
            optionsMap = arguments?.getSerializable("HEADINGS_AND_OPTIONS") as LinkedHashMap<String, List<String>>
            optionsMap.run {
                if(context!=null){
                    val colorGrey = ContextCompat.getColor(context!!, R.color.gray_shade_1)
                    val colorWhite =  ContextCompat.getColor(context!!, R.color.bright_blue)
                    // ColorStateList uses the first entry that matches, so the checked state must
                    // come before the empty array, which matches every state. As a result, ticked
                    // boxes take bright_blue and all others take gray_shade_1.
                    val states = arrayOf(
                            intArrayOf(android.R.attr.state_checked), intArrayOf()
                    )
                    val colorDarkGrey =  ContextCompat.getColor(context!!, R.color.text_dark_grey)
                    // getDimension returns pixels as a float, and toInt below drops the fraction.
                    val margin4dp = resources.getDimension(R.dimen.dimension_4dp)
                    val colorList = ColorStateList(states,
                            intArrayOf( colorWhite, colorGrey)
                    )
                    // Each heading is added immediately before its own checkboxes, and
                    // submitReasons depends on this order to assign ticks to headings.
                    optionsMap?.entries?.forEach {
                        val textView = TextView(context!!)
                        textView.setTextColor(colorDarkGrey)
                        textView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
                        textView.text = it.key
                        // The cast below only holds after addView, which gives the child
                        // LinearLayout.LayoutParams; the margins are then changed on that same
                        // object.
                        ll_options_wrapper.addView(textView)
                        (textView.layoutParams as LinearLayout.LayoutParams).run {
                            topMargin=margin4dp.toInt()
                            bottomMargin=margin4dp.toInt()
                        }
                        it.value.forEach {
                            val checkBox = CustomFontCheckBox(context!!)
                            CompoundButtonCompat.setButtonTintList(checkBox,colorList)
                            checkBox.setTextColor(colorDarkGrey)
                            checkBox.text = it
                            ll_options_wrapper.addView(checkBox)
                            (checkBox.layoutParams as LinearLayout.LayoutParams).apply {
                                topMargin = margin4dp.toInt()
                                bottomMargin = margin4dp.toInt()
                            }
                        }
                    }
                }
            }

            bottom_button.text = resources.getString(R.string.done)
            // The listener switches this button to its spinner state and then calls
            // submitReasons(true).
            bottom_button.setOnClickListener(SubmitClickListener(this))
        }
    }

    // trackPageView receives the label before it is overwritten, so it carries the previous
    // screen's sub page. Afterwards, action and label hold this screen's names for later events.
    // Any exception is reported, not thrown.
    override fun trackScreen() {
        try {
            pageName = "HAPPINESS_SCORE_PAGE"
            subPageName = "HAPPINESS_SCORE_REASON"
            trackingParams = HashMap()
            trackingParams["SUB_PAGE_NAME"] = subPageName
            storePrefs.trackPageView(pageName, trackingParams, label)
            action = pageName
            label = subPageName
        } catch (e: Exception) {
            reportException(e)
        }
    }

    // showSuccess is passed through the view model unchanged and comes back in resultLiveData's
    // pair.
    fun submitReasons(showSuccess:Boolean) {
        val storeId = AppUtils.getStoreId(ll_options_wrapper.context)
        val userNPSResponse =
                arguments?.getLong("GLOBAL_NPS_RESPONSE_ID")
        var currentProgrammer = ""
        var value = StringBuilder("")
        val viewOptionsAndOptionIds = HashMap<String,ArrayList<String>>()
        val viewsCount = ll_options_wrapper.childCount
        // Headings are TextViews; each checked box belongs to the heading added before it
        for(index in 0..(viewsCount-1)){
            if (ll_options_wrapper.getChildAt(index) is CustomFontCheckBox){
                val text = ll_options_wrapper.getChildAt(index) as CustomFontCheckBox
                if(text.isChecked){
                    // A tick that appears before any heading is dropped, because "" has no list. A
                    // heading text that repeats gets a fresh empty list, so only ticks after its
                    // last occurrence count.
                    viewOptionsAndOptionIds.get(currentProgrammer)?.run {
                        add(text.text.toString())
                        viewOptionsAndOptionIds.put(currentProgrammer,this)
                    }

                }
            }else{
                viewOptionsAndOptionIds.put(
                    (ll_options_wrapper
                    .getChildAt(index) as TextView).text.toString(),
                    arrayListOf<String> ())
                currentProgrammer=(ll_options_wrapper.getChildAt(index) as TextView).text.toString()
            }
        }
        // HashMap order is not fixed, so headings in the string may appear in a different order
        // than on screen. Headings with no ticks are left out.
        viewOptionsAndOptionIds.entries.apply {
            forEach {
                if(it.value.isNotEmpty()){
                    val key = it.key
                    val options = it.value
                    value.append(key.plus( " - "))
                    value.append(options.joinToString(","))
                    value.append("; ")
                }

            }
        }
        // Turns the last "; " separator into a full stop
        val npsOptions = if(value.isNotEmpty())Options(value.replace(value.length-2,value.length-1,".").toString()) else Options(value.toString())
        userNPSResponse?.let {
            viewModel.putNPSOptions(it,
                    npsOptions,showSuccess)
        }

        val eventContext = ll_options_wrapper.context
        val eventProperties = HashMap<String, Any>()
        eventProperties["PAGE_NAME"] = "HAPPINESS_SCORE_REASON"
        eventProperties["STORE_ID"] = storeId.toString()
        // replace above mutated value in place, so the event carries the version ending in a full
        // stop.
        eventProperties["SELECTED_OPTIONS"] = value.toString()
        // This runs after the submit has been queued, so an analytics failure is only reported and
        // does not block the submission.
        try {
            val tracker = AnalyticsTracker.getInstance(eventContext)
            tracker.sendEvent("HAPPINESS_SCORE", tracker.toEventProperties(eventProperties), true)
            val attribs = hashMapOf("eventName" to "HAPPINESS_SCORE")
            logAnalyticsEvent(eventContext,Gson().toJson(attribs), Gson().toJson(eventProperties))
        } catch (e: Exception) {
            reportException(e)
        }
    }

    // Shows a progress spinner with the submitting label, or the done label when finished
    fun setSubmittingState(context: Context, button: Button, isSubmitting: Boolean) {
        // Every call creates a new helper and drawable, and the drawable is only started when
        // isSubmitting is true.
        val progressHelper = ButtonLoadingHelper(context)
        val progressDrawable = progressHelper.createProgressDrawable(button)
        if (isSubmitting) {
            progressDrawable.start()
        }
        button.text = progressHelper.buildLabel(R.string.submitting, R.string.done, progressDrawable, isSubmitting)
    }

    // Adds nothing beyond the base class's teardown.
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
