/*
 * Binds joined-group rows through BaseAdapter, giving each view holder the current catalog when it
 * is bound. It also registers itself as the holder's ShareDailyCallback. When a holder reports a
 * check change, the adapter records the position and the state, then forwards both to
 * selectionListener.
 */
package app.ixmeria

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseViewHolder
import com.o1.shop.ui.base.BaseAdapter
import com.ixneto.AlreadyJoinedFbGroupResponse
import com.ixneto.catalogs.Catalog

class JoinedGroupsAdapter(
	parentLifeCycle: Lifecycle,
	fbJoinedGroupsList: ArrayList<AlreadyJoinedFbGroupResponse>
) :
	BaseAdapter<AlreadyJoinedFbGroupResponse, JoinedFbGroupViewHolder>(parentLifeCycle, fbJoinedGroupsList), ShareDailyCallback {

	var isChecked: Boolean = false
	var selectedPosition: Int? = null

	var catalog: Catalog? = null

	var selectionListener: ((Int, Boolean) -> Unit)? = null

	override fun onStateChanged(pos: Int, isChecked : Boolean) {
		// Only the most recent change is remembered; each report overwrites the previous position
		// and state.
		selectedPosition = pos
		this.isChecked = isChecked

		selectionListener?.invoke(pos, isChecked)

	}

	override fun onBindViewHolder(holder: JoinedFbGroupViewHolder, position: Int) {
		val completedOrderViewHolder = 	holder as JoinedFbGroupViewHolder
		super.onBindViewHolder(completedOrderViewHolder, position)
		completedOrderViewHolder.catalog = catalog
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JoinedFbGroupViewHolder {
		val fbGroupViewHolder = JoinedFbGroupViewHolder(viewType, parent)
		fbGroupViewHolder.sharedUtilListener = this
		return fbGroupViewHolder
	}
}
