package app.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room table of downloads keyed by id; url and filename may be null.
 */
@Entity
data class VideoDownloaderData(
        @field:PrimaryKey
        val id: Int,
        val url: String?,
        val filename: String?,
        val status: Int,
        val percent: Int,
        val size: Int,
        val totalSize: Int)
