package app.ctw.payment

import com.ixneto.CTWLanguageResponse
import com.melvevia.client.remote.NetworkService
import io.reactivex.Single

/**
 * Gives WhatsApp ad calls access to the NetworkService.
 */
class WhatsAppRepository(
    val networkService: NetworkService
) {
    /** The languages click-to-WhatsApp ads can run in. */
    fun getCTWLanguageList(): Single<CTWLanguageResponse> = networkService.getCTWLanguages()
}
