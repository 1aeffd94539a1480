package app.intents;

import android.os.Build;
import android.transition.ChangeBounds;
import android.transition.Fade;
import android.transition.TransitionSet;

/**
 * Define a new transition set to combine multiple transitions
 */
public class FadeBoundsTransitionSet extends TransitionSet {

    /**
     * Combine a fade out, a fade in and a change of bounds, played together.
     */
    public FadeBoundsTransitionSet() {
        // Make these transitions play together
        setOrdering(ORDERING_TOGETHER);

        // The transitions are only added on android SDK 19+
        int currentApiVerson = Build.VERSION.SDK_INT;
        // Fade and ChangeBounds need API 19; below that the set stays empty.
        if (currentApiVerson >= Build.VERSION_CODES.KITKAT) {
            // make a List transition for media list fadeout
            Fade fadeOut = new Fade(Fade.OUT);

            // make a List transition for media list replacement with new catalog
            Fade fadeIn = new Fade(Fade.IN);

            // change the bounds to a new set of bounds
            ChangeBounds boundsTransition = new ChangeBounds();

            // Play these three transitions if the sdk is 19 or higher
            this
                    .addTransition(fadeOut)
                    .addTransition(fadeIn)
                    .addTransition(boundsTransition);
        }
    }
}
