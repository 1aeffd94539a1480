/*
 * Loads a logo's font row by fontId through the DAO and converts it with FontTableMapper.
 * LogoFontApplier then copies the font fields and this mapper's name onto that same logo.
 */
package app.ui.logogenerator

import com.ixneto.logoGenerator.LogoImage
import io.reactivex.Single

internal class FontLookupMapper(
        private val repository: LogoRepository,
        val name: String
) : io.reactivex.functions.Function<LogoImage, Single<LogoImage>> {

    override fun apply(logo: LogoImage): Single<LogoImage> {
        return repository.fontDao.getLogoFontById(logo.fontId)
                .map(FontTableMapper)
                .map(LogoFontApplier(this, logo))
    }
}
