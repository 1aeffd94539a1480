/*
 * Carries the typeface cache the adapter's bind reads and the click listener that
 * LogoClickListener calls with the clicked item.
 */
package app.logo.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.snackbar.ItemClickListener
import app.ui.decor.SelectableItem
import app.util.FileTypefaceCache
import com.ixneto.logoGenerator.LogoImage

class LogoViewHolder(
    view: View,
    val fontProvider: FileTypefaceCache,
    val listener: ItemClickListener<SelectableItem<LogoImage>>?
) : RecyclerView.ViewHolder(view) {
}
