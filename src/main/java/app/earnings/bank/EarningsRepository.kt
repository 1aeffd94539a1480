/*
 * Holds the NetworkService that EarningsViewModel calls directly to fetch earnings pages.
 */
package app.earnings.bank

import com.melvevia.client.remote.NetworkService

class EarningsRepository(
    val networkService: NetworkService
)
