/*
 * Holds the network service for history calls but declares no methods of its own.
 */
package belvodex.ui

import com.melvevia.client.remote.NetworkService

class BelvoDexHistoryRepository(val networkService: NetworkService) {

}
