package com.ixneto.obviRioScore

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Model class for a happiness score option
 * @property score : Score of an item
 * @property imageUrl : image url
 * @property colorCode : color code
 * @property question : questions
 *
 */
data class ObviRioScore(

    @SerializedName(value = "score")
    @Expose
    var score: Int? = null,

    @SerializedName(value = "imageUrl")
    @Expose
    var imageUrl: String? = null,

    @SerializedName(value = "colorCode")
    @Expose
    var colorCode: String? = null,

    @SerializedName(value = "question")
    @Expose
    var question: String? = null
)
