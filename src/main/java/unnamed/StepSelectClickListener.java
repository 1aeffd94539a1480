/*
 * A click handler for the five rating steps of a feedback dialog; it maps ids 0 to 4 onto ratings
 * 1 to 5 on the dialog.
 */
package unnamed;

import android.view.View;

import app.feedback.RatingFeedbackDialog;

public final class StepSelectClickListener implements View.OnClickListener {
    public final int id;
    public final Object dialog;

    public StepSelectClickListener(int id, Object dialog) {
        this.id = id;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The rating is always id plus one, so id 2 applies a rating of 3; any id outside 0 to 4
        // throws a NullPointerException.
        switch (this.id) {
            case 0:
                ((RatingFeedbackDialog) this.dialog).applyRating(1);
                return;
            case 1:
                ((RatingFeedbackDialog) this.dialog).applyRating(2);
                return;
            case 2:
                ((RatingFeedbackDialog) this.dialog).applyRating(3);
                return;
            case 3:
                ((RatingFeedbackDialog) this.dialog).applyRating(4);
                return;
            case 4:
                ((RatingFeedbackDialog) this.dialog).applyRating(5);
                return;
            default:
                throw null;
        }
    }
}
