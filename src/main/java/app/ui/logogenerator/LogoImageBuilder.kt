/*
 * Builds a new LogoImage and leaves the original unchanged. It keeps the ids, image, colour and
 * name, but takes the font id, URL, name, style and local path from the table row.
 */
package app.ui.logogenerator

import com.ixneto.logoGenerator.LogoImage
import com.ixneto.tables.LogoFontTable

internal class LogoImageBuilder(private val image: LogoImage) : io.reactivex.functions.Function<LogoFontTable, LogoImage> {
    override fun apply(table: LogoFontTable): LogoImage {
        return LogoImage(image.id, image.imageId, image.image, image.colorId, image.color,
                table.id, table.fontUrl, table.fontName, table.fontStyle, table.fontLocalPath, image.name)
    }
}
