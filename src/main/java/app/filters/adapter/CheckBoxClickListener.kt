/*
 * Copies the clicked checkbox's state into the price option and forwards the option to the
 * holder's listener.
 */
package app.filters.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import app.ui.decor.SelectableItem
import com.o1.dash101.R

class CheckBoxClickListener(
    private val holder: PriceRangeViewHolder,
    private val option: SelectableItem<String>
) : View.OnClickListener {
    override fun onClick(v: View) {
        v.apply {
            // v is the checkbox itself, already toggled by the click, and findViewById matches a
            // view's own id, so this reads the new state.
            option.isSelected = findViewById<AppCompatCheckBox>(R.id.checkbox_option).isChecked
            holder.listener.onItemClick(option, holder.adapterPosition)
        }
    }

}
