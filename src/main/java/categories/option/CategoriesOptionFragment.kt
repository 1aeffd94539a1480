/*
 * Lets the user choose between the show_all switch and the show_specific_categories switch plus a
 * spinner, and saves the choice as a CategoriesOptionModel through CategoriesViewModel. Data comes
 * in through categoriesLiveData and is stored in categoriesOptionModel. updateToggleAndSpinner
 * then redraws both switches, their label typefaces and the spinner from it. A switch change goes
 * the other way: CategoriesToggleListener sends analytics, then updateCategoriesOption copies the
 * stored model with a new selected count and saves it. The updatingFromModel flag is raised around
 * every redraw, so switch changes made by the code are not saved again.
 */
package categories.option

import android.graphics.Typeface
import android.view.View
import android.widget.CompoundButton
import android.widget.Spinner
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.dash.settings.CategoryOptionAdapter
import app.ui.decor.Resource
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.factory.BannerFactory
import app.factory.logAnalyticsEvent
import app.ui.base.BaseViewModelFragment
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.ViewModelFactory
import com.google.gson.Gson
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.categoriesOption.CategoriesOptionModel
import com.ixneto.categoriesOption.SpecificCategoriesOptionModel
import java.util.HashMap

class CategoriesOptionFragment : BaseViewModelFragment<CategoriesViewModel>() {

    companion object {
        val TAG: String = CategoriesOptionFragment::class.java.simpleName

        /**
         * Derives the value to save from one switch. Type 0 reads show_all and saves 1000 when it
         * is checked or 4 when it is not. Any other type reads show_specific_categories and saves
         * selectedCategoriesCount when it is checked or 1000 when it is not. For example, with
         * selectedCategoriesCount 8, checking the specific switch saves 8 and unchecking it saves
         * 1000. requireView throws if the fragment has no view.
         */
        fun updateCategoriesOption(categoriesOptionFragment: CategoriesOptionFragment, updateScreenType: Int ) {
            // Placeholder only; both branches of the when overwrite it.
            var selectedValue = 0L
            when(updateScreenType) {
                0 -> {
                    val checkBoxShowSpecificCategories: CompoundButton = categoriesOptionFragment
                        .requireView()
                        .findViewById(R.id.check_box_show_all)
                    selectedValue = if (checkBoxShowSpecificCategories.isChecked) {
                        1000
                    } else {
                        4
                    }
                }

                else -> {
                    val checkBoxShowSpecificCategories: CompoundButton = categoriesOptionFragment
                        .requireView()
                        .findViewById(R.id.check_box_show_specific_categories)
                    selectedValue = if (checkBoxShowSpecificCategories.isChecked) {
                        categoriesOptionFragment.selectedCategoriesCount
                    } else {
                        1000
                    }
                }
            }
            // Every field except the selected count is copied from the stored model, so if no
            // model has loaded yet they are all passed as null.
            val categoriesOptionModel = CategoriesOptionModel(
                categoriesOptionFragment.categoriesOptionModel?.isAddWebsiteLink,
                categoriesOptionFragment.categoriesOptionModel?.isOrderOnWhatsapp,
                categoriesOptionFragment.categoriesOptionModel?.isOrderViaCheckOutEnabled,
                categoriesOptionFragment.categoriesOptionModel?.isSubscribed,
                categoriesOptionFragment.categoriesOptionModel?.imgUrl,
                selectedValue, categoriesOptionFragment.categoriesOptionModel?.categoriesList)
            categoriesOptionFragment.viewModel.saveCategoriesOption(categoriesOptionModel)
        }

        /**
         * Redraws the screen from categoriesOptionModel. Only a selectedCategoriesCount of exactly
         * 1000 takes the second branch. Any other count, and a null model, takes the first, which
         * checks the specific switch, bolds its label and shows the spinner. Callers raise
         * updatingFromModel first, because each isChecked assignment below fires
         * CategoriesToggleListener.
         */
        fun updateToggleAndSpinner(categoriesOptionFragment: CategoriesOptionFragment) {
            if (categoriesOptionFragment.categoriesOptionModel?.selectedCategoriesCount != 1000L) {
                categoriesOptionFragment.requireView().findViewById<CustomTextView>(R.id.text_view__show_specific_categories)
                    .setTypeface(null, Typeface.BOLD)
                categoriesOptionFragment.requireView().findViewById<CustomTextView>(R.id.text_view_show_all)
                    .setTypeface(null, Typeface.NORMAL)
                // Keeps the fragment's count in step with the model so that a later toggle of the
                // specific switch saves it; a null count becomes 0.
                categoriesOptionFragment.selectedCategoriesCount = categoriesOptionFragment.categoriesOptionModel?.selectedCategoriesCount ?: 0
                categoriesOptionFragment.requireView().findViewById<SwitchCompat>(R.id.check_box_show_all)
                    .isChecked = false
                categoriesOptionFragment.requireView().findViewById<SwitchCompat>(R.id.check_box_show_specific_categories)
                    .isChecked = true
                categoriesOptionFragment.requireView()
                    .findViewById<Spinner>(R.id.spinner).visibility = View.VISIBLE
            } else {
                categoriesOptionFragment.requireView().findViewById<CustomTextView>(R.id.text_view_show_all)
                    .setTypeface(null, Typeface.BOLD)
                categoriesOptionFragment.requireView().findViewById<CustomTextView>(R.id.text_view__show_specific_categories)
                    .setTypeface(null, Typeface.NORMAL)
                categoriesOptionFragment.requireView().findViewById<SwitchCompat>(R.id.check_box_show_all)
                    .isChecked = true
                categoriesOptionFragment.requireView().findViewById<SwitchCompat>(R.id.check_box_show_specific_categories)
                    .isChecked = false
                categoriesOptionFragment.requireView()
                    .findViewById<Spinner>(R.id.spinner).visibility = View.GONE
            }

            // Builds the spinner entries. Index 0 always holds the current count with false, then
            // comes one entry per categoriesList item, with true only for items equal to the
            // current count. With count 8 and list [4, 8, 12] the result is (8,false), (4,false),
            // (8,true), (12,false).
            val specificCategoriesOptionList = ArrayList<SpecificCategoriesOptionModel>()
            specificCategoriesOptionList.add(0, SpecificCategoriesOptionModel(categoriesOptionFragment.categoriesOptionModel?.selectedCategoriesCount, false))

            categoriesOptionFragment.categoriesOptionModel?.categoriesList?.forEach { items ->
                specificCategoriesOptionList.add(SpecificCategoriesOptionModel(items, items == categoriesOptionFragment.categoriesOptionModel?.selectedCategoriesCount))
            }

            // When the fragment has no activity, let yields null and the spinner is left without
            // an adapter.
            categoriesOptionFragment.requireView().findViewById<Spinner>(R.id.spinner).adapter = categoriesOptionFragment.activity?.let {
                CategoryOptionAdapter(
                    it, specificCategoriesOptionList)
            }

            // Each redraw replaces the previous listener with a fresh CategorySelectionListener
            // holding this same list.
            categoriesOptionFragment.requireView()
                .findViewById<Spinner>(R.id.spinner)
                .onItemSelectedListener = CategorySelectionListener(categoriesOptionFragment, specificCategoriesOptionList)
        }
    }

    /**
     * Last model received from categoriesLiveData; null until the first successful load.
     */
    var categoriesOptionModel: CategoriesOptionModel? = null
    /**
     * Starts at 4 and is replaced by the model's count on every redraw that takes the first
     * branch. It is read when saving from the specific switch and for analytics.
     */
    var selectedCategoriesCount: Long = 4
    /**
     * True only while updateToggleAndSpinner runs from an observer; CategoriesToggleListener skips
     * all its work while the flag is set.
     */
    private var updatingFromModel = false


    /**
     * Tags each switch's listener with its type, 0 for show_all and 1 for
     * show_specific_categories, matching the branches of updateCategoriesOption.
     */
    override fun initViews(view: View) {
        trackScreen()

        requireView().findViewById<SwitchCompat>(R.id.check_box_show_all).setOnCheckedChangeListener(
            CategoriesToggleListener(0, this)
        )

        requireView().findViewById<SwitchCompat>(R.id.check_box_show_specific_categories).setOnCheckedChangeListener(
            CategoriesToggleListener(1, this)
        )
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Both observers use the fragment as lifecycle owner and show the loader while the
        // resource is loading.
        viewModel.categoriesLiveData.observe(this, Observer { resource: Resource<*>? ->
            if (resource != null) {
                setLoaderVisible(resource.isLoading)
                if (resource.isSuccess && resource.data != null) {
                    // Replaces the stored model only when the load succeeded with data. It then
                    // redraws with updatingFromModel raised, so the isChecked changes are not
                    // saved again.
                    categoriesOptionModel = resource.data as CategoriesOptionModel?
                    updatingFromModel = true
                    updateToggleAndSpinner(this)
                    updatingFromModel = false
                }
            }
        })
        viewModel.saveFailureLiveData.observe(this, Observer { resource: Resource<*>? ->
            if (resource != null) {
                setLoaderVisible(resource.isLoading)
                // On success this redraws from the model already stored; the resource's data is
                // not read here.
                if (resource.isSuccess) {
                    updatingFromModel = true
                    updateToggleAndSpinner(this)
                    updatingFromModel = false
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Fires on every checked change, on and off, but does its work only while updatingFromModel is
     * false. Each type sends a TOGGLE_CLICKED event, then calls updateCategoriesOption with the
     * same type, which reads the switch's state after the change. A toggleType other than 0 or 1
     * does nothing.
     */
    class CategoriesToggleListener(
        private val toggleType: Int, val fragment: CategoriesOptionFragment
    ) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
            when (toggleType) {
                0 -> {
                    if (!fragment.updatingFromModel) {
                        // With no context the analytics block is skipped, but the save below still
                        // runs.
                        fragment.context?.let {
                            val analyticsProperties = HashMap<String,String>()
                            analyticsProperties["PAGE_NAME"] = "CATEGORIES_VISIBLE_ON_HOMEPAGE"
                            analyticsProperties["TOGGLE_NAME"] = "SHOW_ALL"
                            analyticsProperties["NUMBER_OF_CATEGORIES"] = "ALL"
                            // Any exception from either analytics call is reported, so a tracking
                            // failure never stops the save.
                            try {
                                val mixpanelTracker  = AnalyticsTracker.getInstance(it)
                                mixpanelTracker.sendEvent(
                                    "TOGGLE_CLICKED",
                                    mixpanelTracker.buildEventProperties(analyticsProperties),
                                    true
                                )
                                val afEventname = hashMapOf(
                                    Pair("eventName", "TOGGLE_CLICKED")
                                )
                                // The event name and the properties are serialised as two separate
                                // JSON strings for logAnalyticsEvent.
                                val afAnalyticsEvent = Gson().toJson(afEventname)
                                val afAnalyticsData =
                                    Gson().toJson(analyticsProperties)
                                logAnalyticsEvent(
                                    it,
                                    afAnalyticsEvent,
                                    afAnalyticsData
                                )
                            } catch (exception: Exception) {
                                AnalyticsErrorReporter.reportException(exception)
                            }
                        }

                        updateCategoriesOption(fragment, 0)
                    }
                }

                1 -> {
                    if (!fragment.updatingFromModel) {
                        fragment.context?.let {

                            val analyticsProperties = HashMap<String,String>()
                            // Records the count held before this save, for example "4" if no model
                            // has loaded yet.
                            val numberOfCategories = fragment.selectedCategoriesCount.toString()
                            analyticsProperties["PAGE_NAME"] = "CATEGORIES_VISIBLE_ON_HOMEPAGE"
                            analyticsProperties["TOGGLE_NAME"] = "SHOW_SPECIFIC_CATEGORIES"
                            analyticsProperties["NUMBER_OF_CATEGORIES"] = numberOfCategories
                            try {
                                val mixpanelTracker  = AnalyticsTracker.getInstance(it)
                                mixpanelTracker.sendEvent(
                                    "TOGGLE_CLICKED",
                                    mixpanelTracker.buildEventProperties(analyticsProperties),
                                    true
                                )
                                val afEventname = hashMapOf(
                                    Pair("eventName", "TOGGLE_CLICKED")
                                )
                                val afAnalyticsEvent = Gson().toJson(afEventname)
                                val afAnalyticsData =
                                    Gson().toJson(analyticsProperties)
                                logAnalyticsEvent(
                                    it,
                                    afAnalyticsEvent,
                                    afAnalyticsData
                                )
                            } catch (exception: Exception) {
                                AnalyticsErrorReporter.reportException(exception)
                            }
                        }

                        updateCategoriesOption(fragment, 1)
                    }
                }
            }
        }
    }

    /**
     * Builds CategoriesViewModel by hand. A CategoriesRepository over the network service goes
     * into a BannerFactory together with the app component's scheduler, disposable, network helper
     * and user repository, and the BannerFactory is wrapped in a ViewModelFactory. The cast throws
     * ClassCastException if another component type is passed.
     */
    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        val fragmentDependency = fragmentComponent as ViewModelFactoryComponent

        val appComponent = fragmentDependency.appComponent

        val schedulerProvider = appComponent.getSchedulerProvider()
        val compositeDisposable = appComponent.getCompositeDisposable()
        val networkHelper = appComponent.getNetworkHelper()
        val userRepository = appComponent.getUserRepository()

        val shopDashCommunicationAPI = appComponent.getNetworkService()
        val repository: CategoriesRepository = CategoriesRepository(shopDashCommunicationAPI)

        val fragment = fragmentDependency.fragmentModule.fragment
        val viewModelFactory: ViewModelProvider.Factory = ViewModelFactory(
            CategoriesViewModel::class,
            BannerFactory(
                schedulerProvider, compositeDisposable, networkHelper, userRepository, repository
            )
        )
        // The ViewModel is scoped to fragmentModule.fragment, so ViewModelProvider returns the
        // existing instance for that owner instead of building a new one.
        viewModel = ViewModelProvider(fragment, viewModelFactory)[CategoriesViewModel::class.java]
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_categories_option
    }

    /**
     * Sets the page names used for tracking, records RIGHT_SIDE_DRAWER as the source page and logs
     * a page view; any exception is reported instead of thrown.
     */
    override fun trackScreen() {
        try {
            pageName = "CATEGORIES_VISIBLE_ON_HOMEPAGE"
            subPageName = "CATEGORIES_VISIBLE_ON_HOMEPAGE"
            storePrefs.pushSourcePageName("RIGHT_SIDE_DRAWER")
            AnalyticsErrorReporter.setAction(pageName)
            AnalyticsErrorReporter.setLabel(subPageName)

            // A new map on each call, so parameters from an earlier call are not carried over.
            trackingParams = HashMap()
            trackingParams.put("SUB_PAGE_NAME", subPageName);
            storePrefs.trackPageView(pageName, trackingParams, null)
        } catch (exception: Exception) {
            AnalyticsErrorReporter.reportException(exception)
        }
    }
}
