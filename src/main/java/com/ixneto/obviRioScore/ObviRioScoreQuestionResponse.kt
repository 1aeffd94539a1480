package com.ixneto.obviRioScore

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.LinkedHashMap

/**
 * Model class for happiness score questions response
 * @property headingsAndOptions : options and headers
 * @property scores : Score of an item
 * @property displayText : display text
 *
 */
data class ObviRioScoreQuestionResponse(

    @SerializedName(value = "headingsAndOptions")
    @Expose
    var headingsAndOptions: LinkedHashMap<String, List<String>>? = null,

    @SerializedName(value = "scores")
    @Expose
    var scores: List<ObviRioScore>? = null,

    @SerializedName(value = "displayText")
    @Expose
    var displayText: String? = null
)
