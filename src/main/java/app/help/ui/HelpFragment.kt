/*
 * Runs the help screen: a ViewPager2 with learn, FAQ and contact-us pages under custom text tabs,
 * plus a language picker sheet and a back or menu button. initViews reads the arguments and wires
 * the header controls, then builds the pages with setupTabs. It then either jumps to a requested
 * page or asks the repository for landing data, and it always requests the language list.
 * observeViewModel links loadingState to the progress bar and landingLiveData to the page choice,
 * and parses responseLiveData into the picker's languages. An FAQ picked on the FAQ page is kept
 * and handed to the contact form, and every tab change records a page view.
 */
package app.help.ui

import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.help.FaqListItem
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONException
import app.ui.base.BaseViewModelFragment
import app.util.AnalyticsErrorReporter
import app.util.AppPreferences
import app.ui.decor.Resource
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.inventory.widgets.LanguageSelectSheet
import java.util.Locale

class HelpFragment : BaseViewModelFragment<HelpContentViewModel>(),
        LanguageSelectSheet.LanguageSelectListener,
        FaqListFragment.FaqSelectListener {

    /**
     * Replaced on each setupTabs call. Tab selection and onItemSelected push selectedFaq into its
     * contactFragment.
     */
    private var contactUsFragment : ContactUsMainFragment ?= null

    /**
     * Assigned in initViews, and the responseLiveData observer writes the parsed languages into
     * it, so it must exist before that data arrives.
     */
    lateinit var selectLanguageBottomSheetDialog: LanguageSelectSheet

    lateinit var tvSelectedLang: CustomTextView

    lateinit var selectLanguageIcon: AppCompatImageView

    companion object {
        /**
         * A pageToSelect of -1 means no preset page, so initViews requests landing data instead. A
         * value of 0 or more is used directly as the ViewPager index: 0 is learn, 1 is FAQ and 2
         * is contact us.
         */
        fun newInstance(pageToSelect : Int = -1, backButtonEnabled : Boolean = false) : HelpFragment {
            val helpFragment = HelpFragment()
            val args = Bundle()
            args.putInt("PAGE_TO_SELECT", pageToSelect)
            args.putBoolean("BACK_BUTTON_ENABLED", backButtonEnabled)
            helpFragment.arguments = args
            return helpFragment
        }
    }

    /**
     * Holds the last FAQ reported through onItemSelected and stays null until then. It is copied
     * into the contact form whenever that tab is selected.
     */
    private var selectedFaq : FaqListItem ?=null

    private var backButtonEnabled : Boolean = false

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        viewModel = (fragmentComponent as ViewModelFactoryComponent).provideHelpViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_help
    }

    /**
     * createFragment returns the exact instances that were added, so a page's index equals its
     * position in the order of addFragment calls, and the item count grows with each add.
     */
    internal class HelpPagerAdapter(fm: FragmentManager, lifeCycle: Lifecycle) : FragmentStateAdapter(fm, lifeCycle) {

        private val fragments = mutableListOf<Fragment>()

        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

        override fun getItemCount() : Int  = fragments.size

        fun addFragment(fragment: Fragment) {
            fragments.add(fragment)
        }
    }

    private fun setupTabs() {
        // The order must match the order of addFragment calls below, because the mediator labels
        // tab i with tabs[i].
        val tabs = arrayListOf(getString(R.string.learn_to_earn), getString(R.string.faq), getString(R.string.contact_us))
        // Each call builds a new adapter and new child fragments; onLanguageSelected calls this
        // again to rebuild the pages.
        val learn = HelpPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)

        val args = Bundle()
        val learnFragment = LearnFragment()
        learnFragment.arguments = args
        learn.addFragment(learnFragment)

        // A shared property on FaqListFragment rather than an argument, so the FAQ page reports
        // selections back through onItemSelected.
        FaqListFragment.faqSelectListener = this
        val args1 = Bundle()
        val faqs = FaqListFragment()
        faqs.arguments = args1

        learn.addFragment(faqs)
        val args2 = Bundle()
        contactUsFragment = ContactUsMainFragment()
        contactUsFragment!!.arguments = args2
        learn.addFragment(contactUsFragment!!)

        requireView().findViewById<ViewPager2>(R.id.viewPager).let {
            it.apply {
                adapter = learn
                // A limit of 3 keeps all three pages created. With user input disabled, pages
                // change only through tab taps or code that sets currentItem.
                offscreenPageLimit = 3
                isUserInputEnabled = false
            }
        }

        // Called once right after the adapter is attached, and again every time tab 2 is selected.
        contactUsFragment?.showContactFragment()

        // Each tab gets a centred TextView as its custom view. Text colours are applied only in
        // onTabSelected, so the labels keep the default colour until a tab is selected.
        TabLayoutMediator(requireView().findViewById(R.id.tabsLayout), requireView().findViewById(R.id.viewPager), TabLayoutMediator.TabConfigurationStrategy { tab, position ->
            val tabTextView = TextView(requireContext())
            tab.customView = tabTextView

            tabTextView.gravity = Gravity.CENTER

            tabTextView.text = tabs[position]
        }).attach()

        // Page 0 shows first, so the initial page view is recorded as LEARN_PAGE. Any failure goes
        // to AnalyticsErrorReporter instead of escaping setupTabs.
        try {
            pageName = "HELP_PAGE"
            subPageName = "LEARN_PAGE"
            trackingParams = HashMap()
            trackingParams["SUB_PAGE_NAME"] = subPageName
            // trackPageView gets the label from before the update two lines later, so it receives
            // the previous sub page. For example, moving from learn to FAQ passes LEARN_PAGE as
            // the third argument.
            storePrefs.trackPageView(pageName, trackingParams, AnalyticsErrorReporter.label)
            AnalyticsErrorReporter.action = pageName
            AnalyticsErrorReporter.label = subPageName
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }

        requireView().findViewById<TabLayout>(R.id.tabsLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab?) {
            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {
            }

            override fun onTabSelected(p0: TabLayout.Tab?) {
                if (p0 != null){
                    // Position 2 is contact us: the form is shown again and given the currently
                    // selected FAQ, which may still be null.
                    if (p0.position == 2){
                        contactUsFragment?.let {
                            it.showContactFragment()
                            contactUsFragment?.contactFragment?.faqItem = selectedFaq
                        }
                    }
                }

                // The inclusive range reaches one index past the last tab, where getTabAt returns
                // null and the safe call skips it. The selected tab turns bright blue and every
                // other tab dark grey.
                val tabsLayout = requireView().findViewById<TabLayout>(R.id.tabsLayout)
                (0..tabsLayout.tabCount).forEach { i ->
                    (tabsLayout.getTabAt(i)?.customView as? TextView)?.apply {
                        if ( i == p0?.position)
                            setTextColor(ContextCompat.getColor(requireContext(), R.color.bright_blue))
                        else
                            setTextColor(ContextCompat.getColor(requireContext(), R.color.text_dark_grey))
                    }
                }

                // The same tracking block as above, with the sub page name chosen by position: 0
                // gives LEARN_PAGE, 1 gives FAQS_PAGE and 2 gives CONTACT_US_PAGE.
                when(p0?.position){
                    0 -> {
                        try {
                            pageName = "HELP_PAGE"
                            subPageName = "LEARN_PAGE"
                            trackingParams = HashMap()
                            trackingParams["SUB_PAGE_NAME"] = subPageName
                            storePrefs.trackPageView(pageName, trackingParams, AnalyticsErrorReporter.label)
                            AnalyticsErrorReporter.action = pageName
                            AnalyticsErrorReporter.label = subPageName
                        } catch (e: Exception) {
                            AnalyticsErrorReporter.reportException(e)
                        }
                    }
                    1 -> {
                        try {
                            pageName = "HELP_PAGE"
                            subPageName = "FAQS_PAGE"
                            trackingParams = HashMap()
                            trackingParams["SUB_PAGE_NAME"] = subPageName
                            storePrefs.trackPageView(pageName, trackingParams, AnalyticsErrorReporter.label)
                            AnalyticsErrorReporter.action = pageName
                            AnalyticsErrorReporter.label = subPageName
                        }catch (e: Exception) {
                            AnalyticsErrorReporter.reportException(e)
                        }
                    }
                    2 -> {
                        try {
                            pageName = "HELP_PAGE"
                            subPageName = "CONTACT_US_PAGE"
                            trackingParams = HashMap()
                            trackingParams["SUB_PAGE_NAME"] = subPageName
                            storePrefs.trackPageView(pageName, trackingParams, AnalyticsErrorReporter.label)
                            AnalyticsErrorReporter.action = pageName
                            AnalyticsErrorReporter.label = subPageName
                        }catch (e: Exception) {
                            AnalyticsErrorReporter.reportException(e)
                        }
                    }
                }
            }
        })
    }

    /**
     * Order matters here: the header views and the language sheet are set up before setupTabs, and
     * the data requests go out only after the pager exists, because HelpObserver changes its
     * current page.
     */
    override fun initViews(view: View) {

        if (arguments != null){
            // backButtonEnabled stays false when the key is absent.
            if (arguments!!.containsKey("BACK_BUTTON_ENABLED")){
                backButtonEnabled = requireArguments().getBoolean("BACK_BUTTON_ENABLED")
            }
        }

        val supplierAgentsIcon: AppCompatImageView = view.findViewById<View>(R.id.supplyHelpchatIcon) as AppCompatImageView
        selectLanguageIcon = view.findViewById<View>(R.id.supplySelectLang) as AppCompatImageView
        tvSelectedLang = view.findViewById(R.id.selected_lang)

        supplierAgentsIcon.visibility = View.GONE
        requireView().findViewById<TextView>(com.ixneto.R.id.title).text = getString(R.string.help_title)
        requireView().findViewById<TextView>(com.ixneto.R.id.title).setTypeface(null, Typeface.BOLD)

        val languageListener = LanguageOptionReference(this)
        val languageOptionClickListener = LanguageOptionListener(languageListener)
        val getLanguagesFragmentArgument = Bundle()
        // The listener goes on a shared property of LanguageSelectSheet before the sheet is
        // created, rather than through its arguments bundle.
        LanguageSelectSheet.languageListener = languageOptionClickListener
        val languagesBottomSheetFragment = LanguageSelectSheet()
        languagesBottomSheetFragment.arguments = getLanguagesFragmentArgument
        selectLanguageBottomSheetDialog = languagesBottomSheetFragment

        // Without a back button, the icon becomes a menu drawable and gets DrawerClickListener
        // mode 0; otherwise it keeps its drawable and gets mode 1. The language label and icon use
        // modes 2 and 3.
        if (!backButtonEnabled){
            requireView().findViewById<AppCompatImageView>(R.id.backButton).setImageDrawable(AppCompatResources.getDrawable(requireContext(),
                    R.drawable.ic_menu_feed_dark))
            requireView().findViewById<AppCompatImageView>(R.id.backButton).setOnClickListener(DrawerClickListener(0, this))
        }else{
            requireView().findViewById<AppCompatImageView>(R.id.backButton).setOnClickListener(DrawerClickListener(1, this))
        }

        tvSelectedLang.setOnClickListener(DrawerClickListener(2, this))
        selectLanguageIcon.setOnClickListener(DrawerClickListener(3, this))

        // Only a non-empty stored language is shown, cut to its first three characters, so ENGLISH
        // displays as ENG.
        if (AppPreferences.getInstance(requireActivity()).preferences.getString("helpLanguageSelected", "") != "") {
            val text = AppPreferences.getInstance(requireActivity()).preferences.getString("helpLanguageSelected", "")!!.substring(0, 3)
            tvSelectedLang.text = text
        }

        setupTabs()

        // A preset page skips the landing request entirely. The default of -1 from newInstance
        // falls into the else branch.
        if (arguments != null && requireArguments().getInt("PAGE_TO_SELECT") >= 0){
            requireView().findViewById<ViewPager2>(R.id.viewPager).let {
                it.currentItem = requireArguments().getInt("PAGE_TO_SELECT")
            }
        }else{
            viewModel.let {
                it.loadingState.postValue(true)
                // The loading flag is posted before subscribing. The work runs on the io
                // scheduler, and the subscription goes into the view model's composite disposable.
                it.compositeDisposable.add(it.helpRepository.getHelpPageLanding()
                        .subscribeOn(it.schedulerProvider.ioScheduler)
                        .subscribe(LandingSuccessConsumer(it), LandingErrorConsumer(it)))
            }
        }

        viewModel.let {
            it.loadingState.postValue(true)
            // The language list is fetched on every initViews, whichever page was requested, and
            // it sets the loading flag again.
            it.compositeDisposable.add(it.helpRepository.getLanguages()
                    .subscribeOn(it.schedulerProvider.ioScheduler)
                    .subscribe(ResponseBodyConsumer(it), ModuleDetailErrorConsumer(it)))
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // Mode 0 drives the progress bar, and mode 1 chooses the page from the landing result.
        viewModel.loadingState.observe(this, HelpObserver<Boolean>(0, this))
        viewModel.landingLiveData.observe(this, HelpObserver<Boolean>(1, this))

        // The body is read once as a JSON array of strings, each upper-cased in the default
        // locale, so ["English","Hindi"] becomes ENGLISH and HINDI. A JSONException is recorded to
        // Crashlytics and leaves whatever was added before it.
        viewModel.responseLiveData.observe(this, object : Observer<Resource<ResponseBody>>{
            override fun onChanged(t: Resource<ResponseBody>?) {
                t?.let {
                    (t.data as ResponseBody?)?.let {
                        val  mutableList = mutableListOf<String>()
                        try {
                            JSONArray(it.string())?.let { jsonArray ->
                                (0 until jsonArray.length()).forEach { index ->
                                    jsonArray.getString(index)?.let { item ->
                                        mutableList.add(item.toUpperCase(Locale.getDefault()))
                                    }
                                }
                            }
                        }catch (exception : JSONException){
                            FirebaseCrashlytics.getInstance().recordException(exception)
                        }

                        // With fewer than two languages, as after an empty array or a parse
                        // failure at the first entry, the label and icon are hidden. The sheet
                        // still receives the list.
                        if (mutableList.size < 2){
                            tvSelectedLang.visibility = View.GONE
                            selectLanguageIcon.visibility = View.GONE
                        }

                        selectLanguageBottomSheetDialog.languages = ArrayList(mutableList)
                    }
                }
            }
        })
    }

    // Mode 0 toggles the progress bar, mode 1 switches between the learn and contact-us pages
    class HelpObserver<T> (private val position : Int, private val fragment: HelpFragment): Observer<T> {
        /**
         * In mode 0 a null value changes nothing. In mode 1 the value is cast without a null
         * check: true opens page 2 and false opens page 0. Any other mode throws
         * NullPointerException.
         */
        override fun onChanged(t: T) {
            when(position){
                0 -> {
                    (t as Boolean?)?.let {
                        it.let {
                            if (it) (fragment as HelpFragment).requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                            else (fragment as HelpFragment).requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                        }
                    }
                }
                1 -> {
                    (t as Boolean).let {
                        if (t) (fragment as HelpFragment).requireView().findViewById<ViewPager2>(R.id.viewPager).currentItem = 2
                        else (fragment as HelpFragment).requireView().findViewById<ViewPager2>(R.id.viewPager).currentItem = 0
                    }
                }
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * The label shows the first three characters of the choice. setupTabs then rebuilds all pages
     * and tabs, and the choice is sent as a HELP_LANGUAGE_SELECTION event.
     */
    override fun onLanguageSelected(languageSelected: String?) {
        tvSelectedLang.text = languageSelected?.substring(0, 3)
        setupTabs()
        storePrefs.sendEvent("HELP_LANGUAGE_SELECTION", storePrefs.buildEventProperties(hashMapOf(
            Pair("LANGUAGE_SELECTED", languageSelected)
        )), true)
    }

    /**
     * If the contact page already exists, the FAQ goes to its form at once; otherwise it waits in
     * selectedFaq until the contact tab is selected.
     */
    override fun onItemSelected(faqItem: FaqListItem?) {
        selectedFaq = faqItem
        contactUsFragment?.contactFragment?.faqItem = selectedFaq
    }

    /**
     * Records the whole screen with HELP_PAGE as both page and sub page, again passing the label
     * from before the update.
     */
    override fun trackScreen() {
        try {
            pageName = "HELP_PAGE"
            subPageName = "HELP_PAGE"
            trackingParams = HashMap()
            trackingParams["SUB_PAGE_NAME"] = subPageName
            storePrefs.trackPageView(pageName, trackingParams, AnalyticsErrorReporter.label)
            AnalyticsErrorReporter.action = pageName
            AnalyticsErrorReporter.label = subPageName
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
