/*
 * Holds the network service, which the view model calls directly.
 */
package app.wallet.termsfaqs

import com.melvevia.client.remote.NetworkService

class WalletTermsFaqsRepository(val networkService: NetworkService)
