/*
 * Room data access for the logo_fonts table: inserts that replace clashing rows, all ids, every
 * font except one, and one font by id, with reads returned as RxJava Singles.
 */
package app.font

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixneto.tables.LogoFontTable
import io.reactivex.Single

@Dao
interface LogoFontDao {

    /**
     * REPLACE deletes the clashing row and inserts the new one, so inserting a font again
     * overwrites its stored columns such as font_local_path.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLogoFonts(vararg logoFonts: LogoFontTable)

    @Query("select id from logo_fonts")
    fun getAllLogoFontIds(): Single<List<Long>>

    /**
     * Leaves out the row whose id equals current; an id with no row returns every font.
     */
    @Query("select id, font_name, font_style, font_url, font_local_path from logo_fonts where id <> :current;")
    fun getOtherLogoFonts(current: Long): Single<List<LogoFontTable>>

    /**
     * When no row matches, Room's Single signals an error instead of emitting null.
     */
    @Query("select id, font_name, font_style, font_url, font_local_path from logo_fonts where id=:id limit 1;")
    fun getLogoFontById(id: Long): Single<LogoFontTable>
}
