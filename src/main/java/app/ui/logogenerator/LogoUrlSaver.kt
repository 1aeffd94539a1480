/*
 * After a successful upload, saves the returned logo URL under "LOGO_IMAGE_URL". A null URL leaves
 * the stored value untouched.
 */
package app.ui.logogenerator

import com.ixneto.logoGenerator.StoreLogo
import io.reactivex.functions.Consumer

internal class LogoUrlSaver(private val repository: LogoRepository) : Consumer<StoreLogo> {
    override fun accept(logo: StoreLogo) {
        logo.logoUrl?.let { repository.sharedPreference.putString("LOGO_IMAGE_URL", it) }
    }
}
