/*
 * Matches the image whose id equals the view model's stored logoId and records that image as
 * selected. With no stored logo, the comparison is against null and nothing matches.
 */
package app.ui.logogenerator

import com.ixneto.logoGenerator.LogoImage

internal class LogoImageMatcher(private val owner: LogoGeneratorViewModel) : (LogoImage) -> Boolean {
    override fun invoke(image: LogoImage): Boolean {
        return if (image.id != owner.storeLogo?.logoId) {
            false
        } else {
            owner.selectedLogoImage = image
            true
        }
    }
}
