/*
 * Exposes its network service publicly and has no methods of its own.
 */
package app.catalog.data

import com.melvevia.client.remote.NetworkService

class NotificationRepository (val networkService: NetworkService){
}
