package app.ui.logogenerator

import io.reactivex.Completable

// Downloads and stores every remote font whose id is not in the given list.
internal class FontDirectoryMapper(
        val repository: LogoRepository,
        val targetDir: String
) : io.reactivex.functions.Function<List<Long>, Completable> {

    /**
     * All downloads are subscribed at once; with delayErrors false, the first failure cancels the
     * rest and fails the result.
     */
    override fun apply(ids: List<Long>): Completable {
        return repository.networkService.getLogoFonts()
                .flatMapObservable(ListToSingleMapper)
                .filter(FontNotInListFilter(ids))
                .flatMapCompletable(FontDownloadMapper(this), false)
    }
}
