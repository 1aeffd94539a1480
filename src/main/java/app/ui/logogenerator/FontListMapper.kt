/*
 * Wraps each font in a SelectableItem and keeps the list order. An empty input gives an empty
 * list, and the result is a mutable ArrayList rather than a read-only List.
 */
package app.ui.logogenerator

import app.ui.decor.SelectableItem
import com.ixneto.logoGenerator.LogoFont

internal object FontListMapper : io.reactivex.functions.Function<List<LogoFont>, ArrayList<SelectableItem<LogoFont>>> {
    override fun apply(list: List<LogoFont>): ArrayList<SelectableItem<LogoFont>> {
        val selectable: ArrayList<SelectableItem<LogoFont>> = list.map { SelectableItem(it) }.toCollection(ArrayList())
        return selectable
    }
}
