package app.ctw.payment

import com.melvevia.client.remote.NetworkService

/**
 * Gives WhatsApp ad calls access to the NetworkService.
 */
class WhatsAppRepository(
    val networkService: NetworkService
)
