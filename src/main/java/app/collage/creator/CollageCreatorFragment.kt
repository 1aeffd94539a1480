/*
 * Lists saved collages in a RecyclerView nested inside a sticky scroll view, with a toggle between
 * a one-column list and a two-column grid, page loading and an empty state. injectDependencies
 * builds the view model and the adapter, so it must run before initViews and the holder callbacks,
 * which all use the lateinit adapter. initViews wires the buttons and two scroll listeners that
 * can each call loadNextPage, and it observes collagesLiveData, handing non-empty successful pages
 * to the adapter. Share and delete actions come back from the holders through
 * CollageActionListener. The create buttons set a flag so that onResume scrolls back to the top.
 */
package app.collage.creator

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.bundle.UiUtils
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.factory.EntityProvider
import app.factory.logAnalyticsEvent
import app.ui.base.BaseViewModelFragment
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.AppUtils
import app.ui.decor.GridSpacingItemDecoration
import app.ui.decor.Resource
import app.util.ViewModelFactory
import com.google.gson.Gson
import com.o1.dash101.R
import com.o1.shop.ui.gallery.TelroTiaActivity
import com.o1.shop.ui.view.CustomAppCompatImageView
import com.o1.shop.ui.view.CustomFontButton
import com.o1.shop.ui.view.StickyNestedScrollView
import com.ixneto.collagecreator.Collage

class CollageCreatorFragment : BaseViewModelFragment<CollageHomeViewModel>(), SavedCollageViewHolder.CollageActionListener {

    /**
     * After removal the empty state is recomputed, so deleting the only collage drops itemCount to
     * 0 and swaps the list for the empty view.
     */
    override fun onCollageDeleted(position: Int) {
        collageAdapter.removeItem(position)
        showEmptyState (collageAdapter.itemCount == 0)
    }

    /**
     * Created in injectDependencies; any use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var collageAdapter: CollageAdapter

    /**
     * Set by the gallery button and cleared in onResume only after a scroll to top actually
     * happens.
     */
    private var scrollToTopPending = false

    override fun trackScreen(){
        val context = context!!
        val eventProperties: HashMap<String, Any> = HashMap()
        eventProperties["PAGE_NAME"] = "COLLAGE_CREATOR_PAGE"
        // Analytics failures are reported and swallowed, so screen setup in initViews continues
        // either way.
        try {
            val mpAnalyticsTracker = AnalyticsTracker.getInstance(context)
            mpAnalyticsTracker.sendEvent("PAGE_VIEWED", mpAnalyticsTracker.buildEventProperties(eventProperties), true)
            // The event name and the properties are serialized to JSON separately for this second
            // logger.
            logAnalyticsEvent(context, Gson().toJson(hashMapOf<String, Any>("eventName" to "PAGE_VIEWED")), Gson().toJson(eventProperties))
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
    }


    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        // Throws ClassCastException if the component given is not a ViewModelFactoryComponent.
        val viewModelFactoryComponent = fragmentComponent as ViewModelFactoryComponent
        val fragmentHolder = viewModelFactoryComponent.fragmentModule
        val appComponent = viewModelFactoryComponent.appComponent
        val collageCreatorRepository = viewModelFactoryComponent.provideCollageCreatorRepository()
        // The view model is scoped to fragmentHolder.fragment, so ViewModelProvider hands back the
        // existing instance for that owner instead of building a new one.
        viewModel = ViewModelProvider(fragmentHolder.fragment, ViewModelFactory(CollageHomeViewModel::class, EntityProvider(
            appComponent.schedulerProvider(),
            appComponent.compositeDisposable(),
            appComponent.networkErrorMapper(),
            collageCreatorRepository,
            appComponent.userRepository()
        ))).get(CollageHomeViewModel::class.java)
        val lifecycle = fragmentHolder.fragment.lifecycle
        // The adapter starts with an empty list and is filled later by the collagesLiveData
        // observer.
        collageAdapter = CollageAdapter(lifecycle, ArrayList())
    }

    /**
     * This one instance is shared by the orientation toggle, which changes spanCount, and by
     * InfiniteScrollListener, which casts the list's layout manager back to GridLayoutManager.
     */
    private val layoutManager: GridLayoutManager = GridLayoutManager(context,1)
    /**
     * Starts false, which matches the initial span count of 1.
     */
    private var isGridMode: Boolean = false

    // Requests the next page once the last item becomes visible while scrolling down.
    class InfiniteScrollListener(private val collageList: RecyclerView, private val fragment: CollageCreatorFragment)
        : RecyclerView.OnScrollListener() {

        /**
         * Calls loadNextPage only while scrolling down (dy > 0) with the last adapter position on
         * screen. For example, with 10 items and last visible position 9, each such scroll event
         * requests again.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager = collageList.layoutManager as GridLayoutManager
            val visibleItemCount = layoutManager.findFirstCompletelyVisibleItemPosition()
            val totalItemCount = layoutManager.itemCount
            val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

            // The totalItemCount > 0 guard matters because an empty list reports position -1, and
            // -1 + 1 would equal the count of 0.
            if (totalItemCount > 0 && totalItemCount == lastVisibleItem + 1 && dy > 0) {
                    fragment.viewModel.loadNextPage()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_collage_creator
    }

    override fun initViews(view: View) {
        trackScreen()
        // Both create buttons share galleryClickListener, so either one sets scrollToTopPending.
        requireView().findViewById<CustomFontButton>(R.id.create_new_collage_button).setOnClickListener(galleryClickListener)
        requireView().findViewById<CustomFontButton>(R.id.header_create_new_collage_button).setOnClickListener(galleryClickListener)
        val stickyNestedScrollView = requireView().findViewById<StickyNestedScrollView>(R.id.main_scroll_layout)
        stickyNestedScrollView.isNestedScrollingEnabled = true
        requireView().findViewById<CustomAppCompatImageView>(R.id.orientation).setOnClickListener(object: View.OnClickListener{
            override fun onClick(p0: View?) {
                // The icon shows the mode a tap would switch to: leaving grid mode sets ic_grid,
                // and entering it sets ic_list.
                isGridMode = if(isGridMode){
                    requireView().findViewById<CustomAppCompatImageView>(R.id.orientation).setImageResource(R.drawable.ic_grid)
                    false
                } else{
                    requireView().findViewById<CustomAppCompatImageView>(R.id.orientation).setImageResource(R.drawable.ic_list)
                    true
                }

                // Grid mode uses 2 columns and list mode uses 1.
                if(isGridMode) {
                    layoutManager.spanCount = 2
                }
                else{
                    layoutManager.spanCount = 1
                }
                collageAdapter.isGridMode = isGridMode
                // Every item is notified so that existing holders rebind with the adapter's new
                // isGridMode.
                collageAdapter.notifyItemRangeChanged(0,collageAdapter.itemCount)

            }
        })
        val scrollView = requireView().findViewById<StickyNestedScrollView>(R.id.main_scroll_layout)

        // The outer scroll view also requests pages, because the list is nested inside it.
        scrollView.setOnScrollChangeListener(object:NestedScrollView.OnScrollChangeListener{
            override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // This fires at the bottom while moving down. With content 3000px tall and a
                    // viewport of 1000px, it fires once scrollY reaches 2000 or more.
                    if (scrollY >= v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight() &&
                        scrollY > oldScrollY
                    ) {
                        viewModel.loadNextPage()
                    }
                }
            }
        })
        val collageList = requireView().findViewById<RecyclerView>(R.id.collage_list)

        collageList.isNestedScrollingEnabled = true
        // Fixed size is off because paging and deletion change the item count.
        collageList.setHasFixedSize(false)
        collageList.layoutManager = layoutManager
        // Item spacing is 4dp, converted to pixels for the current display.
        collageList.addItemDecoration(GridSpacingItemDecoration(AppUtils.dpToPx(collageList.context!!, 4f).toInt()))
        // The fragment becomes the target for the share and delete callbacks sent through the
        // adapter.
        collageAdapter.listener = this
        collageList.adapter = collageAdapter
        collageList.addOnScrollListener(InfiniteScrollListener(collageList, this))

        // A loading status only shows the loader. A failure hides the loader and leaves the list
        // as it is.
        viewModel.collagesLiveData.observe(this, Observer<Resource<*>> { it ->
            if (it.isLoading) {
                setLoaderVisible(true)
                return@Observer
            }
            if(!it.isSuccess) {
                setLoaderVisible(false)
                return@Observer
            }

            // A null or empty payload counts as empty, so it never reaches updateItems and the
            // collages already shown stay.
            val isNotEmpty = (it.data as Collection<Collage>?).let {
                if(it != null) {
                    !it.isEmpty()
                } else {
                    false
                }
            }
            if (isNotEmpty) {
                collageAdapter.updateItems(it.data as List<Collage>)
            }
            // The empty state is judged by the adapter's total count, not by this page, so an
            // empty later page doesn't hide the collages already listed.
            showEmptyState(collageAdapter.itemCount == 0)

            setLoaderVisible(false)
        })
    }

    /**
     * Exactly one of the scroll layout and the empty view is visible at a time.
     */
    private fun showEmptyState(isVisible: Boolean){
        if (isVisible) {
            requireView().findViewById<StickyNestedScrollView>(R.id.main_scroll_layout).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.empty_collage_view).visibility = View.VISIBLE

        } else {
            requireView().findViewById<StickyNestedScrollView>(R.id.main_scroll_layout).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.empty_collage_view).visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        // The layout manager is a fragment field that outlives the view. It is detached before the
        // view goes away, because a LayoutManager still attached to one RecyclerView cannot be set
        // on another.
        requireView().findViewById<RecyclerView>(R.id.collage_list).layoutManager = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // With no items yet, the flag stays set and a later resume retries.
        if (scrollToTopPending && collageAdapter.itemCount > 0) {
            requireView().findViewById<StickyNestedScrollView>(R.id.main_scroll_layout).scrollTo(0, 0)
            scrollToTopPending = false
        }
    }

    /**
     * The position indexes the adapter's dataList, and the collage's id becomes the file name
     * offered for download alongside its URL.
     */
    override fun onCollageShared(position: Int) {
        val dataList = collageAdapter.dataList
        val collage: Collage = dataList[position] as Collage
        val fileName = collage.collageId.toString()
        val collageURL = collage.collageURL

        val bottomSheetDialogFragment = CollageShareSheet()
        val bundle = Bundle()
        bundle.putString(
            "IMAGE_URL",
            collageURL
        )
        bundle.putString("FILE_NAME_FOR_DOWNLOAD", fileName)
        bottomSheetDialogFragment.arguments = bundle
        bottomSheetDialogFragment.isCancelable = true
        bottomSheetDialogFragment.onBrowseClick = null
        bottomSheetDialogFragment.show(parentFragmentManager, "SHARE_COLLAGE_BOTTOM_SHEET")
    }

    /**
     * The flag is set before leaving for the picker, and the static IS_FOR_COLLAGE_CREATION is set
     * before startActivity so the activity can read it on launch.
     */
    private val galleryClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            scrollToTopPending = true

            val intent = Intent(context!!, TelroTiaActivity::class.java)
            intent.putExtra("selection_type", "multiple_selection_image")
            TelroTiaActivity.IS_FOR_COLLAGE_CREATION = true
            startActivity(intent)
        }
    }
}
