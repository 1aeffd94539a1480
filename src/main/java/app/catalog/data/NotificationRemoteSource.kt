/*
 * Holds a NetworkService for notification calls and adds no methods of its own.
 */
package app.catalog.data

import com.melvevia.client.remote.NetworkService

class NotificationRemoteSource(val networkService: NetworkService)
