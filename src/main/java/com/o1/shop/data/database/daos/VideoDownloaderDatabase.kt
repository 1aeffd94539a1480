/*
 * Declares a Room database at version 1 with one entity table and its DAO, plus a companion slot
 * for one shared instance, null until assigned.
 */
package com.o1.shop.data.database.daos

import androidx.room.Database
import androidx.room.RoomDatabase
import app.database.entity.VideoDownloaderData
import app.data.dao.AppDao

@Database(
    entities = [VideoDownloaderData::class],
    version = 1,
    exportSchema = false
)

abstract class VideoDownloaderDatabase : RoomDatabase() {

    abstract fun videoDownloadDao(): AppDao

    companion object {
        @JvmField
        var instance: VideoDownloaderDatabase? = null

    }
}
