/*
 * Saves the response key as the repository's selected logo id, using -1 when the key is null, then
 * passes on the response's images.
 */
package app.ui.logogenerator

import com.melvevia.client.remote.response.LogoGeneratorResponse
import com.ixneto.logoGenerator.LogoImage

internal class LogoKeyMapper(
        private val repository: LogoRepository
) : io.reactivex.functions.Function<LogoGeneratorResponse, List<LogoImage>> {
    override fun apply(response: LogoGeneratorResponse): List<LogoImage> {
        repository.selectedLogoId = response.key ?: -1
        return response.images
    }
}
