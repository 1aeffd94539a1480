/*
 * Keeps logo fonts as rows of the Room table logo_fonts and converts rows to and from LogoFont;
 * Parcelize generates the Parcelable code so a row can be put in a Bundle or Intent.
 */
package com.ixneto.tables

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.ixneto.logoGenerator.LogoFont
import kotlinx.android.parcel.Parcelize

@Parcelize
@Entity(tableName = "logo_fonts")
data class LogoFontTable(
    @PrimaryKey val id: Long,
    @ColumnInfo(name = "font_name") val fontName: String,
    @ColumnInfo(name = "font_style") val fontStyle: String,
    @ColumnInfo(name = "font_url") val fontUrl: String,
    @ColumnInfo(name = "font_local_path") val fontLocalPath: String?
) : Parcelable {

    /**
     * Copies a LogoFont field by field, storing its fontPath as font_local_path, which may be
     * null.
     */
    constructor(font: LogoFont) : this(
        id = font.id,
        fontName = font.fontName,
        fontStyle = font.fontStyle,
        fontUrl = font.fontUrl,
        fontLocalPath = font.fontPath
    )

    /**
     * Reverses the constructor's mapping, so converting and converting back keeps all five values.
     */
    fun toFont(): LogoFont {
        return LogoFont(
            id = id,
            fontName = fontName,
            fontStyle = fontStyle,
            fontUrl = fontUrl,
            fontPath = fontLocalPath
        )
    }
}
