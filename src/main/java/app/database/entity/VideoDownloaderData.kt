/*
 * A Room table row for one video download, keyed by id, holding its url, file name, status and
 * progress counts.
 */
package app.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class VideoDownloaderData(
        @field:PrimaryKey
        @JvmField val id: Int,
        @JvmField val url: String?,
        @JvmField val filename: String?,
        @JvmField val status: Int,
        @JvmField val percent: Int,
        @JvmField val size: Int,
        @JvmField val totalSize: Int)
