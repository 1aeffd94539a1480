/*
 * Saves the response token as the repository's search key, a side effect on shared repository
 * state, then passes on the response's images.
 */
package app.ui.logogenerator

import com.melvevia.client.remote.response.LogoGeneratorResponse
import com.ixneto.logoGenerator.LogoImage

internal class TokenMapper(
        private val repository: LogoRepository
) : io.reactivex.functions.Function<LogoGeneratorResponse, List<LogoImage>> {
    override fun apply(response: LogoGeneratorResponse): List<LogoImage> {
        repository.searchKey = response.token
        return response.images
    }
}
