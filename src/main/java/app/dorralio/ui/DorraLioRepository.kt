/*
 * Holds the NetworkService that DorraLioTransactionsViewModel uses to fetch transaction pages.
 */
package app.dorralio.ui

import com.melvevia.client.remote.NetworkService

class DorraLioRepository(
         val networkService: NetworkService
)
