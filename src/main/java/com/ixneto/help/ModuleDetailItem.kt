/*
 * Holds a help module's sub-entries, with their tip images and videos, as Gson-mapped data
 * classes, and flattens the whole tree into an Android Parcel and rebuilds it. Each class's
 * writeToParcel emits its fields in a fixed order, and its CREATOR reads them back in exactly that
 * order, handing nested objects to the child's own writeToParcel and CREATOR. Nullable lists and
 * nested objects are preceded by an int flag (1 present, 0 null), so a null list comes back null
 * while an empty list comes back empty. Any change to field order on one side must be mirrored on
 * the other.
 */
package com.ixneto.help

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class ModuleDetailItem(
        @SerializedName("submoduletitle") var title:String? = null,
        @SerializedName("submodulesubtitle")var subtitle:String? = null,
        @SerializedName("submoduleimagelink")var imageLink:String? = null,
        @SerializedName("submoduletips")var tips:ArrayList<ImageItem>? = null,
        @SerializedName("submodulevideos")var videos:ArrayList<VideoItem>? = null,
        var dropdownOpen: Boolean = false
): Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Write order is title, subtitle, imageLink, the tips block, the videos block, then
     * dropdownOpen, and createFromParcel consumes the same sequence.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeString(imageLink)
        // A present list is written as flag, count, then each element. For example, two tips
        // produce 1, 2, then two ImageItem records, while a null list produces a single 0.
        if(tips!=null) {
            dest.writeInt(1)
            dest.writeInt(tips!!.size)
            tips!!.forEach {
                // Children are written without a length prefix of their own, so the reader relies
                // entirely on the count above to know where the tips end and the videos block
                // begins.
                it.writeToParcel(dest,0)
            }
        } else
            dest.writeInt(0)
        if(videos!=null){
            dest.writeInt(1)
            dest.writeInt(videos!!.size)
            videos!!.forEach {
                it.writeToParcel(dest,0)
            }
        } else
            dest.writeInt(0)
        // Stored as an int and restored by treating any non-zero value as true.
        dest.writeInt(if (dropdownOpen) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModuleDetailItem> = object : Parcelable.Creator<ModuleDetailItem> {
            override fun createFromParcel(parcel: Parcel): ModuleDetailItem {
                val title_string = parcel.readString()
                val subtitle_string = parcel.readString()
                val imageLink_string = parcel.readString()
                var tips:ArrayList<ImageItem>? = null
                // The presence flag must be read before anything else in the block. A 0 leaves
                // tips null and reads nothing further for it.
                if (parcel.readInt() != 0){
                    tips = ArrayList()
                    // The range `0 until parcel.readInt()` is built once, so the count is read a
                    // single time before the loop. It is not re-read on each iteration.
                    for (i in 0 until parcel.readInt()){
                        tips.add(ImageItem.CREATOR.createFromParcel(parcel))
                    }
                }
                var videos:ArrayList<VideoItem>? = null
                if (parcel.readInt() != 0){
                    videos = ArrayList()
                    for (i in 0 until parcel.readInt()){
                        videos.add(VideoItem.CREATOR.createFromParcel(parcel))
                    }
                }
                val dropdownOpen = parcel.readInt() != 0
                // Arguments are positional and follow the constructor's order, with dropdownOpen
                // last.
                return ModuleDetailItem(title_string,subtitle_string,imageLink_string,tips,videos,dropdownOpen)
            }

            // Returns an all-null array of the requested size for the framework to fill.
            override fun newArray(size: Int): Array<ModuleDetailItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A tip entry inside a sub-module, made of its image link, a title and optional ImageData. It
     * is parcelled with the same flag convention for its nested object.
     */
    @SuppressLint("ParcelCreator")
    data class ImageItem(
            @SerializedName("submoduleimagelink")var imageLink:String? = null,
            @SerializedName("tipimagetitle")var title:String? = null,
            @SerializedName("tipimagedata")var imageData:ImageData? = null
    ): Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(imageLink)
            dest.writeString(title)
            // Written as 1 followed by the ImageData fields, or as a lone 0 when there is no
            // ImageData.
            if(imageData!=null){
                dest.writeInt(1)
                imageData!!.writeToParcel(dest,0)
            }
            else
                dest.writeInt(0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ImageItem> = object : Parcelable.Creator<ImageItem> {
                override fun createFromParcel(parcel: Parcel): ImageItem {
                    val imageLink_string = parcel.readString()
                    val title_string = parcel.readString()
                    // Reads the flag first and consumes ImageData's two strings only when the flag
                    // is non-zero.
                    var imageData = if (parcel.readInt() != 0)
                        ImageData.CREATOR.createFromParcel(parcel) else
                            null

                    return ImageItem(imageLink_string,title_string,imageData)
                }

                override fun newArray(size: Int): Array<ImageItem?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Holds only two nullable strings. writeString and readString carry null themselves, so no
         * presence flags are needed.
         */
        @SuppressLint("ParcelCreator")
        data class ImageData(
                @SerializedName("tipdescription")var description:String? = null,
                @SerializedName("tipmedialink")var mediaLink:String? = null
        ): Parcelable {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(description)
                dest.writeString(mediaLink)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<ImageData> = object : Parcelable.Creator<ImageData> {
                    override fun createFromParcel(parcel: Parcel): ImageData {
                        val description_string = parcel.readString()
                        val mediaLink_string = parcel.readString()
                        return ImageData(description_string,mediaLink_string)
                    }

                    override fun newArray(size: Int): Array<ImageData?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }
    }

    /**
     * Its title is mapped from the same JSON key, "submoduletitle", as the outer
     * ModuleDetailItem's title.
     */
    @SuppressLint("ParcelCreator")
    data class VideoItem(
            @SerializedName("videoimagelink")var imageLink:String? = null,
            @SerializedName("duration")var duration:String? = null,
            @SerializedName("submoduletitle")var title:String? = null,
            @SerializedName("videodata")var videoData:VideoData? = null
    ): Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(imageLink)
            dest.writeString(duration)
            dest.writeString(title)
            // Uses the same 1 or 0 presence flag as ImageItem, placed after the three strings.
            if(videoData!=null) {
                dest.writeInt(1)
                videoData!!.writeToParcel(dest,0)
            }
            else
                dest.writeInt(0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<VideoItem> = object : Parcelable.Creator<VideoItem> {
                override fun createFromParcel(parcel: Parcel): VideoItem {
                    val imageLink_string = parcel.readString()
                    val duration_string = parcel.readString()
                    val title_string = parcel.readString()
                    // Must come after the three string reads to stay aligned with writeToParcel.
                    var videoData = if (parcel.readInt() != 0)
                        VideoData.CREATOR.createFromParcel(parcel) else
                            null

                    return VideoItem(imageLink_string,duration_string,title_string,videoData)
                }

                override fun newArray(size: Int): Array<VideoItem?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Has the same two-string layout as ImageData, but with video-specific JSON keys.
         */
        @SuppressLint("ParcelCreator")
        data class VideoData(
                @SerializedName("videodescription")var description:String? = null,
                @SerializedName("videomedialink")var mediaLink:String? = null
        ): Parcelable {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(description)
                dest.writeString(mediaLink)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<VideoData> = object : Parcelable.Creator<VideoData> {
                    // Reads description, then mediaLink, matching the write order above.
                    override fun createFromParcel(parcel: Parcel): VideoData {
                        val description_string = parcel.readString()
                        val mediaLink_string = parcel.readString()
                        return VideoData(description_string,mediaLink_string)
                    }

                    override fun newArray(size: Int): Array<VideoData?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }
    }
}
