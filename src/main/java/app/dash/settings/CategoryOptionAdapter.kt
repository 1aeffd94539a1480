/*
 * Spinner adapter for category counts in which row 0 is a header showing the current count and the
 * other rows are choices with a tick on the selected one. getView and getDropDownView both build
 * rows through getRowView and differ only in the type flag, which changes only row 0's text.
 */
package app.dash.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.ixneto.categoriesOption.SpecificCategoriesOptionModel
import kotlinx.android.synthetic.main.custom_spinner_item_with_divider.view.*

class CategoryOptionAdapter  constructor(context: Context, private val items: ArrayList<SpecificCategoriesOptionModel>) : ArrayAdapter<SpecificCategoriesOptionModel>(context, 0, items) {

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getRowView(position, parent, DROPDOWN_TYPE)

    }

    // Inflates a new row on every call and ignores convertView. Example: for count 6 the closed
    // spinner shows "6" in row 0, while the open list shows row 0 blank.
    private fun getRowView(position: Int, parent: ViewGroup, type: Int): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.custom_spinner_item_with_divider, parent, false)

        if (position == 0) {
            view.view_divider.visibility = View.GONE
            view.text_view_spinner_name.text = if (type == DROPDOWN_TYPE || items[position].categoryNumber == 0L) "" else items[position].categoryNumber.toString()
            Glide.with(view.context).load(R.drawable.down_arrow_hide).into(view.image_tick)
        } else {
            view.text_view_spinner_name.text = items[position].categoryNumber.toString()
            Glide.with(view.context).load(R.drawable.green_round_check_circle_filled).into(view.image_tick)
            // Compared with true so a null selection flag hides the tick.
            if (items[position].isOptionSelected == true) {
                view.image_tick.visibility = View.VISIBLE
            } else {
                view.image_tick.visibility = View.GONE
            }
        }

        return view

    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getRowView(position, parent, REGULAR_TYPE)
    }

    companion object {
        private val DROPDOWN_TYPE = 1
        private val REGULAR_TYPE = 0
    }
}
