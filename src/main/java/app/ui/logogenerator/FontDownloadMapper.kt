package app.ui.logogenerator

import app.util.FileTypefaceCache
import com.ixneto.logoGenerator.LogoFont
import io.reactivex.Completable
import io.reactivex.Single
import java.io.File
import java.net.URL

internal class FontDownloadMapper(
        val parent: FontDirectoryMapper
) : io.reactivex.functions.Function<LogoFont, Completable> {

    override fun apply(font: LogoFont): Completable {
        val fontSingle: Single<LogoFont> = Single.fromCallable(FontSupplier(font))
        // The zip waits for the download, so the font row is saved only after it succeeds; a
        // download error fails this Completable.
        return Single.zip(
                fontSingle,
                parent.repository.fontProvider.downloadFont(font.id, font.fontUrl, parent.targetDir),
                FontFileCombiner
        ).flatMapCompletable(TableSaveMapper(this))
    }
}

/**
 * Downloads the font file at url into targetDir as "<id>.ttf" (replacing an older copy) and emits
 * the saved file; getTypeface can then load it from that path.
 */
internal fun FileTypefaceCache.downloadFont(id: Long, url: String, targetDir: String): Single<File> =
        Single.fromCallable {
            val file = File(File(targetDir).apply { mkdirs() }, "$id.ttf")
            URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            file
        }
