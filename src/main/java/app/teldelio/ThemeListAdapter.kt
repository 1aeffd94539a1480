/*
 * Grid adapter for theme cards that highlights the theme whose id equals appliedThemeId and
 * reports taps through onThemeClick. For the applied theme, each bind shows theme_applied_group
 * and greys the name; for every other theme it hides the group and makes the name blue. Both
 * branches set both properties because view holders are recycled.
 */
package app.teldelio

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.o1.dash101.R
import com.o1.shop.ui.base.BaseAdapter
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.customizethemepanel.CustomTheme

class ThemeListAdapter(parentLifeCycle: Lifecycle, themes: ArrayList<CustomTheme>)
    : BaseAdapter<CustomTheme, CustomThemeViewHolder>(parentLifeCycle, themes) {

    var onThemeClick: ((CustomTheme) -> Unit)? = null

    /**
     * Set by TeldeLioPanelFragment from the themes response; the default 0 marks only a theme
     * whose id is 0.
     */
    var appliedThemeId: Long = 0L

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomThemeViewHolder {
        return CustomThemeViewHolder(parent)
    }

    override fun onBindViewHolder(holder: CustomThemeViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (appliedThemeId == dataList[position].themeId) {
            holder.itemView.findViewById<Group>(R.id.theme_applied_group).visibility = View.VISIBLE
            holder.itemView.findViewById<CustomTextView>(R.id.theme_name)
                    .setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.grey_shade_4))
        } else {
            holder.itemView.findViewById<Group>(R.id.theme_applied_group).visibility = View.GONE
            holder.itemView.findViewById<CustomTextView>(R.id.theme_name)
                    .setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.bright_blue))
        }
        holder.itemView.setOnClickListener {
            // If onThemeClick is null, taps do nothing.
            onThemeClick?.invoke(getItem(position))
        }
    }
}
