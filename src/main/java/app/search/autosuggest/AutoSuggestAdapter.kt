/*
 * Shows search auto-suggestions as rows. Each holder gets the current search term when it is
 * created and again on each bind, the last row hides its divider, and a tap sends the suggestion
 * and its 1-based position to the listener.
 */
package app.search.autosuggest

import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView

import com.o1.shop.ui.base.BaseAdapter
import com.melvevia.client.remote.response.searchautosuggestion.AutoSuggestion

import kotlinx.android.synthetic.main.item_row_search_auto_suggestion.view.*

class AutoSuggestAdapter(parentLifeCycle: Lifecycle,
                         autoSuggestionResultList: ArrayList<*>)
    : BaseAdapter<Any?, AutoSuggestViewHolder>(parentLifeCycle, autoSuggestionResultList as ArrayList<Any?>) {
    // Must be assigned before any row is tapped, because an unassigned lateinit throws on the
    // first click.
    lateinit var autoSuggestionSearchClickListener: OnAutoSuggestClickListener
    var autoSuggestionResultList = autoSuggestionResultList as ArrayList<AutoSuggestion>
    var searchTerm=""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AutoSuggestViewHolder {
        return AutoSuggestViewHolder(parent, searchTerm)
    }

    override fun onBindViewHolder(holder: AutoSuggestViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        holder.setIsRecyclable(false)
        // With 5 items only position 4 hides its divider; INVISIBLE keeps the divider's space, so
        // that row stays the same height.
        if(position == itemCount-1) {
            holder.itemView.search_item_list_divider.visibility = View.INVISIBLE
        } else {
            holder.itemView.search_item_list_divider.visibility = View.VISIBLE
        }
        holder.searchTerm=searchTerm

        holder.itemView.setOnClickListener {

            autoSuggestionSearchClickListener.onSuggestionClick(autoSuggestionResultList[holder.adapterPosition], holder.adapterPosition + 1)
        }
    }
}
