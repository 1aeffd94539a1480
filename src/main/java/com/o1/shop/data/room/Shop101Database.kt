/*
 * Declares a Room database at version 1, with schema export off, that holds only the logo font
 * table and exposes its DAO.
 */
package com.o1.shop.data.room

import androidx.room.Database
import androidx.room.RoomDatabase
import app.font.LogoFontDao
import com.ixneto.tables.LogoFontTable

@Database(
    entities = [
        LogoFontTable::class
    ],
    version = 1,
    exportSchema = false
)
abstract class Shop101Database : RoomDatabase() {

    abstract fun logoFontDao(): LogoFontDao
}
