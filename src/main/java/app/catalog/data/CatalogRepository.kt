/*
 * Keeps a private network service and declares no methods of its own.
 */
package app.catalog.data

import com.melvevia.client.remote.NetworkService

class CatalogRepository (private val networkService:NetworkService){
}
