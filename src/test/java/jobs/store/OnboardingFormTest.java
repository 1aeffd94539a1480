/*
 * Signs a new phone number in with the OTP the backend issued, follows the app to the onboarding
 * flow and answers the questions on its delivery card. The first test submits with a single tick,
 * expects the mandatory-question toast and nothing stored, then answers both questions and expects
 * two stored answers and the dashboard. The second adds thirty optional questions to the backend
 * so the list scrolls, then checks that a tick survives its row scrolling away and back.
 */
package jobs.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.o1.dash101.R;
import com.o1.shop.ui.dashboard.DashboardActivity;
import com.o1.shop.ui.onboardingflow.OnboardingFlowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;
import host.SignIn;

/**
 * The joining questions of a new seller who ships orders (the onboarding's delivery card): a required question left
 * unanswered is refused; the answers, one single and two multiple choices, are kept with the store, then the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingFormTest {

    @Test
    public void keepsANewSellersAnswers() {
        Host.serve();
        String phone = "9123456781";
        // The code entered is the one the backend holds for this phone, so sign-in passes on the
        // first try.
        SignIn.enterOtp(SignIn.toOtp(phone), Host.backend.state.otps.get(phone));
        JsonObject user = Host.backend.state.find("users", "userPhone", phone);
        // The test polls this same backend object below, so what the app's submit stores shows up
        // in it without another lookup.
        JsonObject store = Host.backend.state.find("stores", "storeId", user.get("storeId"));
        OnboardingFlowActivity flow = SignIn.follow(OnboardingFlowActivity.class);
        Host.click(flow.findViewById(R.id.card_delivery));
        Host.assertShows(flow, "How many orders do you ship in a month?", "Where do your buyers order from?");
        View root = flow.getWindow().getDecorView();

        Host.click(Host.find(root, "WhatsApp"));
        Host.click(flow.findViewById(R.id.button_submit));
        // With only the WhatsApp tick, the other required question is unanswered, so submit gives
        // this toast and stores no answers.
        assertEquals(flow.getString(R.string.answer_mandatory_question_message), Screens.toast());
        assertTrue(!store.has("onboardingAnswers"));

        Host.click(Host.find(root, "Instagram"));
        Host.click(flow, "50 to 500");
        Host.click(flow.findViewById(R.id.button_submit));
        assertTrue(Host.until(null, () -> store.has("onboardingAnswers")));
        assertEquals(2, store.getAsJsonArray("onboardingAnswers").size());
        String answers = store.getAsJsonArray("onboardingAnswers").toString();
        // The match is on compact JSON text, so it depends on key order: question 51 holds the one
        // option picked, and question 52 holds both ticks, 521 and 522.
        assertTrue(answers, answers.contains("\"questionId\":51,\"selectedOptions\":[512]"));
        assertTrue(answers, answers.contains("\"questionId\":52,\"selectedOptions\":[521,522]"));
        assertNotNull(SignIn.follow(DashboardActivity.class));
    }

    @Test
    public void aTickStaysShownWhenItsQuestionScrollsBackIntoView() {
        Host.serve();
        // The extra questions have ids 60 to 89 and option ids 600 to 629, and none is mandatory,
        // so they lengthen the list without blocking anything.
        for (int i = 0; i < 30; i++) {
            Host.backend.state.add("onboardingQuestions", JsonParser.parseString("{\"questionId\": " + (60 + i)
                    + ", \"statement\": \"Extra " + i + "\", \"multiSelectQuestion\": true, \"mandatoryQuestion\": false,"
                    + " \"options\": [{\"optionId\": " + (600 + i) + ", \"optionName\": \"Choice " + i + "\"}]}"));
        }
        String phone = "9123456781";
        SignIn.enterOtp(SignIn.toOtp(phone), Host.backend.state.otps.get(phone));
        OnboardingFlowActivity flow = SignIn.follow(OnboardingFlowActivity.class);
        Host.click(flow.findViewById(R.id.card_delivery));
        assertTrue(Host.until(flow, () -> Host.shows(flow, "Instagram")));
        View root = flow.getWindow().getDecorView();
        Host.click(Host.find(root, "Instagram"));
        RecyclerView list = flow.findViewById(R.id.question_list);
        // A 100000 px scroll in each direction reaches the list's ends; the wait confirms that
        // Instagram's row left the screen, so the row seen afterwards is bound again by the
        // RecyclerView.
        list.scrollBy(0, 100000);
        assertTrue(Host.until(flow, () -> !Host.shows(flow, "Instagram")));
        list.scrollBy(0, -100000);
        assertTrue(Host.until(flow, () -> Host.shows(flow, "Instagram")));
        // The tick must come from the kept answer, not from the view that was shown before the
        // scroll.
        assertTrue(((CompoundButton) Host.find(root, "Instagram")).isChecked());
    }
}
