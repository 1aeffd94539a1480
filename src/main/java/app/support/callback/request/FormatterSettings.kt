/*
 * Holds the NetworkService that ValueFormatter sends its call-back requests through.
 */
package app.support.callback.request

import com.melvevia.client.remote.NetworkService

class FormatterSettings(
		val networkService: NetworkService
)
