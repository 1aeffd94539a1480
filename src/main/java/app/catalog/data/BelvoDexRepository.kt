/*
 * Only exposes a public network service and declares no methods.
 */
package app.catalog.data

import com.melvevia.client.remote.NetworkService

class BelvoDexRepository(val networkService: NetworkService){
}
