/*
 * Only holds the network service passed in and defines no calls of its own.
 */
package app.ctw.payment

import com.melvevia.client.remote.NetworkService

class ProductCategoryRepository(
    val networkService: NetworkService
)
