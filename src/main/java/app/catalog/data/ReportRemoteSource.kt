package app.catalog.data

import com.melvevia.client.remote.NetworkService

/**
 * Holds the network service for report calls, and the help page requests that go through it.
 */
class ReportRemoteSource(val networkService: NetworkService) {

    /** The help page's landing content, and the languages it is offered in. */
    fun getHelpPageLanding() = networkService.getHelpPageLanding()

    fun getLanguages() = networkService.getHelpLanguages()
}
