/*
 * Describes one device video album and lets it be written to and read from an Android Parcel.
 * writeToParcel and createFromParcel must handle the fields in the same order: id, name, path, the
 * File as a Serializable, size, then a presence flag followed by the optional cover bitmap.
 */
package app.telrotia.ui2

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import java.io.File

data class DeviceVideoGallery(val id : Int, val name: String, val absolutePath: String, val absoluteFile : File, val size: Long, val coverImageBitmap: Bitmap?) :
        Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(absolutePath)
        dest.writeSerializable(absoluteFile)
        dest.writeLong(size)
        // A 1 or 0 flag comes before the bitmap so the reader knows whether Bitmap data follows; a
        // null cover writes only the 0.
        if (coverImageBitmap != null) {
            dest.writeInt(1)
            coverImageBitmap.writeToParcel(dest, 0)
        } else
            dest.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<DeviceVideoGallery> {
        override fun createFromParcel(parcel: Parcel): DeviceVideoGallery {
            val id = parcel.readInt()
            val name = parcel.readString()
            val absolutePath = parcel.readString()
            // The File was written with writeSerializable, so it is read back the same way and
            // cast.
            val absoluteFile = parcel.readSerializable() as File
            val size = parcel.readLong()

            val coverImageBitmap = if (parcel.readInt() != 0)
                Bitmap.CREATOR.createFromParcel(parcel)
            else
                null

            return DeviceVideoGallery(id, name, absolutePath, absoluteFile, size, coverImageBitmap)
        }

        override fun newArray(size: Int): Array<DeviceVideoGallery?> {
            return arrayOfNulls(size)
        }
    }
}
