/*
 * Wraps the NetworkService that CategoriesViewModel calls directly for categories options.
 */
package categories.option

import com.melvevia.client.remote.NetworkService

class CategoriesRepository (
    val networkService: NetworkService
)
