/*
 * Forwards the user id, which may be null, and the request map to
 * NetworkService.submitSellerFeedback, and returns its result.
 */
package app.lanrania

import com.melvevia.client.remote.NetworkService

class LanraNiaRepository(
    private val networkService: NetworkService
) {

    fun submitSellerFeedback(
        userId: Long?,
        lanraNiaRequestMap: Map<String, String>
    ) = networkService.submitSellerFeedback(
        userId,
        lanraNiaRequestMap
    )


}
