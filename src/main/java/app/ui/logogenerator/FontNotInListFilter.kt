/*
 * Lets through only fonts whose id is not in the given list. With an empty list, every font
 * passes.
 */
package app.ui.logogenerator

import com.ixneto.logoGenerator.LogoFont
import io.reactivex.functions.Predicate

internal class FontNotInListFilter(
        private val ids: List<Long>
) : Predicate<LogoFont> {
    override fun test(font: LogoFont): Boolean {
        return !ids.contains(font.id)
    }
}
