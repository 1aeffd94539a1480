package app.data.dao

import androidx.room.Dao
import app.database.entity.VideoDownloaderData

/**
 * Room data access interface for downloaded videos, rows keyed by url (VideoDownloaderDao).
 */
@Dao
interface AppDao {
    fun insertAll(vararg videodownloaderdatalist: VideoDownloaderData)

    fun updateStatus(url: String?, status: Int, percent: Int, size: Int, totalSize: Int)

    fun findByUrl(url: String?): VideoDownloaderData?
}
