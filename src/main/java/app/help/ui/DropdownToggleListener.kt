/*
 * Expands or collapses a module item's llList on tap, flips the item's dropdownOpen flag and swaps
 * the chevron icon to match. The open state is read from the item, not the view, so each tap acts
 * on what the item last recorded.
 */
package app.help.ui

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.o1.dash101.R
import com.ixneto.help.ModuleDetailItem

class DropdownToggleListener(private val itemView:View,private val moduleViewHolder: HelpModuleViewHolder,private val item: ModuleDetailItem):View.OnClickListener {
    override fun onClick(view: View?) {
        // When the item is open, hide the list and show ic_chevron. The else branch shows the list
        // with ic_chevron_up, so two taps return to the start.
        if(item.dropdownOpen){
            itemView.findViewById<LinearLayout>(R.id.llList).visibility= View.GONE
            item.dropdownOpen = false
            itemView.findViewById<AppCompatImageView>(R.id.ivDown).setImageResource(
                R.drawable.ic_chevron)
        }else{
            itemView.findViewById<LinearLayout>(R.id.llList).visibility= View.VISIBLE
            item.dropdownOpen = true
            itemView.findViewById<AppCompatImageView>(R.id.ivDown).setImageResource(
                R.drawable.ic_chevron_up)
        }
    }
}
