/*
 * Wraps the PNG bytes as a multipart part and sends them to putStoreLogo together with the store,
 * font and logo ids and the name.
 */
package app.ui.logogenerator

import com.ixneto.logoGenerator.StoreLogo
import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.util.Locale

internal class LogoUploadMapper(
        private val repository: LogoRepository,
        private val name: String,
        private val storeId: Long,
        private val fontId: Long,
        private val logoId: Long
) : io.reactivex.functions.Function<ByteArray, Single<StoreLogo>> {

    override fun apply(bytes: ByteArray): Single<StoreLogo> {
        val requestFile: RequestBody = okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/png"), bytes)
        // The file name is the lowercased name plus ".png", so "My Shop" becomes "my shop.png".
        // Locale.ENGLISH keeps the lowercasing the same whatever the device locale.
        val logoImage: MultipartBody.Part = MultipartBody.Part.createFormData("logoImage", "${name.toLowerCase(Locale.ENGLISH)}.png", requestFile)
        return repository.networkService.putStoreLogo(storeId, fontId, logoId, name, logoImage)
    }
}
