/*
 * Forwards a row click to the holder's listener, passing the bound item and the position read at
 * click time.
 */
package app.logo.list

import android.view.View
import app.ui.decor.SelectableItem
import com.ixneto.logoGenerator.LogoImage

class LogoClickListener(
    private val holder: LogoViewHolder,
    private val logo: SelectableItem<LogoImage>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.listener?.onItemClick(logo, holder.adapterPosition)
    }
}
