/*
 * Models a learning content payload whose JSON keys Gson maps, through SerializedName, onto five
 * nullable card properties. Every constructor parameter has a default, so Kotlin emits a no-arg
 * constructor that Gson calls. A card key absent from the JSON therefore leaves a default
 * instance, while an explicit JSON null still sets the property to null. The four nested card
 * classes share the title, position and visibility keys and differ only in their list key and item
 * type.
 */
package com.ixneto.help

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class LearnItem(
    @SerializedName("mustwatchvideos")
    var videoCard: VideoCard? = VideoCard(),
    @SerializedName("tipimages")
    var imageCard: ImageCard? = ImageCard(),
    @SerializedName("banner")
    var bannerCard: BannerItem? = BannerItem(),
    @SerializedName("popularfaqlinks")
    var faqCard: FaqCard? = FaqCard(),
    @SerializedName("learningAcademy")
    var moduleCard: ModuleCard? = ModuleCard()
) {
    /**
     * The videos list starts empty, so when cardvideos is absent the list can be iterated without
     * a null check.
     */
    data class VideoCard(
        @SerializedName("cardtitle")
        var title: String? = null,
        @SerializedName("cardposition")
        var position: String? = null,
        @SerializedName("cardvisibility")
        var visibility: String? = null,
        @SerializedName("cardvideos")
        var videos: ArrayList<MustWatchVideoItem> = arrayListOf()
    )

    data class ImageCard(
        @SerializedName("cardtitle")
        var title: String? = null,
        @SerializedName("cardposition")
        var position: String? = null,
        @SerializedName("cardvisibility")
        var visibility: String? = null,
        @SerializedName("cardimages")
        var images: ArrayList<SellingTipItem> = arrayListOf()
    )

    data class FaqCard(
        @SerializedName("cardtitle")
        var title: String? = null,
        @SerializedName("cardposition")
        var position: String? = null,
        @SerializedName("cardvisibility")
        var visibility: String? = null,
        @SerializedName("cardfaqquicklinks")
        var faqs: ArrayList<PopularFaqItem> = arrayListOf()
    )

    /**
     * The list is read from the plain key modules rather than a card-prefixed key like the other
     * three lists.
     */
    data class ModuleCard(
        @SerializedName("cardtitle")
        var title: String? = null,
        @SerializedName("cardposition")
        var position: String? = null,
        @SerializedName("cardvisibility")
        var visibility: String? = null,
        @SerializedName("modules")
        var modules: ArrayList<LearningModuleItem> = arrayListOf()
    )
}
