/*
 * Holds the applied price ranges, minimum rating and picked category ids, and turns them into
 * query maps, a count string and parcel data. Only prices is a Gson field; the other three are
 * transient and travel by Parcelable alone. Parcel data is four groups in fixed order, each a
 * presence flag then its contents. equals, hashCode, isEmpty and clearFilter all ignore
 * categoryNames.
 */
package com.ixneto.filters

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlin.jvm.Transient

data class Filter(
    @SerializedName("priceFilters")
    var prices: HashSet<Price>? = hashSetOf(),
    @Transient var rating: Int? = null,
    @Transient var category: HashMap<String, String>? = null,
    @Transient var categoryNames: HashMap<String, String>? = null
) : Parcelable {
    companion object {
        const val DATA = "APPLIED_FILTER"
        /**
         * Keys of the category map, one per tree level, which toCategoryMap always emits.
         */
        const val CATEGORY_PARENT = "categoryId"
        const val CATEGORY_SUB = "subCategoryId"
        const val CATEGORY_LEAF = "leafCategoryId"

        @JvmField
        val CREATOR: Parcelable.Creator<Filter> = object : Parcelable.Creator<Filter> {
            // Reads in exactly the order writeToParcel wrote, where a flag of 0 stands for a null
            // field.
            override fun createFromParcel(parcel: Parcel): Filter {
                return Filter(
                    if (parcel.readInt() != 0) {
                        HashSet<Price>().apply {
                            // The count is read once when the range is built, then each Price
                            // reads its own min, flag and max.
                            for (i in 0 until parcel.readInt()) {
                                add(Price.CREATOR.createFromParcel(parcel))
                            }
                        }
                    } else {
                        null
                    },
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    if (parcel.readInt() != 0) {
                        // Built with nullable types because readString returns String?, then cast
                        // to the declared non-null map type.
                        HashMap<String?, String?>().apply {
                            for (i in 0 until parcel.readInt()) {
                                put(parcel.readString(), parcel.readString())
                            }
                        } as HashMap<String, String>
                    } else {
                        null
                    },
                    if (parcel.readInt() != 0) {
                        HashMap<String?, String?>().apply {
                            for (i in 0 until parcel.readInt()) {
                                put(parcel.readString(), parcel.readString())
                            }
                        } as HashMap<String, String>
                    } else {
                        null
                    }
                )
            }

            override fun newArray(size: Int): Array<Filter?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Empties the collections in place rather than nulling them, so any filter sharing them
     * through update sees them emptied too.
     */
    fun clearFilter() {
        prices?.clear()
        rating = null
        category?.clear()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Filter

        if (prices != other.prices) return false
        if (rating != other.rating) return false
        if (category != other.category) return false

        return true
    }

    /**
     * Counts active groups: non-empty prices plus rating 4 with no category gives "2"; no active
     * group gives an empty string, not "0".
     */
    val count: String get() {
        var count = 0
        if (null != prices && prices!!.size > 0)
            count++
        if (rating != null)
            count++

        if (null != category && category!!.isNotEmpty())
            count++

        if (count > 0)
            return count.toString()
        else
            return ""
    }

    fun getMaxPrice(): Float? {
        // A set holding an element equal to Price(2000) gives -1f, as do a null or empty set and a
        // highest entry with null max; {Price(0, 500), Price(500, 1000)} gives 1000f.
        return if (prices == null || !prices!!.contains(Price(2000))) {
            prices?.maxByOrNull { it.max ?: 0 }?.max?.toFloat() ?: -1f
        } else {
            -1f
        }
    }

    fun getMinPrice(): Float? {
        // Lowest min across the set; null when prices is null or empty.
        return prices?.minByOrNull { it.min }?.min?.toFloat()
    }

    fun isEmpty(): Boolean {
        return rating == null && (prices?.isEmpty() != false) && (category?.isEmpty() != false)
    }

    fun toCategoryMap(): Map<String, Long> {
        // Each of the three keys is always present, and a missing or empty id (a level not
        // picked) becomes 0. For example, {categoryId="12", subCategoryId=""} gives
        // {categoryId=12, subCategoryId=0, leafCategoryId=0}. A non-numeric id throws
        // NumberFormatException.
        return hashMapOf<String, Long>().apply {
            putAll(
                mapOf(
                    Filter.CATEGORY_PARENT to category?.get(Filter.CATEGORY_PARENT).orEmpty().ifEmpty { "0" }.toLong(),
                    Filter.CATEGORY_SUB to category?.get(Filter.CATEGORY_SUB).orEmpty().ifEmpty { "0" }.toLong(),
                    Filter.CATEGORY_LEAF to category?.get(Filter.CATEGORY_LEAF).orEmpty().ifEmpty { "0" }.toLong()
                )
            )
        }
    }

    fun toQueryMap(): HashMap<String, Long> {
        return hashMapOf<String, Long>().apply {
            // The category and rating key sets never overlap, so the order of the two puts does
            // not matter.
            putAll(toCategoryMap())
            putAll(toRatingMap())
        }
    }

    fun toRatingMap(isNew: Boolean = false): Map<String, Long> {
        // isNew picks minRating/maxRating over the catalogue names, and the upper bound is fixed
        // at 5: rating 3 gives {catalogueRatingMin=3, catalogueRatingMax=5}, while no rating gives
        // an empty map.
        rating?.let {
            return mapOf(
                (if (isNew) "minRating" else "catalogueRatingMin") to it.toLong(),
                (if (isNew) "maxRating" else "catalogueRatingMax") to 5L
            )
        } ?: return mapOf()
    }

    override fun toString(): String {
        return "Filter(prices=$prices, rating=$rating, category=$category)"
    }

    /**
     * Copies references, not contents, so both filters then share the same set and maps; a null
     * argument resets every field to null.
     */
    fun update(filter: Filter?) {
        prices = filter?.prices
        rating = filter?.rating
        category = filter?.category
        categoryNames = filter?.categoryNames
    }

    override fun hashCode(): Int {
        var result = prices?.hashCode() ?: 0
        result = 31 * result + (rating ?: 0)
        result = 31 * result + (category?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // An empty set still writes 1 and size 0, so it reads back as empty rather than null.
        prices?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (i in it) {
                i.writeToParcel(parcel, 0)
            }
        } ?: parcel.writeInt(0)
        rating?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        category?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for ((k, v) in it) {
                parcel.writeString(k)
                parcel.writeString(v)
            }
        } ?: parcel.writeInt(0)
        categoryNames?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for ((k, v) in it) {
                parcel.writeString(k)
                parcel.writeString(v)
            }
        } ?: parcel.writeInt(0)
    }
}
