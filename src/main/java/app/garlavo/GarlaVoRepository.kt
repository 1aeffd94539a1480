/*
 * Holds the NetworkService through which GarlaVoMainViewModel requests order counts.
 */
package app.garlavo

import com.melvevia.client.remote.NetworkService

class GarlaVoRepository(val networkService: NetworkService)
