/*
 * Inserts one font table row through the DAO, reached via TableSaveMapper, FontDownloadMapper and
 * FontDirectoryMapper. It returns Unit so Completable.fromCallable can wrap it.
 */
package app.ui.logogenerator

import com.ixneto.tables.LogoFontTable
import java.util.concurrent.Callable

internal class TableSaveCallable(
        private val parent: TableSaveMapper,
        private val table: LogoFontTable
) : Callable<Unit> {
    override fun call() {
        parent.parent.parent.repository.fontDao.insertLogoFonts(table)
    }
}
