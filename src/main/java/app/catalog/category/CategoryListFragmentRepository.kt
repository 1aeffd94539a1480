/*
 * Holds the NetworkService that the category screen's request goes through.
 */
package app.catalog.category

import com.melvevia.client.remote.NetworkService

class CategoryListFragmentRepository(val networkService: NetworkService)
