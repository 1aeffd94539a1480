/*
 * Binds one row of a Facebook-groups screen, choosing what to show by the viewType it was created
 * with. Type 1 hosts a horizontal nested list of suggested groups, and type 3 shows one joined
 * group with a hide-recommendation action. injectComponent must run first, since it creates the
 * SuggestedGroupsViewModel and the lifecycle registry that observeViewModel and bindView observe.
 * Row data arrives through dataLiveData, and a successful hide comes back through hideGroupResult,
 * which calls onRemoveListener so the owning adapter can drop the row. The first bind and later
 * suggestedGroupsLiveData results both feed suggestedGroups into the nested adapter.
 */
package app.ixmeria

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.factory.logAnalyticsEvent
import app.ui.base.BaseViewHolder
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.JoinedFBGroupsResponse
import com.ixneto.SuggestedFBGroupsResponse

class FbGroupHolder(@LayoutRes layoutRes: Int, var parentView: ViewGroup, val viewType: Int)
    : BaseViewHolder<Any, SuggestedGroupsViewModel>(layoutRes, parentView) {

    /**
     * Created in bindView for type-1 rows only, so it stays null for every other type.
     */
    var layoutManager: LinearLayoutManager? = null
    /**
     * Set by the owning adapter for type-3 rows and called with this row's bindingAdapterPosition
     * once hiding succeeds.
     */
    var onRemoveListener: ((Int) -> Unit)? = null
    /**
     * Set by the owning adapter for type-1 rows and invoked whenever the nested list reports a
     * change.
     */
    var onRefreshListener: (() -> Unit)? = null
    /**
     * Replaced by the list from dataLiveData on bind, then grown by each successful
     * suggestedGroupsLiveData result.
     */
    var suggestedGroups = ArrayList<SuggestedFBGroupsResponse>()
    /**
     * Holds the joined group's id from the last type-3 bind, or an empty string when the response
     * carries no id.
     */
    var selectedGroupId: String = ""
    /**
     * Nested list adapter, set only for type-1 rows, so the safe calls on it do nothing for other
     * types.
     */
    var adapter: GroupListAdapter? = null

    companion object {
        const val DEFAULT_POSITION = 0

        /**
         * A non-empty list shows the nested list and rewrites its heading and subtitle, while an
         * empty list hides only the list and leaves the heading labels as they were.
         */
        fun updateGroupsVisibility(holder: FbGroupHolder, response: ArrayList<*>) {
            if (response.isEmpty()) {
                holder.itemView.findViewById<RecyclerView>(R.id.list_new_fb_groups_to_join).visibility = View.GONE
            } else {
                holder.itemView.findViewById<RecyclerView>(R.id.list_new_fb_groups_to_join).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.label_join_new_fb_group2).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.label_join_new_fb_group2).setText(holder.itemView.context.getString( R.string.join_new_facebook_groups))
                holder.itemView.findViewById<TextView>(R.id.label_join_new_fb_group2_subtitle).visibility = View.GONE
            }
        }
    }

    /**
     * Must run before observers are attached, because it supplies both the view model and the
     * lifecycle the LiveData observers below are bound to.
     */
    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        with(viewHolderComponent as ScreenComponent) {
            viewModel = SuggestedGroupsViewModel(
                parentComponent.schedulerProvider(),
                parentComponent.compositeDisposable(),
                parentComponent.networkErrorMapper(),
                parentComponent.storePreferencesRepository(),
                this.createServiceFacade())
            (this@FbGroupHolder).lifecycleRegistry = this.lifecycleRegistryProvider.get()
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // While a hide request runs, the action text switches to the in-progress string; when it
        // ends only the spinner is hidden, and the text is restored by the failure branch of
        // hideGroupResult.
        viewModel.loadingLiveData.observe(this, Observer { loading ->
            if (loading) {
                itemView.findViewById<CustomTextView>(R.id.hide_recommendations).text = itemView.context.getString(R.string.hiding_recommendation)
                itemView.findViewById<ProgressBar>(R.id.progress_bar_hiding_recommendation).visibility = View.VISIBLE
            } else {
                itemView.findViewById<ProgressBar>(R.id.progress_bar_hiding_recommendation).visibility = View.GONE
            }
        })
        viewModel.hideGroupResult.observe(this, Observer {
            if (it.isSuccess)
                // The position is read when the result arrives, so it reflects any rows removed
                // from the owning list since this row was bound.
                onRemoveListener?.invoke(bindingAdapterPosition)
            else
                itemView.findViewById<CustomTextView>(R.id.hide_recommendations).text = itemView.context.getString(R.string.hide_recommendation)
        })
        viewModel.suggestedGroupsLiveData.observe(this, Observer {
            if (it.isSuccess) {
                (it.data as? List<SuggestedFBGroupsResponse>)?.also { data ->
                    suggestedGroups.addAll(data)
                    // Because the nested adapter is cleared before the grown list is re-added, it
                    // ends up showing the first batch followed by every later batch.
                    adapter?.clearItems()
                    adapter?.addItems(suggestedGroups as List<Any>)
                }
            }


        })
    }
    override fun bindView(view: View) {
        viewModel.dataLiveData.observe(this, Observer {
            // Types 0 and 2 have no branch here; their heading text is set by the owning adapter's
            // onBindViewHolder.
            if (viewType == 1) {
                // Each emission of dataLiveData builds a fresh nested adapter and layout manager
                // and installs them on the RecyclerView, replacing the previous ones.
                adapter = GroupListAdapter(lifecycle, ArrayList())
                layoutManager = LinearLayoutManager(itemView.context!!, LinearLayoutManager.HORIZONTAL, false)
                view.findViewById<RecyclerView>(R.id.list_new_fb_groups_to_join).apply {
                    adapter = this@FbGroupHolder.adapter
                    layoutManager = this@FbGroupHolder.layoutManager
                }
                // When the nested list changes, visibility is recomputed from the list it passes
                // and the owning adapter is asked to refresh; removedIndex is not used.
                adapter?.listener = { list: ArrayList<Any>, removedIndex: Int ->
                    updateGroupsVisibility(this, list)
                    onRefreshListener?.invoke()
                }
                suggestedGroups = it as ArrayList<SuggestedFBGroupsResponse>
                updateGroupsVisibility(this, suggestedGroups)
                adapter?.clearItems()
                adapter?.addItems(it)
            } else if (viewType == 3) {
                // Only the row at position 1 shows the joined-groups heading and description. For
                // example, with [suggestions, groupA, groupB], groupA at position 1 shows them and
                // groupB at position 2 hides them.
                if (bindingAdapterPosition == 1) {
                    itemView.findViewById<TextView>(R.id.label_joined_fb_groups_to_share).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.label_joined_fb_groups_to_share_desc).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<TextView>(R.id.label_joined_fb_groups_to_share).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.label_joined_fb_groups_to_share_desc).visibility = View.GONE
                }

                val response: JoinedFBGroupsResponse = it as JoinedFBGroupsResponse
                itemView.findViewById<CustomTextView>(R.id.member_fb_group_title).text = response.groupName
                itemView.findViewById<CustomTextView>(R.id.member_fb_group_members_count).text = String.format(itemView.context.getString(
                    R.string.fb_group_members_count), response.currentMembers)
                // The image loads only when a URL is present, and the grey placeholder colour
                // shows until it arrives.
                response.groupImageUrl?.also {
                    Glide.with(itemView.context).load(it).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.color.pale_grey_2).into(itemView.findViewById<AppCompatImageView>(R.id.img_member_fb_group))
                }
                selectedGroupId = response.fbGroupId.orEmpty()
                // Analytics runs only when the group has a name, and any exception from it is
                // reported, so it never stops the dialog below from opening.
                itemView.findViewById<CustomTextView>(R.id.hide_recommendations).setOnClickListener {
                    response.groupName?.also { groupName ->
                        val context = itemView.context
                        val params = hashMapOf<String, Any>("PAGE_NAME" to "GCD_GROUP_TAB", "ACTION_NAME" to "HIDE_RECOMMENDATION",
                            "FB_GROUP_NAME" to groupName)

                        try {
                            val tracker = AnalyticsTracker.getInstance(context)
                            tracker.logEvent("USER_PERFORMED_ACTION", tracker.toEventProperties(params), true)
                            val eventNameMap = hashMapOf("eventName" to "USER_PERFORMED_ACTION")
                            logAnalyticsEvent(context, Gson().toJson(eventNameMap), Gson().toJson(params))
                        } catch (e: Exception) {
                            AnalyticsErrorReporter.report(e)
                        }
                    }
                    // The dialog cannot be cancelled, so the user has to choose one of its two
                    // buttons.
                    val alert: AlertDialog.Builder = AlertDialog.Builder(itemView.context!!)
                    val inflater = itemView.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val view = inflater.inflate(R.layout.custom_alert_dialog_hide_fb_group_recommendation, parentView, false)
                    alert.setView(view)
                    alert.setCancelable(false)
                    val alertDialog = alert.create()
                    // The title reuses the group name already shown in this row, so the prompt
                    // matches what the user sees.
                    view.findViewById<CustomTextView>(R.id.title_remove_fb_group_recommendation).text =
                        String.format(itemView.context.getString(R.string.hide_recommendations_for_group), itemView.findViewById<CustomTextView>(R.id.member_fb_group_title).text)
                    // Confirming passes this holder and the dialog to GroupRemoveClickListener,
                    // while the negative button gets a DismissClickListener for the same dialog.
                    view.findViewById<CustomTextView>(R.id.positive_text_hide_recommendation).setOnClickListener(GroupRemoveClickListener(this, alertDialog))
                    view.findViewById<CustomTextView>(R.id.negative_text_hide_recommendation)
                        .setOnClickListener(DismissClickListener(alertDialog))
                    alertDialog.show()
                }
            }
        })
    }
}
