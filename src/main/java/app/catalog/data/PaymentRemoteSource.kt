/*
 * Holds a NetworkService for payment calls and adds no methods of its own.
 */
package app.catalog.data

import com.melvevia.client.remote.NetworkService

class PaymentRemoteSource(val networkService: NetworkService)
