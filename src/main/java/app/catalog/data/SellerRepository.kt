/*
 * Declares only a public network service property and no methods.
 */
package app.catalog.data

import com.melvevia.client.remote.NetworkService

class SellerRepository (val networkService:NetworkService) {
}
