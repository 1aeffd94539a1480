package app.canceltip

import com.melvevia.client.remote.NetworkService

/**
 * Holds the network service the cancel-prevention tips screen reads its tips through.
 */
class CancelPreventTipsRepository(val networkService: NetworkService)
