/*
 * Makes an album a Parcelable value, so album lists can travel in Intents and Bundles.
 */
package app.device.image

import android.os.Parcel
import android.os.Parcelable

/**
 * One image folder (MediaStore bucket) of the device: its bucket id, its name and the path of its
 * newest image, which the album list shows as the thumbnail.
 */
data class DeviceAlbum(
    val id: Long,
    val name: String,
    val thumbnail: String,
    val imageCount: Int
) : Parcelable {

    /**
     * Reads the fields in the exact order writeToParcel writes them. The !! holds because name and
     * thumbnail are non-null and always written.
     */
    constructor(source: Parcel) : this(
        source.readLong(),
        source.readString()!!,
        source.readString()!!,
        source.readInt()
    )

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(id)
        writeString(name)
        writeString(thumbnail)
        writeInt(imageCount)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DeviceAlbum> {
            override fun createFromParcel(source: Parcel): DeviceAlbum = DeviceAlbum(source)
            override fun newArray(size: Int) = arrayOfNulls<DeviceAlbum>(size)
        }
    }
}
