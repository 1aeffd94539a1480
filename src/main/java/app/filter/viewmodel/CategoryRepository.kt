/*
 * Holds the network service that the filter view model loads categories through.
 */
package app.filter.viewmodel

import com.melvevia.client.remote.NetworkService

class CategoryRepository(val networkService: NetworkService)
