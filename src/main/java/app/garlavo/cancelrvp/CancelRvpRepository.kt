/*
 * Holds the network service that the cancel view model calls directly.
 */
package app.garlavo.cancelrvp

import com.melvevia.client.remote.NetworkService

class CancelRvpRepository(val networkService: NetworkService)
