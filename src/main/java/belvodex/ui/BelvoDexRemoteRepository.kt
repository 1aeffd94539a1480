package belvodex.ui

import com.melvevia.client.remote.NetworkService

/**
 * Wraps the network service for shipping credit remote calls.
 */
class BelvoDexRemoteRepository(private val networkService: NetworkService) {

}
