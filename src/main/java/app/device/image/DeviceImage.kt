/*
 * Holds one device image's metadata and makes it Parcelable so it can pass between Android
 * components. The Parcel constructor reads fields in exactly the order writeToParcel writes them,
 * dates as serialized objects and flags as 0/1 ints.
 */
package app.device.image

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class DeviceImage (
    val id: Long,
    val album: String,
    val path: String,
    val name: String,
    val mimeType: String,
    val addedAt: Date,
    val modifiedAt: Date,
    val size: Long,
    var isNew: Boolean,
    var isSelected: Boolean): Parcelable {

    /**
     * Any change to field order must be mirrored in writeToParcel, or later fields are read from
     * the wrong positions.
     */
    constructor(source: Parcel):this(
        source.readLong(),
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readSerializable() as Date,
        source.readSerializable() as Date,
        source.readLong(),
        source.readInt() != 0,
        source.readInt() != 0
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(id)
        writeString(album)
        writeString(path)
        writeString(name)
        writeString(mimeType)
        writeSerializable(addedAt)
        writeSerializable(modifiedAt)
        writeLong(size)
        writeInt((if (isNew) 1 else 0))
        writeInt((if (isSelected) 1 else 0))
        Unit
    }

    /**
     * Builds a file URI straight from the stored path, without encoding it.
     */
    fun toUri(): Uri {
        return Uri.parse("file://$path")
    }

    companion object {
        /**
         * Exposed as a static field because Android finds a Parcelable's creator by the name
         * CREATOR.
         */
        @JvmField
        val CREATOR = DeviceImageCreator()
    }

    class DeviceImageCreator: Parcelable.Creator<DeviceImage> {
        override fun createFromParcel(source: Parcel): DeviceImage = DeviceImage(source)
        override fun newArray(size: Int) = arrayOfNulls<DeviceImage>(size)
    }
}
