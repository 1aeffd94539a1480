package app.ui.logogenerator

import android.graphics.Bitmap
import app.font.LogoFontDao
import app.util.AppConfig
import app.util.AppPreferences
import app.util.BitmapFileUtils
import app.util.FileTypefaceCache
import com.melvevia.client.remote.NetworkService
import com.ixneto.logoGenerator.LogoFont
import com.ixneto.logoGenerator.LogoImage
import com.ixneto.logoGenerator.StoreLogo
import io.reactivex.Single
import java.io.File

class LogoRepository(
    val networkService: NetworkService,
    val fontProvider: FileTypefaceCache,
    val sharedPreference: AppPreferences,
    val fontDao : LogoFontDao
) {

    /**
     * -1 means no logo is selected; searches send it to the server as is.
     */
    var selectedLogoId = -1
    var searchKey :String ? = null

    fun saveBitmapToFile(name: String, bitmap: Bitmap) : Single<File> {
        return Single.fromCallable {
            // Written as PNG into AppConfig.logoFilePath under the given name.
            BitmapFileUtils.saveBitmap(
                name,
                bitmap,
                AppConfig.logoFilePath,
                Bitmap.CompressFormat.PNG
            )
        }
    }



    fun fetchExistingLogo(storeId: Long): Single<StoreLogo> {
        return networkService.getExistingLogo(storeId)
    }

    // Waits for the logo's font, then gives the related logos the selected one's name and font.
    fun fetchLogosForSelectedImage(logo: LogoImage): Single<List<LogoImage>> {
        // The result is emitted only after both the network list and the font lookup succeed.
        return Single.zip(
            networkService.getLogosForSelectedImage(logo.id, searchKey)
                .map { response -> response.logoImages },
            findFontById(logo.fontId),
            ImageFontApplier(logo)
        )
    }

    fun findFontById(id: Long): Single<LogoFont> {
        // Fails if the font id has no row in the dao.
        return fontDao.getLogoFontById(id).map(FontTableMapper)
    }

    // Each logo of the page gets the business name and its stored font.
    fun fetchLogoImages(logoId: Long?, page: Int, searchKey: String): Single<List<LogoImage>> {
        // Fails if a logo's font has not been stored yet.
        return networkService.getLogoImages(logoId, selectedLogoId, page)
            .map { response -> response.logoImages }
            .flatMapIterable { it }
            .concatMapSingle(FontLookupMapper(this, searchKey))
            .toList()
    }



}
