/*
 * Shows one block of suggested Facebook groups, followed by joined groups that load page by page
 * as the user scrolls. resetAndFetch clears everything and requests the first suggested page. That
 * result arrives through suggestedGroupsLiveData, addGroupsPage stores it at index 0 and then
 * requests the first joined page. Joined results are appended by updateGroupsList, and showItems
 * hands the whole list to the adapter. An empty section is stored as a Boolean true marker. The
 * flags scrolledToEnd, isLoading and reachedEnd decide when the scroll listener may request
 * another joined page.
 */
package app.ixmeria

import android.annotation.SuppressLint
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.factory.InboxFactory
import app.ui.base.BaseViewModelFragment
import app.util.AnalyticsErrorReporter
import app.util.AppUtils
import app.util.ViewModelFactory
import com.o1.dash101.R
import kotlinx.android.synthetic.main.fragment_join_fb_groups.*

class JoinFbGroupsFragment : BaseViewModelFragment<JoinFbGroupsViewModel>() {

    // Set once the user reaches the last row. After that, an empty joined page adds no marker, and
    // a short page ends paging.
    private var scrolledToEnd = false
    // Set by the first resetAndFetch. The fragment instance outlives its view, so a rebuilt view
    // does not refetch.
    private var hasLoaded = false
    // Once true, the scroll listener stops requesting joined pages; it is cleared only by the
    // adapter's reset callbacks.
    private var reachedEnd = false
    // Set by the scroll listener and cleared in updateGroupsList, so only one joined-page request
    // is pending at a time.
    private var isLoading = false
    private var shouldReloadOnResume = false
    private var adapter: FbGroupsAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    // Index 0 holds the suggested-groups list or a true marker. After it come either the joined
    // groups or a true marker at index 1.
    private var items = ArrayList<Any>()

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        (fragmentComponent as ViewModelFactoryComponent).apply {
            val factory = ViewModelFactory(JoinFbGroupsViewModel::class,
                    InboxFactory(appComponent.provideSchedulerProvider(),
                            appComponent.provideCompositeDisposable(),
                            appComponent.provideNetworkErrorMapper(),
                            appComponent.provideUserRepository(),
                            provideServiceRepository()))
            viewModel = ViewModelProvider(fragmentModule.fragment, factory).get(JoinFbGroupsViewModel::class.java)
        }
    }

    @SuppressLint("CheckResult")
    override fun observeViewModel() {
        super.observeViewModel()

        // Only the true case changes views; showItems later hides the progress views again.
        viewModel.loadingLiveData.observe(this, Observer { loading ->
            if (loading) {
                text_label_fetch_fb_groups.visibility = View.VISIBLE
                gcd_fb_groups_progress_bar.visibility = View.VISIBLE
                list_join_fb_groups.visibility = View.GONE
            }
        })
        viewModel.joinedGroupsLiveData.observe(this, Observer { resource ->
            resource.let {
                if (it.isSuccess) {
                    val groups = it.data as ArrayList<Any>?
                    if (groups != null) {
                        if (groups.isNotEmpty()) {
                            updateGroupsList(groups)
                            if (scrolledToEnd) {
                                // This compares against suggestedPageSize, which is 3 after the
                                // first suggested page. A scrolled page of 2 groups is therefore
                                // shorter than 3 and ends paging.
                                if (groups.size < viewModel.suggestedPageSize)
                                    reachedEnd = true
                            }
                        } else {
                            // An empty result still goes through updateGroupsList so the first
                            // load gets its empty marker; its size 0 always ends paging once the
                            // user has scrolled.
                            updateGroupsList(ArrayList())
                            if (scrolledToEnd) {
                                if (groups.size < viewModel.suggestedPageSize)
                                    reachedEnd = true
                            }
                        }
                    }
                } else {
                    // A failed joined response takes the same empty path, so isLoading is still
                    // cleared and the first load shows the empty marker.
                    updateGroupsList(ArrayList())
                    AppUtils.showShortGreyToast(requireContext(), getString(R.string.network_default_error))
                }
            }
        })
        viewModel.suggestedGroupsLiveData.observe(this, Observer { resource ->
            resource.let {
                if (it.isSuccess) {
                    val groups = it.data as ArrayList<Any>?
                    if (groups != null) {
                        if (groups.isNotEmpty()) {
                            addGroupsPage(groups)
                        } else {
                            addGroupsPage(ArrayList<Any>())
                        }
                    }
                } else {
                    // A failed suggested response counts as an empty section, so addGroupsPage
                    // still goes on to request the joined groups.
                    addGroupsPage(ArrayList<Any>())
                    AppUtils.showShortGreyToast(requireContext(), getString(R.string.network_default_error))
                }
            }
        })

    }

    private fun updateGroupsList(groups: ArrayList<Any>) {

        if (!scrolledToEnd) {
            if (groups.isNullOrEmpty())
                // Before any scroll, an empty joined page becomes the marker at index 1. This
                // relies on addGroupsPage having filled index 0 first; otherwise add(1, …) throws
                // IndexOutOfBoundsException.
                items.add(1, true)
            else {
                for (group in groups) {
                    items.add(group)
                }
            }
        } else {
            // Later pages only append; an empty later page adds nothing.
            for (group in groups) {
                items.add(group)
            }
        }

        showItems()
        // Cleared only after the list is shown, so the next bottom scroll can request the
        // following page.
        isLoading = false
    }

    private fun showItems() {
        // The adapter's own list is emptied, and then it is given the full items list rather than
        // just the new page.
        adapter?.dataList?.clear()

        // Both the suggested and the joined section came back empty
        if (items.size == 2 && items[0] is Boolean && items[1] is Boolean) {
            gcd_fb_groups_progress_bar.visibility = View.GONE
            list_join_fb_groups.visibility = View.GONE
            text_label_fetch_fb_groups.visibility = View.VISIBLE
            text_label_fetch_fb_groups.text = getString(R.string.no_fb_groups_available)
        } else {
            list_join_fb_groups?.visibility = View.VISIBLE
            gcd_fb_groups_progress_bar?.visibility = View.GONE
            text_label_fetch_fb_groups?.visibility = View.GONE
            adapter?.updateItems(items)
        }
    }

    private fun addGroupsPage(suggestedGroups: ArrayList<Any>) {
        if (suggestedGroups.isNullOrEmpty()) {
            // With an empty suggested section and an empty first joined page, items becomes [true,
            // true], which showItems turns into the no-groups message.
            items.add(0, true)
        } else
            items.add(0, suggestedGroups)

        // Joined groups are requested only after the suggested entry is in place, so they always
        // land after index 0.
        viewModel.fetchJoinedGroups()
    }

    override fun initViews(view: View) {
        // A new adapter is made with every new view, which is why a rebuilt view must call
        // showItems to refill it.
        adapter = FbGroupsAdapter(lifecycle, ArrayList())
        layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        list_join_fb_groups.adapter = adapter
        list_join_fb_groups.layoutManager = layoutManager
        list_join_fb_groups.addOnScrollListener(GroupsScrollListener(list_join_fb_groups, this))
        adapter?.apply {
            // Removing an item resets all paging state and reloads both sections from the start.
            itemRemovedListener = {
                scrolledToEnd = false
                isLoading = false
                reachedEnd = false
                resetAndFetch()

            }
            refreshListener = {
                scrolledToEnd = false
                shouldReloadOnResume = true
                isLoading = false
                reachedEnd = false
                resetAndFetch()
            }
        }

        // Skipped when the view is rebuilt after an earlier load, so the data is not fetched
        // twice; the rebuilt view's new adapter shows the items already loaded.
        if (!hasLoaded) {
            resetAndFetch()
        } else if (items.isNotEmpty()) {
            showItems()
        }
        trackScreen()

    }

    // Requests the next joined page when a downward scroll shows the last row. For example, with 9
    // items and last visible position 8, itemCount equals 8 + 1. scrolledToEnd is then set, and
    // unless paging has ended or a request is pending, a fetch starts.
    class GroupsScrollListener(private val listView: RecyclerView, private val fragment: JoinFbGroupsFragment) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            val layoutManager = listView.layoutManager
            // Only downward scrolls (dy > 0) can trigger a fetch.
            if (layoutManager is LinearLayoutManager && dy > 0) {
                val linearLayoutManager = layoutManager as LinearLayoutManager
                if (linearLayoutManager.itemCount > 0 && linearLayoutManager.itemCount == linearLayoutManager.findLastVisibleItemPosition() + 1) {
                    fragment.scrolledToEnd = true
                    if (!fragment.reachedEnd && !fragment.isLoading) {
                        fragment.isLoading = true
                        fragment.viewModel.fetchJoinedGroups()
                    }
                }
            }
        }
    }

    // Starts a full reload: clears items, resets offsets and page size, shows the loading state
    // and requests the first suggested page. The result reaches addGroupsPage through
    // SuggestedGroupsConsumer and suggestedGroupsLiveData.
    private fun resetAndFetch() {
        shouldReloadOnResume = false
        hasLoaded = true
        if (items.isNotEmpty()) {
            items.clear()
            adapter?.notifyDataSetChanged()
        }
        // Restart paging from the first page of suggested groups
        viewModel.joinedOffset = 0
        // The first suggested page asks for 6 groups; SuggestedGroupsConsumer lowers this to 3
        // after it arrives.
        viewModel.suggestedPageSize = 6
        viewModel.suggestedOffset = 0

        viewModel.loadingLiveData.postValue(true)
        // A missing store id is sent as 0. The subscription is kept in the view model's composite
        // disposable, not the fragment's.
        viewModel.compositeDisposable.add(viewModel.ixmeRiaRepository
                .networkService.getSuggestedFbGroupsData(viewModel.userRepository.getStoreId() ?: 0, viewModel.suggestedPageSize, viewModel.suggestedOffset)
                .subscribeOn(viewModel.schedulerProvider.getIoScheduler())
                .observeOn(viewModel.schedulerProvider.getMainScheduler())
                .subscribe(SuggestedGroupsConsumer<Any>(viewModel),
                        FbGroupsErrorConsumer<Any>(viewModel)))
    }

    override fun trackScreen() {
        // Analytics failures are reported rather than thrown, so screen tracking cannot break view
        // setup.
        try {
            pageName = "GCD_GROUP_TAB"
            trackingParams = hashMapOf("PAGE_NAME" to "GCD_GROUP_TAB")
            storePrefs.trackPageView(pageName, trackingParams, AnalyticsErrorReporter.label)
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_join_fb_groups

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on return only when a refresh asked for it; resetAndFetch clears the flag again.
        if (shouldReloadOnResume) {
            resetAndFetch()
        }
    }
}
