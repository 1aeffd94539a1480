/*
 * Copies the template image's name and the font's name, style and path onto every image in the
 * list. It changes and returns that same list.
 */
package app.ui.logogenerator

import com.ixneto.logoGenerator.LogoFont
import com.ixneto.logoGenerator.LogoImage
import io.reactivex.functions.BiFunction

internal class ImageFontApplier(
        private val image: LogoImage
) : BiFunction<List<LogoImage>, LogoFont, List<LogoImage>> {

    /**
     * An empty list comes back unchanged. No fields of the template image other than its name are
     * copied.
     */
    override fun apply(images: List<LogoImage>, font: LogoFont): List<LogoImage> {
        images.forEach {
            it.name = image.name
            it.fontName = font.fontName
            it.fontStyle = font.fontStyle
            it.fontPath = font.fontPath
        }
        return images
    }
}
