/*
 * Defers saving a downloaded font's table row: the insert runs only when the returned Completable
 * is subscribed.
 */
package app.ui.logogenerator

import com.ixneto.tables.LogoFontTable
import io.reactivex.Completable

internal class TableSaveMapper(
        val parent: FontDownloadMapper
) : io.reactivex.functions.Function<LogoFontTable, Completable> {

    override fun apply(table: LogoFontTable): Completable {
        return Completable.fromCallable(TableSaveCallable(this, table))
    }
}
