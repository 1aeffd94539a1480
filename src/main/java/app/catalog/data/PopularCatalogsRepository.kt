/*
 * Holds a public network service and defines no methods.
 */
package app.catalog.data

import com.melvevia.client.remote.NetworkService

class PopularCatalogsRepository (val networkService: NetworkService) {
}
