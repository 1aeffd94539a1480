/*
 * Lists the store's Facebook pages as single-choice rows, each with a name and a radio button.
 * selectedPosition holds the chosen row. A click on either the row or the button stores the
 * holder's position, calls pageSelectedListener with that page, and redraws the whole list.
 * Binding then bolds and checks the chosen row and clears the others. It also writes the same flag
 * into each model through setIsRadioButtonSelected, so bound models match what is on screen.
 */
package app.ctw.payment

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.lifecycle.Lifecycle
import com.o1.dash101.R
import com.o1.shop.ui.base.BaseAdapter
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.store.FacebookPagesModel

class FacebookPagesAdapter(parentLifeCycle: Lifecycle, var fbPageList: ArrayList<FacebookPagesModel>) : BaseAdapter<FacebookPagesModel, FacebookPageViewHolder>(parentLifeCycle, fbPageList) {

    var pageSelectedListener: ((FacebookPagesModel) -> Unit)? = null

    /**
     * Starts at -1, which matches no adapter position, so no row is checked until the first click.
     */
    var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FacebookPageViewHolder {
        return FacebookPageViewHolder(viewType, parent)
    }

    override fun onBindViewHolder(holder: FacebookPageViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        with(holder.itemView) {
            findViewById<CustomTextView>(R.id.ctw_fb_page_name).text = fbPageList.get(holder.adapterPosition).getFacebookPageName()
            // The flag is written into the model only at bind time, so a row that has not been
            // rebound keeps its previous flag. For example, after a click on row 2, the rebind
            // sets row 2 true and every other bound row false.
            if (selectedPosition == holder.adapterPosition) {
                findViewById<CustomTextView>(R.id.ctw_fb_page_name).setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
                findViewById<AppCompatRadioButton>(R.id.rb_fb_bottom_dialog).also {
                    dataList.get(position).setIsRadioButtonSelected(true)
                    it.isChecked = true
                }
            } else {
                findViewById<CustomTextView>(R.id.ctw_fb_page_name).setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL)
                findViewById<AppCompatRadioButton>(R.id.rb_fb_bottom_dialog).also {
                    dataList.get(position).setIsRadioButtonSelected(false)
                    it.isChecked = false }
            }
            // Listeners are replaced on every bind so that they carry this row's position. The row
            // and the button get the same behaviour and differ only in their action id.
            setOnClickListener(SelectionClickListener(0, position, this@FacebookPagesAdapter, holder))
            findViewById<AppCompatRadioButton>(R.id.rb_fb_bottom_dialog)
                    .setOnClickListener(SelectionClickListener(1, position, this@FacebookPagesAdapter, holder))
        }
    }

    // actionId 0: click on the row, 1: click on the radio button
    class SelectionClickListener(private val actionId: Int, private val position: Int, private val adapter: FacebookPagesAdapter, private val holder: FacebookPageViewHolder) : View.OnClickListener {
        override fun onClick(view: View) {
            when (actionId) {
                0 -> {
                    adapter.selectedPosition = holder.adapterPosition
                    adapter.pageSelectedListener?.invoke(adapter.getItem(position))
                    // Rebinding every row is what unchecks the previously chosen row, because only
                    // the row equal to selectedPosition is drawn as selected.
                    adapter.notifyDataSetChanged()
                }
                1 -> {
                    adapter.selectedPosition = holder.adapterPosition
                    adapter.pageSelectedListener?.invoke(adapter.getItem(position))
                    adapter.notifyDataSetChanged()
                }
                else -> throw NullPointerException()
            }
        }
    }
}
