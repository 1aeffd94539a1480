/*
 * Wraps a NetworkService so it can be passed around as one value.
 */
package app.ctw.payment

import com.melvevia.client.remote.NetworkService

class ProductCategoryApiHolder(val networkService: NetworkService)
