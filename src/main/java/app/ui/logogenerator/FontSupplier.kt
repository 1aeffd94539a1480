/*
 * Returns the font it was built with, so Single.fromCallable emits an already known font.
 */
package app.ui.logogenerator

import com.ixneto.logoGenerator.LogoFont
import java.util.concurrent.Callable

internal class FontSupplier(
        private val font: LogoFont
) : Callable<LogoFont> {
    override fun call(): LogoFont {
        return font
    }
}
