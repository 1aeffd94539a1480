/*
 * Lets the user name their store, pick a store type from a four-column grid and submit both
 * through StoreTypeViewModel. initViews wires up the grid and buttons and starts the store types
 * fetch. observeViewModel renders two LiveData streams: one for the list and one for the save
 * result. Tile taps, the missing-category button and the later link each overwrite
 * selectedStoreTypeId and selectedStoreTypeName before submitStoreDetails reads them. A save
 * result whose store was copied opens the store-creation screen and finishes the host.
 */
package app.storetype.ui

import android.content.Intent
import android.util.Log
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsEvent
import app.analytics.AppAnalyticsManager
import app.analytics.Platform
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.factory.clearIslandScreenPrefs
import app.factory.isNullOrBlankString
import app.inventory.widgets.drawableStart
import app.locale.LocaleHelper
import app.ui.base.BaseViewModelFragment
import app.util.AnalyticsErrorReporter
import app.util.AppUtils
import app.ui.decor.DpGridSpacingItemDecoration
import app.ui.decor.Resource
import com.o1.dash101.R
import com.o1.shop.ui.storeType.CreatingStoreActivity
import com.o1.shop.ui.view.CenteredButton
import com.o1.shop.ui.view.CustomFontButton
import com.o1.shop.ui.view.CustomFontEditText
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.storeType.SelectedStoreType
import com.ixneto.storeType.StoreTypes

class StoreTypeFragment : BaseViewModelFragment<StoreTypeViewModel>() {
    /**
     * Holds the store type tiles; its list is replaced and its selection callback reassigned on
     * every store types emission.
     */
    private val storeTypeAdapter = StoreTypeAdapter()
    /**
     * Name sent with the save call and with analytics; a tap sets it to the uppercased tile name,
     * and each arriving list sets it to DO IT LATER.
     */
    private var selectedStoreTypeName: String = ""
    /**
     * Both sentinel ids stay 0 until a store types response supplies them.
     */
    private var notSelectedStoreTypeId: Long = 0
    private var notAvailableStoreTypeId: Long = 0
    /**
     * Starts at 0 because notSelectedStoreTypeId still holds its default when this initializer
     * runs; later changes to that field are not mirrored here, so the list observer resets this
     * one itself.
     */
    private var selectedStoreTypeId: Long = notSelectedStoreTypeId

    override fun getLayoutId(): Int = R.layout.fragment_store_type

    /**
     * The cast throws ClassCastException if the supplied component is not a
     * ViewModelFactoryComponent.
     */
    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        (fragmentComponent as ViewModelFactoryComponent).inject(this)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Runs for loading, success and error resources alike; loader visibility and the store
        // name field update every time, but list state changes only when data is present.
        viewModel.storeTypesLiveData.observe(this, Observer<Resource<StoreTypes?>> { storeTypesResponse ->
            storeTypesResponse?.apply {
                setLoaderVisible(isLoading)
                // Rewrites the store name field from saved preferences on every emission, so text
                // typed before an emission arrives is replaced.
                requireView().findViewById<CustomFontEditText>(R.id.store_name).setText(AppUtils.getStoreName(context))
                data?.apply {
                    storeTypeAdapter.storeTypes = storeTypes
                    storeTypeAdapter.notifyDataSetChanged()
                    this@StoreTypeFragment.notAvailableStoreTypeId = notAvailableStoreTypeId
                    this@StoreTypeFragment.notSelectedStoreTypeId = notSelectedStoreTypeId
                    // Each new list resets the selection to the response's not-selected id, so
                    // submitting without a tap saves that id with the name DO IT LATER.
                    selectedStoreTypeId = notSelectedStoreTypeId
                    selectedStoreTypeName = "DO IT LATER"
                }
            }
            // Reassigned each time the observer runs. A tap stores the tile id and its
            // locale-uppercased name, so Fashion becomes FASHION, and removes the blue tint and
            // drawables the missing-category button gets when clicked.
            storeTypeAdapter.onStoreTypeSelected = {
                selectedStoreTypeId = it.id
                selectedStoreTypeName = it.name.toUpperCase(LocaleHelper.getCurrentLocale())
                context?.let { it1 ->
                    requireView().findViewById<CenteredButton>(R.id.missing_category).setTextColor(ContextCompat.getColor(it1, R.color.grey_shade_4))
                }
                requireView().findViewById<CenteredButton>(R.id.missing_category).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                if (AppAnalyticsManager.instance == null) {
                    Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file")
                }
                val analyticsManager = AppAnalyticsManager.instance!!
                val event = AnalyticsEvent("USER_CLICKED_VIEW")
                event.eventProperties = hashMapOf<String, Any>(
                    "STORE_TYPE" to selectedStoreTypeName
                )
                event.forPlatforms(Platform.CLEVER_TAP)
                analyticsManager.addEvent(event)
            }
        })

        viewModel.selectedStoreTypeLiveData.observe(this, Observer<Resource<SelectedStoreType?>> { selectedStoreType ->
            selectedStoreType?.apply {
                // Re-enables the done button, which its click handler disabled, once a resource
                // that is not loading arrives.
                requireView().findViewById<CustomFontButton>(R.id.done).isEnabled = !isLoading
                setLoaderVisible(isLoading)
                data?.apply {
                    // Navigation happens only when the saved type reports the store was copied,
                    // and only while the fragment has a context; otherwise the screen stays as it
                    // is.
                    if (storeCopied) {
                        context?.let { context ->
                            clearIslandScreenPrefs(context)
                            val intent = Intent(context, CreatingStoreActivity::class.java)
                            // Passes the store creation time to the next screen before finishing
                            // the host.
                            intent.putExtra("STORE_CREATION_TIME", storeCreationTime)
                            context.startActivity(intent)
                            finishHost()
                        }
                    }
                }
            }
        })
    }

    override fun initViews(view: View) {
        // Page tracking runs before the fetch; the fetch posts a loading resource on subscribe,
        // which shows the loader.
        trackScreen()
        viewModel.getStoreTypes()

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.adapter = storeTypeAdapter
        // Lays the tiles out in four columns.
        recyclerView.layoutManager = GridLayoutManager(view.context,4)
        recyclerView.addItemDecoration(DpGridSpacingItemDecoration(view.context, 4, 4))
        // Marks the not-available option: tints it blue with a tick, sets the not-available id and
        // clears the adapter's selection, so this button and a tile are not highlighted together.
        requireView().findViewById<CenteredButton>(R.id.missing_category).setOnClickListener {
            requireView().findViewById<CenteredButton>(R.id.missing_category).setTextColor(ContextCompat.getColor(view.context, R.color.bright_blue))
            requireView().findViewById<CenteredButton>(R.id.missing_category).drawableStart = AppCompatResources.getDrawable(view.context, R.drawable.radio_selected_tick_blue)
            selectedStoreTypeId = notAvailableStoreTypeId
            storeTypeAdapter.deselect()
            if (AppAnalyticsManager.instance == null) {
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file")
            }
            val analyticsManager = AppAnalyticsManager.instance!!
            val event = AnalyticsEvent("USER_CLICKED_VIEW")
            event.eventProperties = hashMapOf<String, Any>(
                "STORE_TYPE" to "NOT AVAILABLE")
            event.forPlatforms(Platform.CLEVER_TAP)
            analyticsManager.addEvent(event)
        }
        requireView().findViewById<CustomTextView>(R.id.later).setOnClickListener {
            // Submits with the not-selected id, whichever tile was tapped before.
            selectedStoreTypeId = notSelectedStoreTypeId
            submitStoreDetails()
            if (AppAnalyticsManager.instance == null) {
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file")
            }
            val analyticsManager = AppAnalyticsManager.instance!!
            val event = AnalyticsEvent("USER_CLICKED_VIEW")
            event.eventProperties = hashMapOf<String, Any>(
                "VIEW_TEXT" to "DO IT LATER")
            event.forPlatforms(Platform.CLEVER_TAP)
            analyticsManager.addEvent(event)
        }
        requireView().findViewById<CustomFontButton>(R.id.done).setOnClickListener {
            // Disabled at once so that repeated taps do not start a second save while one is
            // pending.
            it.isEnabled = false
            submitStoreDetails()
            if (AppAnalyticsManager.instance == null) {
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file")
            }
            val clickAnalyticsManager = AppAnalyticsManager.instance!!
            val clickEvent = AnalyticsEvent("USER_CLICKED_VIEW")
            clickEvent.eventProperties = hashMapOf<String, Any>(
                "VIEW_TEXT" to "DONE")
            clickEvent.forPlatforms(Platform.CLEVER_TAP)
            clickAnalyticsManager.addEvent(clickEvent)
            if (AppAnalyticsManager.instance == null) {
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file")
            }
            val submitAnalyticsManager = AppAnalyticsManager.instance!!
            // A second event records the submitted store type name and goes to two platforms,
            // unlike the click event, which goes to one.
            val submittedEvent = AnalyticsEvent("STORE_DETAILS_SUBMITTED")
            submittedEvent.eventProperties = hashMapOf<String, Any>(
                "STORE_TYPE" to selectedStoreTypeName)
            submittedEvent.forPlatforms(Platform.CLEVER_TAP, Platform.FIREBASE)
            submitAnalyticsManager.addEvent(submittedEvent)
        }
    }

    /**
     * Forwards the current id and name to saveStoreTypeAndName; when isNullOrBlankString accepts
     * the field text, the default store name string resource is sent instead.
     */
    private fun submitStoreDetails() {
        var storeName = if (isNullOrBlankString(requireView().findViewById<CustomFontEditText>(R.id.store_name).text.toString())) context?.getString(R.string.ab_storeName)
        else requireView().findViewById<CustomFontEditText>(R.id.store_name).text.toString()
        viewModel.saveStoreTypeAndName(selectedStoreTypeId, selectedStoreTypeName, storeName ?: context?.getString(R.string.ab_storeName).toString())
    }

    override fun trackScreen() {
        pageName = "SELECT_STORE_TYPE"
        val eventProperties = HashMap<String, Any>()
        // Reads the previous page name as the source before overwriting it at the end, so the next
        // screen reports SELECT_STORE_TYPE as its source.
        eventProperties["SOURCE_PAGE_NAME"] = AnalyticsErrorReporter.action
        eventProperties["PAGE_NAME"] = pageName
        if (AppAnalyticsManager.instance == null) {
            Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file")
        }
        val analyticsManager = AppAnalyticsManager.instance!!
        val event = AnalyticsEvent("PAGE_VIEWED")
        event.eventProperties = eventProperties
        event.forPlatforms(Platform.CLEVER_TAP)
        analyticsManager.addEvent(event)
        AnalyticsErrorReporter.action = pageName
    }
}
