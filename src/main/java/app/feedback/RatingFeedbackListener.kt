/*
 * Receives the chosen rating and feedback text from RatingFeedbackDialog.
 */
package app.feedback

public interface RatingFeedbackListener{
    fun onRatingFeedback(rating: Int,feedback:String)
}
