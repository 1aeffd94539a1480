package app.data.repository

import com.melvevia.client.remote.NetworkService

/**
 * Gives the auto-responder screen the network service that reads and saves its messages.
 */
class AutoResponderManagerRepository(val networkService: NetworkService)
