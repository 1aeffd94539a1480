/*
 * Books support call backs through the contact us and call back screens and checks them against
 * the backend's callBackRequests table and its help data. One test books a slot and sees the
 * booking on contact us and on help. Two tests first fill slots with another store's rows: one
 * gets the failure page for a slot taken between choosing and sending, the other gets the
 * email-only page when every slot on both days is full. The last test books while the contact
 * screen is stopped and checks that resuming the screen shows the booking and starts no call back
 * screen.
 */
package jobs.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.help.ContactUsActivity;
import com.o1.shop.ui.saasHelp.HelpActivity;
import com.o1.shop.ui.supportCallBack.SupportCallBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import app.support.callback.request.CallFailedFragment;
import app.support.callback.request.NoSlotAvailableFragment;
import app.support.callback.request.SubmitCallbackFragment;
import app.support.callback.request.SubmitSuccessFragment;
import host.Host;

/** Contact us (screen code 541) and the call back it books (screen code 551). */
@RunWith(RobolectricTestRunner.class)
public class ContactTest {

    /**
     * This is the next day in the d MMM yyyy form with US month names, so a single-digit day has
     * no leading zero. It is computed once when the class loads and matches how the screens show
     * the booking day.
     */
    static final String TOMORROW = LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("d MMM yyyy", Locale.US));

    @Test
    public void contactUsBooksACallBackThatItShowsAfterwards() {
        Host.serve();
        Host.session();
        ContactUsActivity contact = Host.link(541, ContactUsActivity.class);
        Host.assertShows(contact, "Tell us about your issue and pick a time: our team will call you back.");

        Host.click(contact.findViewById(R.id.buttonCallSupport));
        SupportCallBackActivity callBack = Host.nextPassingOver(SupportCallBackActivity.class);
        // The call back screen offers tomorrow with two slots.
        Host.assertShows(callBack, TOMORROW, "10 AM - 12 PM", "2 PM - 4 PM");
        Host.click(callBack, "2 PM - 4 PM");
        // Without a description of the issue there is no submit, only the hint.
        assertEquals(View.GONE, callBack.findViewById(R.id.btn_submit_request).getVisibility());
        Host.assertShows(callBack, "Pick a time and tell us your issue to ask for a call back");
        ((EditText) callBack.findViewById(R.id.et_issue_details_text)).setText("My margin for last week has not come");
        Host.click(callBack.findViewById(R.id.btn_submit_request));
        // The success fragment marks the send as done, and only then is the table read.
        assertTrue(Host.until(callBack, () -> Host.fragment(callBack, SubmitSuccessFragment.class) != null));
        // Rows are filtered to store 1, so rows from other stores would not count.
        List<JsonObject> booked = Host.backend.state.rows("callBackRequests", r -> r.get("storeId").getAsLong() == 1);
        assertEquals(1, booked.size());
        assertEquals("2 PM - 4 PM", booked.get(0).get("timeSlot").getAsString());
        assertEquals("My margin for last week has not come", booked.get(0).get("issueDescription").getAsString());

        // Opening contact us again shows the booking with tomorrow's date and the chosen slot.
        ContactUsActivity again = Host.link(541, ContactUsActivity.class);
        Host.assertShows(again, "Call back requested on " + TOMORROW + " at 2 PM - 4 PM");

        // With a call back booked, help (screen code 552) opens on its contact us page.
        HelpActivity help = Host.link(552, HelpActivity.class);
        ViewPager2 pages = help.findViewById(R.id.viewPager);
        // With a booking in place, help moves to page index 2, which the existing comment calls
        // its contact us page.
        assertTrue(Host.until(help, () -> pages.getCurrentItem() == 2));
    }

    @Test
    public void aSlotTakenMeanwhileOpensTheFailurePage() {
        Host.serve();
        Host.session();
        SupportCallBackActivity callBack = Host.link(551, SupportCallBackActivity.class);
        Host.assertShows(callBack, "10 AM - 12 PM");
        Host.click(callBack, "10 AM - 12 PM");
        ((EditText) callBack.findViewById(R.id.et_issue_details_text)).setText("Pickup did not happen");
        // Other sellers book the slot full before this one sends.
        for (int i = 0; i < 2; i++) {
            // The loop adds two rows from store 9 for tomorrow's 10 AM slot, which fills it before
            // store 1 submits.
            JsonObject other = new JsonObject();
            other.addProperty("storeId", 9);
            // The stored date uses LocalDate's ISO yyyy-MM-dd form, unlike the display form in
            // TOMORROW.
            other.addProperty("date", LocalDate.now().plusDays(1).toString());
            other.addProperty("timeSlot", "10 AM - 12 PM");
            Host.backend.state.add("callBackRequests", other);
        }
        Host.click(callBack.findViewById(R.id.btn_submit_request));
        assertTrue(Host.until(callBack, () -> Host.fragment(callBack, CallFailedFragment.class) != null));
        Host.assertShows(callBack, "Try again");
        // The refused booking leaves no row for store 1.
        assertTrue(Host.backend.state.rows("callBackRequests", r -> r.get("storeId").getAsLong() == 1).isEmpty());
    }

    @Test
    public void withEverySlotBookedOnlyEmailIsOffered() {
        Host.serve();
        Host.session();
        // The help data holds the slot list and the number of call backs each slot takes. The
        // loops add that many store 9 rows to every slot for days 1 and 2, which is slots ×
        // callBacksPerSlot × 2 rows in all.
        JsonObject help = Host.backend.state.data.getAsJsonObject("help");
        for (int day = 1; day <= 2; day++) {
            for (JsonElement slot : help.getAsJsonArray("callBackSlots")) {
                for (int i = 0; i < help.get("callBacksPerSlot").getAsInt(); i++) {
                    JsonObject other = new JsonObject();
                    other.addProperty("storeId", 9);
                    other.addProperty("date", LocalDate.now().plusDays(day).toString());
                    // The slot's JSON element is added as it is, so each row's timeSlot matches
                    // the help data's value exactly.
                    other.add("timeSlot", slot);
                    Host.backend.state.add("callBackRequests", other);
                }
            }
        }
        SupportCallBackActivity callBack = Host.link(551, SupportCallBackActivity.class);
        assertTrue(Host.until(callBack, () -> Host.fragment(callBack, NoSlotAvailableFragment.class) != null));
        Host.assertShows(callBack, "Email us");
        // No submit fragment is added when no slot is free.
        assertEquals(null, Host.fragment(callBack, SubmitCallbackFragment.class));
    }

    @Test
    public void aCallBackBookedWhileAwayTurnsTheOpenScreensCallButtonOff() {
        Host.serve();
        Host.session();
        // The screen is built with a Robolectric controller so the test can drive its lifecycle:
        // pause, stop, restart, resume.
        ActivityController<ContactUsActivity> screen = Robolectric.buildActivity(ContactUsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactUsActivity.class)).setup();
        ContactUsActivity contact = screen.get();
        Host.assertShows(contact, "Tell us about your issue and pick a time: our team will call you back.");
        // The seller leaves the screen, books a call back (as the call back screen does) and comes back to it.
        screen.pause().stop();
        // The row carries the same fields a booking has, plus formattedDate, which holds the
        // display form the returning screen is expected to show.
        JsonObject booked = new JsonObject();
        booked.addProperty("storeId", 1);
        booked.addProperty("date", LocalDate.now().plusDays(1).toString());
        booked.addProperty("timeSlot", "2 PM - 4 PM");
        booked.addProperty("formattedDate", TOMORROW);
        Host.backend.state.add("callBackRequests", booked);
        // Restart, start and resume replay a return to the same screen instance, so the booking
        // must show without the screen being recreated.
        screen.restart().start().resume();
        Host.assertShows(contact, "Call back requested on " + TOMORROW + " at 2 PM - 4 PM");

        Host.click(contact.findViewById(R.id.buttonCallSupport));
        // With a booking in place, the call button starts no activity.
        assertEquals(null, Host.nextIntent());
        // The test built this screen itself, so it tears the screen down itself.
        screen.pause().stop().destroy();
    }
}
