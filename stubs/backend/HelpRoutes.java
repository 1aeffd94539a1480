package backend;

/*
 * The backend replacement's routes for help and ratings (see Backend): the help topics, answers and learn page in the
 * seller's language (seed key "help"), contact details with the call back the store booked, the call-back slots and
 * requests, the messages written to the CEO, the NPS and daily happiness scores (seed key "scores"), the app's
 * rating prompt with the ratings and feedback it sends ("playStoreRatings"), and the tips of the tips screens (seed key
 * "help", "tips").
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixneto.FaqTipsResponse;
import com.ixneto.globalnps.GlobalNPSRatingResponse;
import com.ixneto.globalnps.GlobalNPSSubmitRequest;
import com.ixneto.help.ContactUsItem;
import com.ixneto.help.HelpPageLandingResponse;
import com.ixneto.obviRioScore.ObviRioScoreRatingResponse;
import com.ixneto.obviRioScore.ObviRioScoreSubmitRequest;
import com.melvevia.client.remote.request.PlayStoreRatingAndFeedBackRequest;
import com.melvevia.client.remote.request.reviewrating.SubmitAnswerRequest;
import com.melvevia.client.remote.response.PlayStoreRatingsResponse;
import com.melvevia.client.remote.response.reviewrating.ShowReviewResponse;
import com.melvevia.client.remote.response.reviewrating.SubmitScoreResponse;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class HelpRoutes {

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("d MMM yyyy", Locale.US);

    private HelpRoutes() {
    }

    public static void register(Backend b) {
        State s = b.state;

        // The languages the help topics are written in.
        b.on("GET", "help/languages", call -> {
            Set<String> languages = new LinkedHashSet<>();
            for (JsonElement topic : help(s).getAsJsonArray("faqs")) {
                languages.add(topic.getAsJsonObject().get("language").getAsString());
            }
            JsonArray out = new JsonArray();
            languages.forEach(out::add);
            return out;
        });

        // Help opens on contact us while the store has a call back booked, else on learn.
        b.on("GET", "help/landing", call -> new HelpPageLandingResponse(upcomingCallBack(s, ownStoreId(s, call)) != null));

        b.on("GET", "help/faqs", call -> topics(s, call.query("language")));

        // The learn page: its cards from the seed, the popular questions taken from the topics of the language.
        b.on("GET", "users/{userId}/learn", call -> {
            DashboardRoutes.user(s, call);
            JsonObject learn = help(s).getAsJsonObject("learn").deepCopy();
            JsonArray popular = new JsonArray();
            for (JsonElement topic : topics(s, call.query("language"))) {
                for (JsonElement sub : topic.getAsJsonObject().getAsJsonArray("faqsubtopics")) {
                    for (JsonElement q : sub.getAsJsonObject().getAsJsonArray("faqquicklinks")) {
                        JsonObject question = q.getAsJsonObject();
                        if (question.has("popular") && question.get("popular").getAsBoolean()) {
                            JsonObject answer = question.getAsJsonObject("answer");
                            JsonObject item = new JsonObject();
                            item.addProperty("faqquestion", question.get("question").getAsString());
                            JsonObject a = new JsonObject();
                            a.add("faqanswertitle", answer.get("faqanswertitle"));
                            a.add("faqanswerdescription", answer.get("faqanswerdescription"));
                            a.add("faqmedialink", answer.get("faqanswermedialink"));
                            item.add("faqanswer", a);
                            popular.add(item);
                        }
                    }
                }
            }
            learn.getAsJsonObject("popularfaqlinks").add("cardfaqquicklinks", popular);
            return learn;
        });

        b.on("GET", "help/contactUs", call -> {
            long storeId = Long.parseLong(call.query("storeId"));
            if (storeId != ownStoreId(s, call)) {
                throw new Backend.Fail(403, "This is not your store");
            }
            JsonObject help = help(s);
            JsonObject booked = upcomingCallBack(s, storeId);
            return new ContactUsItem(help.get("supportHours").getAsString(), help.get("contactTip").getAsString(),
                    s.data.getAsJsonObject("app").get("supportPhone").getAsString(),
                    booked == null ? "" : "Call back requested on " + booked.get("formattedDate").getAsString()
                            + " at " + booked.get("timeSlot").getAsString());
        });

        // The next two days' call-back slots, each open while fewer than callBacksPerSlot calls are booked in it.
        b.on("GET", "stores/{storeId}/callBackSlots", call -> {
            ownStore(s, call);
            JsonArray days = new JsonArray();
            for (LocalDate date : callBackDays()) {
                JsonArray schedule = new JsonArray();
                boolean any = false;
                for (JsonElement slot : help(s).getAsJsonArray("callBackSlots")) {
                    boolean open = slotOpen(s, date.toString(), slot.getAsString());
                    any |= open;
                    JsonObject one = new JsonObject();
                    one.addProperty("timeSlot", slot.getAsString());
                    one.addProperty("available", open);
                    schedule.add(one);
                }
                JsonObject day = new JsonObject();
                day.addProperty("date", date.toString());
                day.addProperty("formattedDate", date.format(DAY));
                day.add("supportSchedule", schedule);
                day.addProperty("available", any);
                days.add(day);
            }
            return days;
        });

        // A call back booked in an open slot; its id comes back.
        b.on("POST", "stores/{storeId}/callBackRequests", call -> {
            long storeId = ownStore(s, call).get("storeId").getAsLong();
            JsonObject request = call.json();
            String date = request.get("date").getAsString();
            String slot = request.get("timeSlot").getAsString();
            if (!callBackDays().contains(LocalDate.parse(date)) || !slotOpen(s, date, slot)) {
                throw new Backend.Fail(409, "This slot is no longer available. Please pick another one.");
            }
            long id = s.nextId();
            request.addProperty("requestId", id);
            request.addProperty("storeId", storeId);
            request.addProperty("formattedDate", LocalDate.parse(date).format(DAY));
            request.addProperty("images", 0);
            s.add("callBackRequests", request);
            Backend.log("call back " + id + " booked for store " + storeId + " on " + date + ", " + slot);
            return id;
        });

        b.on("POST", "callBackRequests/{requestId}/images", call -> {
            JsonObject request = s.get("callBackRequests", "requestId", call.path("requestId"), "No such call-back request");
            if (request.get("storeId").getAsLong() != ownStoreId(s, call)) {
                throw new Backend.Fail(403, "This is not your request");
            }
            int parts = call.body().split("Content-Disposition: form-data").length - 1;
            request.addProperty("images", request.get("images").getAsInt() + parts);
            JsonObject status = new JsonObject();
            status.addProperty("status", "success");
            return status;
        });

        // Write to the CEO (More) and the CEO's desk (side menu): the messages are kept, newest last.
        b.on("POST", "stores/{storeId}/sellerFeedback", call -> {
            long storeId = ownStore(s, call).get("storeId").getAsLong();
            keepMessage(s, call.userId(), storeId, call.json(), "WRITE_TO_CEO_" + call.query("businessType"));
            return LaunchRoutes.success("Thank you for writing to us");
        });

        b.on("POST", "users/{userId}/sellerFeedback", call -> {
            JsonObject user = DashboardRoutes.user(s, call);
            keepMessage(s, call.userId(), user.get("storeId").getAsLong(), call.json(), "CEO_DESK");
            return LaunchRoutes.success("Thank you for sharing your thoughts");
        });

        // NPS: one question per score, from the seed's score bands.
        b.on("GET", "stores/{storeId}/nps/questions", call -> {
            ownStore(s, call);
            JsonArray questions = new JsonArray();
            for (int score = 0; score <= 10; score++) {
                JsonObject band = band(scores(s).getAsJsonArray("nps"), score);
                JsonObject question = new JsonObject();
                question.addProperty("score", score);
                question.add("question", band.get("question"));
                question.add("headingsAndOptions", band.get("headingsAndOptions"));
                questions.add(question);
            }
            return questions;
        });

        b.on("POST", "stores/{storeId}/nps", call -> {
            long storeId = ownStore(s, call).get("storeId").getAsLong();
            GlobalNPSSubmitRequest request = call.body(GlobalNPSSubmitRequest.class);
            return new GlobalNPSRatingResponse(keepScore(s, "npsResponses", storeId, call.json(), request.getScore()));
        });

        b.on("PUT", "stores/{storeId}/nps/{globalNpsResponseId}/options", call -> {
            long storeId = ownStore(s, call).get("storeId").getAsLong();
            return keepOptions(s, "npsResponses", storeId, call);
        });

        // The daily happiness score: the score scale and reasons, and the store's last score.
        b.on("GET", "stores/{storeId}/obviRio/questions", call -> {
            long storeId = ownStore(s, call).get("storeId").getAsLong();
            JsonObject obviRio = scores(s).getAsJsonObject("obviRio");
            JsonArray scale = new JsonArray();
            for (int score = 0; score <= 10; score++) {
                JsonObject band = band(obviRio.getAsJsonArray("bands"), score);
                JsonObject one = new JsonObject();
                one.addProperty("score", score);
                one.add("question", band.get("question"));
                one.add("colorCode", band.get("colorCode"));
                one.add("imageUrl", band.get("imageUrl"));
                scale.add(one);
            }
            JsonObject answer = new JsonObject();
            answer.add("headingsAndOptions", obviRio.get("headingsAndOptions"));
            answer.add("scores", scale);
            List<JsonObject> given = s.rows("obviRioScores", r -> r.get("storeId").getAsLong() == storeId);
            if (!given.isEmpty()) {
                JsonObject last = given.get(given.size() - 1);
                answer.addProperty("displayText", "Your last score: " + last.get("score").getAsInt() + " on "
                        + LocalDateTime.parse(last.get("at").getAsString()).toLocalDate().format(DAY));
            }
            return answer;
        });

        b.on("POST", "stores/{storeId}/obviRio/score", call -> {
            long storeId = ownStore(s, call).get("storeId").getAsLong();
            ObviRioScoreSubmitRequest request = call.body(ObviRioScoreSubmitRequest.class);
            return new ObviRioScoreRatingResponse(keepScore(s, "obviRioScores", storeId, call.json(), request.getScore()));
        });

        b.on("PUT", "users/{userId}/obviRio/{happinessScoreId}/options", call -> {
            JsonObject user = DashboardRoutes.user(s, call);
            return keepOptions(s, "obviRioScores", user.get("storeId").getAsLong(), call);
        });

        // The app's rating prompt: shown once the store has shared afterShares times, until it has rated; a high score
        // is sent on to the app store.
        b.on("GET", "saas/stores/{storeId}/reviewPrompt", call -> {
            long storeId = ownStore(s, call).get("storeId").getAsLong();
            int shares = s.rows("shares", r -> r.has("storeId") && r.get("storeId").getAsLong() == storeId).size();
            return new ShowReviewResponse(shares >= scores(s).getAsJsonObject("reviewPrompt").get("afterShares").getAsInt()
                    && s.rows("reviewRatings", r -> r.get("storeId").getAsLong() == storeId).isEmpty());
        });

        b.on("PUT", "saas/stores/{storeId}/reviewPrompt", call -> {
            long storeId = ownStore(s, call).get("storeId").getAsLong();
            int score = Integer.parseInt(call.query("score"));
            if (score < 1 || score > 5) {
                throw new Backend.Fail(400, "Please rate from 1 to 5 stars");
            }
            JsonObject prompt = scores(s).getAsJsonObject("reviewPrompt");
            long id = s.nextId();
            JsonObject rating = new JsonObject();
            rating.addProperty("responseId", id);
            rating.addProperty("storeId", storeId);
            rating.addProperty("score", score);
            s.add("reviewRatings", rating);
            if (score >= prompt.get("storeRedirectFrom").getAsInt()) {
                return new SubmitScoreResponse(id, true, null, null, null);
            }
            ArrayList<String> options = new ArrayList<>();
            prompt.getAsJsonArray("options").forEach(o -> options.add(o.getAsString()));
            return new SubmitScoreResponse(id, false, prompt.get("question").getAsString(), prompt.get("questionId").getAsLong(), options);
        });

        b.on("POST", "saas/stores/{storeId}/reviewPrompt/{responseId}", call -> {
            long storeId = ownStore(s, call).get("storeId").getAsLong();
            JsonObject rating = s.get("reviewRatings", "responseId", call.path("responseId"), "No such rating");
            if (rating.get("storeId").getAsLong() != storeId) {
                throw new Backend.Fail(403, "This is not your rating");
            }
            SubmitAnswerRequest answer = call.body(SubmitAnswerRequest.class);
            rating.add("answers", b.gson.toJsonTree(answer.getAnswers()));
            rating.addProperty("playStoreClicked", Boolean.TRUE.equals(answer.isPlaystoreButtonClicked()));
            return LaunchRoutes.success("Thank you for your feedback");
        });

        // After an order: the app's rating prompt, for a seller whose store hasn't rated the app yet.
        b.on("GET", "users/{userId}/playStoreRatingsPopup", call -> {
            long storeId = ownStoreId(s, call);
            return new PlayStoreRatingsResponse(s.rows("reviewRatings", r -> r.get("storeId").getAsLong() == storeId).isEmpty()
                    && s.rows("playStoreRatings", r -> r.get("storeId").getAsLong() == storeId).isEmpty());
        });

        // The rating and feedback of the feed's rating popup: kept, one row a rating.
        b.on("POST", "playStoreRatings", call -> {
            PlayStoreRatingAndFeedBackRequest sent = call.body(PlayStoreRatingAndFeedBackRequest.class);
            if (sent.getStoreId() != ownStoreId(s, call)) {
                throw new Backend.Fail(403, "This is not your store");
            }
            if (sent.getRating() < 1 || sent.getRating() > 5) {
                throw new Backend.Fail(400, "Please pick a rating");
            }
            JsonObject row = s.add("playStoreRatings", sent);
            row.addProperty("userId", call.userId());
            row.addProperty("at", LocalDateTime.now().withNano(0).toString());
            return LaunchRoutes.success("Thanks for your feedback");
        });

        // The tips of a tips screen: why and whom to refer (Refer & Earn), talking to customers (WhatsApp ads).
        for (String topic : new String[]{"referral", "customers"}) {
            b.on("GET", "tips/" + topic, call -> {
                List<FaqTipsResponse> tips = new ArrayList<>();
                help(s).getAsJsonObject("tips").getAsJsonArray(topic).forEach(tip -> tips.add(new FaqTipsResponse(tip.getAsString())));
                return tips;
            });
        }
    }

    static JsonObject help(State s) {
        return s.data.getAsJsonObject("help");
    }

    static JsonObject scores(State s) {
        return s.data.getAsJsonObject("scores");
    }

    /** The FAQ topics in the language (English when none is given or none is written in it). */
    static JsonArray topics(State s, String language) {
        JsonArray found = new JsonArray();
        for (String want : new String[]{language == null || language.isEmpty() ? "english" : language, "english"}) {
            for (JsonElement topic : help(s).getAsJsonArray("faqs")) {
                if (topic.getAsJsonObject().get("language").getAsString().equalsIgnoreCase(want)) {
                    found.add(topic);
                }
            }
            if (found.size() > 0) {
                break;
            }
        }
        return found;
    }

    /** The store of the path, which must be the signed-in seller's. */
    static JsonObject ownStore(State s, Backend.Call call) {
        JsonObject store = DashboardRoutes.store(s, call);
        if (store.get("storeId").getAsLong() != ownStoreId(s, call)) {
            throw new Backend.Fail(403, "This is not your store");
        }
        return store;
    }

    static long ownStoreId(State s, Backend.Call call) {
        return s.get("users", "userId", call.userId(), "No such user").get("storeId").getAsLong();
    }

    static List<LocalDate> callBackDays() {
        List<LocalDate> days = new ArrayList<>();
        days.add(LocalDate.now().plusDays(1));
        days.add(LocalDate.now().plusDays(2));
        return days;
    }

    static boolean slotOpen(State s, String date, String slot) {
        return s.rows("callBackRequests", r -> r.get("date").getAsString().equals(date)
                && r.get("timeSlot").getAsString().equals(slot)).size() < help(s).get("callBacksPerSlot").getAsInt();
    }

    /** The store's call back still to come, the latest booked, or null. */
    static JsonObject upcomingCallBack(State s, long storeId) {
        JsonObject found = null;
        for (JsonObject r : s.rows("callBackRequests", r -> r.get("storeId").getAsLong() == storeId)) {
            if (!LocalDate.parse(r.get("date").getAsString()).isBefore(LocalDate.now())) {
                found = r;
            }
        }
        return found;
    }

    static void keepMessage(State s, long userId, long storeId, JsonObject body, String channel) {
        String comment = body.has("comment") ? body.get("comment").getAsString().trim() : "";
        if (comment.isEmpty()) {
            throw new Backend.Fail(400, "Please write your message");
        }
        JsonObject message = new JsonObject();
        message.addProperty("messageId", s.nextId());
        message.addProperty("userId", userId);
        message.addProperty("storeId", storeId);
        message.addProperty("channel", channel);
        message.addProperty("comment", comment);
        message.addProperty("at", LocalDateTime.now().toString());
        s.add("ceoMessages", message);
    }

    /** The band of the seed's score bands ({from, to, ...}) that holds the score. */
    static JsonObject band(JsonArray bands, int score) {
        for (JsonElement e : bands) {
            JsonObject band = e.getAsJsonObject();
            if (band.get("from").getAsInt() <= score && score <= band.get("to").getAsInt()) {
                return band;
            }
        }
        throw new Backend.Fail(500, "No score band for " + score);
    }

    static long keepScore(State s, String table, long storeId, JsonObject row, int score) {
        if (score < 0 || score > 10) {
            throw new Backend.Fail(400, "Please pick a score from 0 to 10");
        }
        long id = s.nextId();
        row.addProperty("globalNpsResponseId", id);
        row.addProperty("storeId", storeId);
        row.addProperty("at", LocalDateTime.now().toString());
        s.add(table, row);
        return id;
    }

    static JsonObject keepOptions(State s, String table, long storeId, Backend.Call call) {
        String id = call.path(call.path("globalNpsResponseId") != null ? "globalNpsResponseId" : "happinessScoreId");
        JsonObject row = s.get(table, "globalNpsResponseId", id, "No such score");
        if (row.get("storeId").getAsLong() != storeId) {
            throw new Backend.Fail(403, "This is not your score");
        }
        row.add("selectedOptions", call.json().get("selectedOptions"));
        return LaunchRoutes.success("Thank you for telling us why");
    }
}
