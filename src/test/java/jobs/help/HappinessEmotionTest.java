/*
 * Opens the daily happiness score from More through ScoresTest.happinessFromMore and waits for the
 * rating fragment's 11 scores. It slides the seek bar to 8 with ScoresTest.slide, then delivers
 * the release itself through the bar's shadow listener. The test checks that the flipper now shows
 * the emotion image, that the question mark is gone, that the image has a drawable and a laid-out
 * width, and that the band's question appears.
 */
package jobs.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.ViewFlipper;

import com.o1.dash101.R;
import com.o1.shop.ui.dash101HappinessScore.ObviRioScoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.obvirio.ObviRioRatingFragment;
import host.Host;

/** The daily happiness score (More): the bar, moved and released, shows the emotion of the score's band. */
@RunWith(RobolectricTestRunner.class)
public class HappinessEmotionTest {

    @Test
    public void releasingTheScoreBarFlipsToTheBandsEmotionAndQuestion() {
        Host.serve();
        Host.session();
        ObviRioScoreActivity score = ScoresTest.happinessFromMore();
        ObviRioRatingFragment rating = Host.fragment(score, ObviRioRatingFragment.class);
        // The bar is moved only after the fragment holds all 11 scores.
        assertTrue(Host.until(score, () -> rating.getScores().size() == 11));
        View view = rating.requireView();
        SeekBar bar = view.findViewById(R.id.sb_rating);
        ScoresTest.slide(bar, 8);
        // Sliding alone does not release the bar, so onStopTrackingTouch is called directly, as
        // lifting a finger would trigger it.
        Shadows.shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);

        // The emotion goes into the flipper's hidden page, which the flip then shows in place of the question mark.
        ViewFlipper emotions = view.findViewById(R.id.vf_emotion);
        // The current view after the flip must be the first emotion image.
        ImageView shown = (ImageView) emotions.getCurrentView();
        assertEquals(R.id.iv_emotion_1, shown.getId());
        assertEquals(View.GONE, view.findViewById(R.id.tv_question_mark).getVisibility());
        assertTrue(Host.until(score, () -> shown.getDrawable() != null && shown.getWidth() > 0));
        Host.assertShows(score, "Great! What went well today?");
    }
}
