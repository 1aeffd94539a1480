/*
 * Only holds the network service, which the tips view model calls directly.
 */
package app.ctw.payment

import com.melvevia.client.remote.NetworkService

class FaqTipsRepository(
    val networkService: NetworkService
)
