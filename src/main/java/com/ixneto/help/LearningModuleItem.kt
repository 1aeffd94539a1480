/*
 * Describes one learning module as Gson reads it, mapping the hyphenated sub-modules key onto
 * submodules.
 */
package com.ixneto.help

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Unlike the card lists in LearnItem, submodules defaults to null, so an absent key leaves no list
 * at all.
 */
data class LearningModuleItem(
    @SerializedName("moduletitle")
    var title: String? = null,
    @SerializedName("moduleimagelink")
    var imageLink: String? = null,
    @SerializedName("modulevisibility")
    var visibility: String? = null,
    @SerializedName("sub-modules")
    var submodules: ArrayList<ModuleDetailItem>? = null
)
