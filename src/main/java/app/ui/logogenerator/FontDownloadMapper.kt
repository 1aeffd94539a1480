package app.ui.logogenerator

import com.ixneto.logoGenerator.LogoFont
import io.reactivex.Completable
import io.reactivex.Single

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
