/*
 * Binds one auto-suggestion row. The holder builds its own view model from the screen component,
 * then observes the bound suggestion to bold a matching prefix and either show the category tree
 * or re-centre the name. The search term comes in through the constructor and is refreshed by the
 * adapter on each bind, and the observer reads it when data arrives.
 */
package app.search.autosuggest

import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.graphics.Typeface
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.constraintlayout.widget.ConstraintSet.WRAP_CONTENT
import androidx.lifecycle.Observer

import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import com.o1.dash101.R
import com.melvevia.client.remote.response.searchautosuggestion.AutoSuggestion

import kotlinx.android.synthetic.main.item_row_search_auto_suggestion.*
import kotlinx.android.synthetic.main.item_row_search_auto_suggestion.view.*

class AutoSuggestViewHolder(parent: ViewGroup,searchTerm:String) :

    BaseViewHolder<AutoSuggestion, AutoSuggestViewModel>(R.layout.item_row_search_auto_suggestion, parent) {
    var searchTerm: String = ""


    init {
        this.searchTerm = searchTerm
    }

    // The component must be a ScreenComponent or the cast throws; the view model shares the
    // parent's scheduler, disposable and error mapper.
    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        viewHolderComponent as ScreenComponent
        viewModel = AutoSuggestViewModel(viewHolderComponent.parentComponent.schedulerProvider(),
                viewHolderComponent.parentComponent.compositeDisposable(),
                viewHolderComponent.parentComponent.networkErrorMapper())
        lifecycleRegistry = viewHolderComponent.lifecycleRegistryProvider.get()
    }

    // Nothing is wired here; the adapter sets the row's click listener.
    override fun bindView(view: View) { }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.dataLiveData.observe(this, Observer {

            // Bold the typed search term inside the suggestion
            val spannableText=SpannableString(it.suggestedText)
            // Bolding only happens on a prefix match: for "shoe" in "shoes for men", indexOf gives
            // 0 and the span covers 0 to 4, while "men" in the same text stays plain.
            val startSpan: Int = spannableText.indexOf(searchTerm)
            val endSpan: Int = startSpan + searchTerm.length
            if(spannableText.startsWith(searchTerm)) {
                spannableText.setSpan(StyleSpan(Typeface.BOLD), startSpan, endSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            itemView.search_item_name.text = spannableText
            if (it.showCategoryTree) {
                itemView.search_item_category_tree_name.visibility = VISIBLE
                itemView.search_item_category_tree_name.text = it.categoryTree

            }
            else{
                // Without a category tree the name is centred vertically in the row
                val set = ConstraintSet()
                val layout= item_constraint_layout
                // A fresh ConstraintSet holds only these constraints for the name: wrap-content
                // size, start aligned with the divider's start, and top and bottom tied to the
                // parent.
                set.constrainHeight(itemView.search_item_name.id, WRAP_CONTENT)
                set.constrainWidth(itemView.search_item_name.id, WRAP_CONTENT)
                set.connect(itemView.search_item_name.id, START, itemView.search_item_list_divider.id, START, 0)
                set.connect(itemView.search_item_name.id, TOP, PARENT_ID, TOP, 0)
                set.connect(itemView.search_item_name.id, BOTTOM, PARENT_ID, BOTTOM, 0)
                set.applyTo(layout)
                itemView.search_item_category_tree_name.visibility = GONE
            }
        })
    }

}
