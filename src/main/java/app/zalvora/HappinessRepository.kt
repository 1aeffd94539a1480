package app.zalvora

import com.melvevia.client.remote.NetworkService

/**
 * Holds the network service the view model uses for NPS questions.
 */
class HappinessRepository(val networkService: NetworkService)
