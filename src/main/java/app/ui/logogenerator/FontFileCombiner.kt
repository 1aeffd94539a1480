/*
 * Joins a font with its downloaded file by recording the file's absolute path on the font and
 * wrapping the result as a table row.
 */
package app.ui.logogenerator

import com.ixneto.logoGenerator.LogoFont
import com.ixneto.tables.LogoFontTable
import io.reactivex.functions.BiFunction
import java.io.File

internal object FontFileCombiner : BiFunction<LogoFont, File, LogoFontTable> {
    override fun apply(logo: LogoFont, file: File): LogoFontTable {
        // This changes the passed LogoFont itself, so anything holding the same instance sees the
        // new path.
        logo.fontPath = file.absolutePath
        return LogoFontTable(logo)
    }
}
