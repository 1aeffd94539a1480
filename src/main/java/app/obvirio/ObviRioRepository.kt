package app.obvirio

import com.melvevia.client.remote.NetworkService

/**
 * Gives the view model access to the network service for happiness calls.
 */
class ObviRioRepository(val networkService: NetworkService)
