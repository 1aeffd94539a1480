/*
 * Stamps a looked-up font onto a logo image and returns that same image. The name comes from the
 * owning FontLookupMapper, and the font name, style and path come from the font.
 */
package app.ui.logogenerator

import com.ixneto.logoGenerator.LogoFont
import com.ixneto.logoGenerator.LogoImage

internal class LogoFontApplier(private val parent: FontLookupMapper, private val image: LogoImage) : io.reactivex.functions.Function<LogoFont, LogoImage> {
    override fun apply(font: LogoFont): LogoImage {
        image.name = parent.name
        image.fontName = font.fontName
        image.fontStyle = font.fontStyle
        image.fontPath = font.fontPath
        return image
    }
}
