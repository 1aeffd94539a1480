/*
 * Groups the network service and user preferences into one object.
 */
package app.network

import app.util.AppPreferences
import com.melvevia.client.remote.NetworkService

class NetworkContext(
  val networkService: NetworkService,
  val userPreferences: AppPreferences)
