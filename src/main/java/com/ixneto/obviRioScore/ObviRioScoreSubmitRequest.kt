package com.ixneto.obviRioScore

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Model class for happiness score submit request
 * @property score : Score of an item
 * @property comment : comment
 * @property pageSource : page source
 * @property isUserGenerated : boolean status
 *
 */
data class ObviRioScoreSubmitRequest(

    @SerializedName(value = "score")
    @Expose
    var score: Int,

    @SerializedName(value = "comment")
    @Expose
    var comment: String,

    @SerializedName(value = "pageSource")
    @Expose
    var pageSource: String,

    @SerializedName(value = "isUserGenerated")
    @Expose
    var isUserGenerated: Boolean
)
