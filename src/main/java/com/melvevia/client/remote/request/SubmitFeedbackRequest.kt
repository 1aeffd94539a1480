/*
 * Carries a feedback comment, a rating and reason ids, and Gson serializes each one under its own
 * name.
 */
package com.melvevia.client.remote.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class SubmitFeedbackRequest(
    @Expose
    @SerializedName("reviewComment")
    var reviewComment: String,
    @Expose
    @SerializedName("rating")
    var rating: Long,
    @Expose
    @SerializedName("reasonIdsForFeedback")
    var reasonIdsForFeedback: ArrayList<String>
) {
    /**
     * Replaces the generated data class toString and quotes the comment, so 'ok', 4 and [r1] print
     * as SubmitFeedbackRequest(reviewComment='ok', rating=4, reasonIdsForFeedback=[r1]).
     */
    override fun toString(): String {
        return StringBuilder()
            .append("SubmitFeedbackRequest(")
            .append("reviewComment='").append(reviewComment).append("', ")
            .append("rating=").append(rating).append(", ")
            .append("reasonIdsForFeedback=").append(reasonIdsForFeedback)
            .append(")")
            .toString()
    }
}
