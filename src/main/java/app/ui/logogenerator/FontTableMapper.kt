/*
 * Maps each stored font row to a LogoFont by calling its toFont().
 */
package app.ui.logogenerator

import com.ixneto.logoGenerator.LogoFont
import com.ixneto.tables.LogoFontTable
import io.reactivex.functions.Function

object FontTableMapper : Function<LogoFontTable, LogoFont> {
    override fun apply(t: LogoFontTable): LogoFont {
        return t.toFont()
    }
}
