/*
 * Shows the groups already joined for a catalog in a bottom sheet half the screen tall, loading
 * them from the API one page at a time. onCreateView builds an empty adapter and a layout manager.
 * onViewCreated starts the first fetch, attaches both to the RecyclerView and installs a scroll
 * listener that asks for the next page once the last row is visible. Each page that arrives is
 * appended to joinedGroups, and the whole list goes to the adapter. Check changes from rows are
 * forwarded to sharedUtilListener, so that lateinit field must be set before any row is toggled.
 */
package app.ixmeria

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.callbacks.AlreadyJoinedFbGroupCallback
import app.api.callbacks.ApiError
import app.util.AppUtils
import app.util.OptionalLastDividerItemDecoration
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.o1.dash101.R
import com.melvevia.client.AppClient
import com.ixneto.AlreadyJoinedFbGroupResponse
import com.ixneto.catalogs.Catalog

class JoinedFbGroupsBottomSheet : BottomSheetDialogFragment() {

    var catalog: Catalog? = null
    /**
     * Accumulates every page received so far; the adapter is always given this full list, not just
     * the latest page.
     */
    var joinedGroups = ArrayList<AlreadyJoinedFbGroupResponse>()

    lateinit var sharedUtilListener: GroupStatusListener

    /**
     * offset advances by pageSize for each requested page, so requests ask for rows starting at 0,
     * then 5, then 10, and so on.
     */
    private var pageSize = 5
    private var offset = 0
    /**
     * Set by the scroll listener when a page request starts and cleared in onSuccess, so repeated
     * scroll events cannot stack requests.
     */
    private var loadingMore = false

    private var layoutManager: LinearLayoutManager? = null
    private var adapter: JoinedGroupsAdapter? = null

    /**
     * A getter, so each access builds a fresh callback object; every fetch gets its own instance.
     */
    private val callback
        get() = object : AppClient.ApiCallback<Any?> {
            override fun onSuccess(response: Any?) {
                response as ArrayList<AlreadyJoinedFbGroupResponse>

                // Appends the new page to the accumulated list before refreshing the adapter, so
                // earlier pages stay visible.
                joinedGroups.addAll(response)
                adapter?.updateItems(joinedGroups)
                loadingMore = false
            }

            // Shows the toast only if the sheet is still attached when the error
            // arrives.
            override fun onError(error: ApiError) {
                val ctx = context ?: return
                AppUtils.showShortGreyToast(
                    ctx,
                    ctx.getString(R.string.network_default_error)
                )

            }
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be applied here, before the dialog is built, or the rounded-corner
        // theme would not take effect.
        setStyle(STYLE_NORMAL, R.style.AppTheme_BottomSheet_RoundCorner)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.bottom_sheet_joined_fb_groups, container, false)

        val param = WindowManager.LayoutParams()
        // The sheet height is half the display height; for example, a 1920-pixel-tall screen gives
        // 960.
        param.height = AppUtils.getDisplayMetrics2(context).heightPixels / 2
        v.layoutParams = param

        val dialog = dialog

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && dialog != null) {
            val window = dialog.window

            window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        // On Lollipop and later, the window draws its own system bar background and sets the
        // status bar colour to transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            if (dialog != null) {
                val window = dialog.window
                window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            }

            if (dialog != null) {
                val window = dialog.window

                window?.statusBarColor = ContextCompat.getColor(context!!, R.color.transparent)
            }
        }

        // The adapter starts empty and already exists here, so the fetch started in onViewCreated
        // has somewhere to deliver rows.
        adapter = JoinedGroupsAdapter(
            lifecycle,
            ArrayList()
        )

        layoutManager = LinearLayoutManager(context)

        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fetch is started before the RecyclerView is wired up; that order works because
        // results only reach the adapter asynchronously.
        fetchJoinedGroups()

        val groupsRV = requireView().findViewById<RecyclerView>(R.id.joined_fb_group_recycler_view)
        groupsRV.adapter = adapter
        groupsRV.layoutManager = layoutManager

        ViewCompat.setNestedScrollingEnabled(groupsRV, false)
        groupsRV.isNestedScrollingEnabled = false
        val itemDecorator = OptionalLastDividerItemDecoration(groupsRV.context, DividerItemDecoration.VERTICAL, false)
        // The custom divider drawable is applied only if it resolves; otherwise the decoration
        // keeps its default.
        val newDrawable = ContextCompat.getDrawable(groupsRV.context, R.drawable.new_divider_item)
        if (newDrawable != null) {
            itemDecorator.setDrawable(newDrawable)
        }
        groupsRV.addItemDecoration(itemDecorator)
        groupsRV.addOnScrollListener(JoinedGroupsScrollListener(groupsRV, this))

        if (catalog != null) {
            // The adapter hands this catalog to each view holder it binds.
            adapter?.catalog = catalog
        }

        // Relays each row's check change, by position, to sharedUtilListener.
        adapter?.selectionListener = { pos: Int, isChecked: Boolean ->
            sharedUtilListener.onStatusChanged(pos, isChecked)
        }
    }

    private class JoinedGroupsScrollListener(
        private val scrolledView: RecyclerView,
        private val bottomSheet: JoinedFbGroupsBottomSheet
    ) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // Request the next page once the last item is visible while scrolling down
            val lm = scrolledView.layoutManager
            // Paging is only considered while scrolling down with a linear layout.
            if (lm is LinearLayoutManager && dy > 0) {
                val linearLayoutManager = lm as LinearLayoutManager?
                val itemCount = linearLayoutManager!!.itemCount
                if (itemCount > 0) {
                    // With 5 items loaded and position 4 as the last one visible, 4 + 1 equals 5,
                    // so the next page is requested at offset 5.
                    if (itemCount == linearLayoutManager.findLastVisibleItemPosition() + 1) {
                        if (!bottomSheet.loadingMore) {
                            bottomSheet.loadingMore = true
                            bottomSheet.offset += bottomSheet.pageSize
                            bottomSheet.fetchJoinedGroups()
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing when there is no catalog or catalogueId, so catalog must be set before the view
     * is created. Otherwise it requests pageSize rows starting at the current offset.
     */
    private fun fetchJoinedGroups() {
        val authToken = AppUtils.getAuthToken(context)
        val catalogueId = catalog?.catalogueId ?: return
        AppClient.getApiClient().getJoinedFbGroups(
            authToken,
            catalogueId.toLong(), AppUtils.getStoreId(context),
            pageSize,
            offset
        )
            .enqueue(AlreadyJoinedFbGroupCallback(callback))
    }
}
