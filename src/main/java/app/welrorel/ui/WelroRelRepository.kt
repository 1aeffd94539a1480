/*
 * Holds the NetworkService that WelroRelViewModel calls directly for every request.
 */
package app.welrorel.ui

import com.melvevia.client.remote.NetworkService

class WelroRelRepository(val networkService: NetworkService) {

}
