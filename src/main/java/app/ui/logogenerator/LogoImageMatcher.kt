package app.ui.logogenerator

import com.ixneto.logoGenerator.LogoImage

internal class LogoImageMatcher(private val owner: LogoGeneratorViewModel.StoreLogoLookup) : (LogoImage) -> Boolean {
    /**
     * A match also becomes selectedLogoImage. With no storeLogo, no image matches.
     */
    override fun invoke(image: LogoImage): Boolean {
        return if (image.id != owner.viewModel.storeLogo?.logoId) {
            false
        } else {
            owner.viewModel.selectedLogoImage = image
            true
        }
    }
}
