/*
 * Shows the store's recommended catalogs in a RecyclerView and changes the header depending on
 * whether any catalog is still unshared. injectDependencies must run first: it builds the view
 * model and the adapter that initViews and the observers use. initViews wires the adapter and
 * starts the first fetch. observeViewModel reacts to loading and catalog updates and logs a
 * page-view event each time catalogs arrive. A toggle from the adapter can flag the list as stale,
 * and onResume then fetches again.
 */
package app.ixmeria

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.factory.SearchFactory
import app.factory.logAnalyticsEvent
import app.ui.base.BaseViewModelFragment
import app.util.AnalyticsErrorReporter
import app.util.ViewModelFactory
import com.o1.dash101.R
import com.o1.shop.ui.mainFeed.MainFeedActivity
import com.ixneto.catalogs.Catalog

class ShareDailyFragment: BaseViewModelFragment<RecommendedCatalogsViewModel>(), GroupToggleListener {

    /**
     * Set by the host; called on every adapter position click, with the position dropped.
     */
    var listener: Listener? = null

    /**
     * Written by onToggle and read once in onResume, which resets it after refetching.
     */
    private var needsRefresh = false

    /**
     * Created in injectDependencies; any use before that throws.
     */
    private lateinit var ixmeRiaAdapter: IxmeRiaAdapter

    override fun getLayoutId() = R.layout.fragment_gcd_share_daily

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        // Throws ClassCastException if the component is not a ViewModelFactoryComponent.
        fragmentComponent as ViewModelFactoryComponent
        fragmentComponent.run {
            val networkService = fragmentComponent.provideServiceRepository()
            // The view model is scoped to fragmentModule.fragment, so ViewModelProvider returns
            // the same instance for that owner while it lives.
            viewModel = ViewModelProvider(fragmentModule.fragment,
                ViewModelFactory(RecommendedCatalogsViewModel::class, SearchFactory(appComponent.schedulerProvider(),
                    appComponent.compositeDisposable(),
                    appComponent.networkHelper(), appComponent.userRepository(), networkService))
            ).get(RecommendedCatalogsViewModel::class.java)

            val fragmentLifecycle = fragmentModule.fragment.lifecycle
            // Starts empty; items arrive only through catalogsLiveData.
            ixmeRiaAdapter = IxmeRiaAdapter(
                fragmentLifecycle,
                ArrayList()
            )
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.loadingLiveData.observe(this, Observer {
            // Null values are ignored, leaving the progress bar as it was.
            it ?: return@Observer
            view!!.findViewById<ProgressBar>(R.id.progressBar).visibility = if (it) View.VISIBLE else View.GONE
        })

        viewModel.catalogsLiveData.observe(this, Observer {
            ixmeRiaAdapter.activity = requireActivity()
            // A null flag leaves the adapter's current isSelectable value in place.
            it.fbGroupMember?.let { fbGroupMember ->
                ixmeRiaAdapter.isSelectable = fbGroupMember
            }
            it.recommendedCatalogues?.let { recommendedCatalogues ->
                // Catalogs the user has not shared yet
                val unsharedCatalogList = ArrayList<Boolean>()
                // The list is used only for its size. For example, flags false, true, false give
                // size 2, which takes the else branch. Here every isShared must be non-null,
                // unlike in getSharedCatalogAnalytics.
                for (rec in recommendedCatalogues) {
                    if (!rec.isShared!!)
                        unsharedCatalogList.add(rec.isShared!!)
                }
                // Reached when every catalog is shared or the list is empty. The explore button
                // and the "shared" title are shown, and the description is replaced with plain
                // text.
                if (unsharedCatalogList.isEmpty()) {
                    view!!.findViewById<TextView>(R.id.tvExploreMoreCatalog).visibility = View.VISIBLE
                    view!!.findViewById<TextView>(R.id.tvIxmeRiaTitle).visibility = View.VISIBLE
                    view!!.findViewById<TextView>(R.id.tvIxmeRiaTitle).text = getString(R.string.shared_new_customer)
                    view!!.findViewById<TextView>(R.id.tvIxmeRiaDescription).text = getString(R.string.shared_new_customer_descrip)
                } else {
                    view!!.findViewById<TextView>(R.id.tvIxmeRiaTitle).visibility = View.GONE
                    view!!.findViewById<TextView>(R.id.tvExploreMoreCatalog).visibility = View.GONE
                    // Without LinkMovementMethod the TextView would not pass taps to
                    // VideoLinkSpan.
                    view!!.findViewById<TextView>(R.id.tvIxmeRiaDescription).movementMethod = LinkMovementMethod.getInstance()
                    val linkText = SpannableString(getString(R.string.how_to_sell_on_fb_marketplace))
                    // Both spans cover only the appended link text, so the description before it
                    // stays plain and unclickable.
                    linkText.setSpan(VideoLinkSpan(this), 0, linkText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    linkText.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.bright_blue)), 0, linkText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    val dailyDescription = SpannableStringBuilder(getString(R.string.share_daily_description))
                        .append(" ")
                        .append(linkText)
                    view!!.findViewById<TextView>(R.id.tvIxmeRiaDescription).text = dailyDescription
                }
                // Logged on every emission, including refetches after onResume.
                getSharedCatalogAnalytics(requireContext(), recommendedCatalogues)
                // The adapter's dataList is emptied before updateItems receives the new catalogs.
                ixmeRiaAdapter.dataList.clear()
                ixmeRiaAdapter.updateItems(recommendedCatalogues)
            }
        })
    }

    /**
     * Counts only catalogs whose isShared is exactly true; null counts as not shared. For example,
     * 5 recommended with 2 shared logs SHARED_CATALOGS 2 and RECOMMENDED_CATALOGS 5.
     */
    private fun getSharedCatalogAnalytics(context: Context, recommendedCatalogues: List<Catalog>) {
        val sharedCatalogList = ArrayList<Boolean>()
        for (rec in recommendedCatalogues) {
            if (rec.isShared == true)
                sharedCatalogList.add(rec.isShared!!)
        }
        val properties = HashMap<String, Any>()
        properties["PAGE_NAME"] = "GET_CUSTOMERS_DAILY"
        properties["SHARED_CATALOGS"] = sharedCatalogList.size
        properties["RECOMMENDED_CATALOGS"] = recommendedCatalogues.size
        properties["CHANNEL"] = "FB_MARKETPLACE"
        logAnalyticsEvent(context, "PAGE_VIEWED", properties)
    }

    /**
     * Adapter callbacks are set before the fetch starts, and each call to initViews starts a new
     * fetch.
     */
    override fun initViews(view: View) {
        ixmeRiaAdapter.sharedListener = this
        ixmeRiaAdapter.onPositionClickListener = { position ->
            listener?.onPositionClick()
        }

        view.findViewById<RecyclerView>(R.id.rvIxmeRia).adapter = ixmeRiaAdapter
        // Turning off nested scrolling lets an enclosing scroll container handle the list's
        // scrolling.
        view.findViewById<RecyclerView>(R.id.rvIxmeRia).isNestedScrollingEnabled = false
        viewModel.fetchRecommendedCatalogs()
        view.findViewById<TextView>(R.id.tvExploreMoreCatalog).setOnClickListener{
            startActivity(MainFeedActivity.Intents.createFeedIntent(requireContext()))
        }
        trackScreen()
    }

    interface Listener {
        fun onPositionClick()
    }

    fun getIxmeRiaAdapter() = ixmeRiaAdapter

    /**
     * Only the last value counts: a toggle with true followed by one with false results in no
     * refetch.
     */
    override fun onToggle(position: Int, refresh: Boolean) {
        needsRefresh = refresh
    }

    override fun onResume() {
        super.onResume()
        // Refetches at most once per resume, then clears the flag.
        if (needsRefresh) {
            viewModel.fetchRecommendedCatalogs()
            needsRefresh = false
        }

    }

    override fun trackScreen() {
        // pageName and trackingParams are set before trackPageView. Any exception goes to
        // AnalyticsErrorReporter instead of propagating.
        try {
            pageName = "SHARE_DAILY_TAB"
            val properties = HashMap<String, Any>()
            properties["PAGE_NAME"] = pageName
            trackingParams = properties
            storePrefs.trackPageView(
                pageName,
                properties,
                AnalyticsErrorReporter.label
            )
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
