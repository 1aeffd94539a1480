package backend;

/*
 * The backend replacement's routes for the background jobs (see Backend): the message that the auto-responder sends
 * back by SMS to a caller whose call the store missed or took, from the store's auto-responder settings (table
 * "autoResponders", one row a store, as AutoResponderRequestResponse names its fields). The push token's route is
 * LaunchRoutes' users/{userId}/gcmInfo.
 */

import com.google.gson.JsonObject;

public final class BackgroundRoutes {

    private BackgroundRoutes() {
    }

    public static void register(Backend b) {
        State s = b.state;

        // No message (nothing is sent) while the store's auto-reply is off or unset.
        b.on("GET", "stores/{storeId}/autoResponse/message", call -> {
            call.userId();
            JsonObject settings = s.find("autoResponders", "storeId", call.pathLong("storeId"));
            boolean on = settings != null && settings.has("autoReplyStatus") && settings.get("autoReplyStatus").getAsBoolean();
            String field = "MISSED".equals(call.query("callType")) ? "missedCallMessage" : "receivedCallMessage";
            return LaunchRoutes.success(on && settings.has(field) ? settings.get(field).getAsString() : "");
        });
    }
}
