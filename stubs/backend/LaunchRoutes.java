package backend;

/*
 * The backend replacement's routes for launch and sign-in (see Backend): the version check (with the features the
 * seller's store has), the guest token, the OTP request and check, the referral scheme's words, the basic store
 * details, the install data, the push token, the language and logout; onboarding's first products, store handle and
 * welcome video language, and the sign-in and re-verification through Truecaller.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixneto.AbProductDetailUploadModal;
import com.ixneto.AbProductUploadModel;
import com.ixneto.AbProductUploadResponse;
import com.ixneto.UserTrueCallerDetails;
import com.ixneto.UserVideoLanguage;
import com.ixneto.abtesting.ABOTPConfirmationResponseModel;
import com.ixneto.abtesting.ABRequestOTPResponseModel;
import com.ixneto.info.AppVersionModel;
import com.ixneto.info.EnabledFeatures;
import com.ixneto.info.ReferralContent;
import com.ixneto.store.ImageElement;
import com.ixneto.store.StoreBasicDetailsModel;
import com.ixneto.store.StoreHandleAvailableModel;
import com.ixneto.store.TextElement;
import com.ixneto.storeType.SelectedStoreType;

public final class LaunchRoutes {

    private LaunchRoutes() {
    }

    public static void register(Backend b) {
        State s = b.state;

        b.on("GET", "info/oldestSupportedVersion", call -> {
            AppVersionModel model = new AppVersionModel();
            model.version = s.data.getAsJsonObject("app").get("oldestSupportedVersion").getAsString();
            // Refer & Earn, for a signed-in seller whose store has it.
            JsonObject user = s.find("users", "userId", s.tokens.get(call.header("X-Auth-Token")));
            JsonObject store = user == null ? null : s.find("stores", "storeId", user.get("storeId"));
            model.setShouldShowReferralScreen(store != null && store.has("showReferralScreen") && store.get("showReferralScreen").getAsBoolean());
            // The states where a GST Buddy ("gstHelpers") takes sellers on.
            java.util.List<String> icStates = new java.util.ArrayList<>();
            s.table("gstHelpers").forEach(h -> icStates.add(h.getAsJsonObject().get("state").getAsString()));
            model.setIcAvailableStates(icStates);
            return model;
        });

        // The features that are on for the signed-in seller's store, as the store holds them.
        b.on("GET", "info/isFeatureEnabled", call -> {
            JsonObject store = store(s, s.get("users", "userId", call.userId(), "No such user"));
            JsonObject features = new JsonObject();
            for (String key : new String[]{"isFacebookAutoReplyEnabled", "numberOfDisputedShipmentsAllowed", "isGstMandatory"}) {
                features.add(key, store.get(key));
            }
            return s.as(features, EnabledFeatures.class);
        });

        // A guest's token: it signs nobody in, but the calls made before sign-in may carry it.
        b.on("POST", "sessions/authToken", call -> {
            JsonObject token = new JsonObject();
            token.addProperty("authToken", s.newToken(0L));
            return token;
        });

        // The OTP goes to the number (the log stands for the SMS); the temporary token ties the check to it.
        b.on("POST", "OTP/welcome", call -> {
            String mobile = call.query("mobileNumber");
            if (mobile == null || !mobile.matches("\\d{10}")) {
                throw new Backend.Fail(400, "Please enter a valid 10 digit mobile number");
            }
            s.newOtp(mobile, "true".equals(call.query("isFourDigit")) ? 4 : 6);
            String token = s.newToken(0L);
            s.table("pendingLogins").add(pending(token, mobile));
            JsonObject user = s.find("users", "userPhone", mobile);
            ABRequestOTPResponseModel answer = new ABRequestOTPResponseModel();
            JsonObject json = b.gson.toJsonTree(answer).getAsJsonObject();
            json.addProperty("authToken", token);
            json.addProperty("allowPassword", user != null && user.has("userPasswordHash")
                    && !user.get("userPasswordHash").getAsString().isEmpty());
            return json;
        });

        b.on("POST", "OTP/confirmation", call -> {
            JsonObject pending = s.get("pendingLogins", "token", call.header("X-Auth-Token"),
                    "Please ask for a new OTP");
            String mobile = pending.get("mobile").getAsString();
            if (!call.header("OTP").equals(s.otps.get(mobile))) {
                throw new Backend.Fail(400, "The OTP you entered is incorrect (ECODE 4001)");
            }
            s.otps.remove(mobile);
            s.remove("pendingLogins", pending);
            JsonObject user = s.find("users", "userPhone", mobile);
            boolean isNew = user == null;
            if (isNew) {
                user = newSeller(s, mobile);
            }
            return signedIn(b, user, isNew);
        });

        b.on("POST", "OTP/resend", call -> {
            JsonObject pending = s.get("pendingLogins", "token", call.header("X-Auth-Token"),
                    "Please ask for a new OTP");
            s.newOtp(pending.get("mobile").getAsString(), 4);
            return new ABOTPConfirmationResponseModel();
        });

        // Password sign-in: the number and the password the user typed, in headers.
        b.on("POST", "sessions", call -> {
            JsonObject user = s.find("users", "userPhone", call.header("X-Auth-Mobile"));
            String password = call.header("X-Auth-PasswordHash");
            if (user == null || password == null || password.isEmpty()
                    || !password.equals(user.get("userPasswordHash").getAsString())) {
                throw new Backend.Fail(400, "The number or password is incorrect");
            }
            JsonObject answer = user.deepCopy();
            answer.remove("userPasswordHash");
            answer.addProperty("authToken", s.newToken(user.get("userId").getAsLong()));
            answer.addProperty("isUserANewSeller", false);
            answer.addProperty("storeHandle", store(s, user).get("storeHandle").getAsString());
            answer.addProperty("domain", store(s, user).get("domain").getAsString());
            return answer;
        });

        // The referral scheme's words, which sign-in keeps for a seller who has no store yet.
        b.on("GET", "info/referrerText", call -> s.as(s.data.getAsJsonObject("app").getAsJsonObject("referralContent"), ReferralContent.class));

        b.on("GET", "users/{userId}", call -> {
            JsonObject user = s.get("users", "userId", call.path("userId"), "No such user").deepCopy();
            user.remove("userPasswordHash");
            return user;
        });

        // Sign-up's first question: what the new seller wants the app for.
        b.on("POST", "stores/{storeId}/onboardingSolutionType", call -> {
            call.userId();
            java.util.regex.Matcher m = java.util.regex.Pattern
                    .compile("name=\"solutionType\"[\\s\\S]*?\r\n\r\n([^\r\n]*)").matcher(call.body());
            if (!m.find()) {
                throw new Backend.Fail(400, "Please choose what you want to do");
            }
            s.get("stores", "storeId", call.path("storeId"), "No such store").addProperty("solutionType", m.group(1));
            return success("Saved");
        });

        // A new seller's kind of business, as sign-up found it (reseller or retailer).
        b.on("PUT", "stores/{storeId}/merchantType", call -> {
            String type = call.json().has("merchantType") ? call.json().get("merchantType").getAsString() : "";
            if (type.isEmpty()) {
                throw new Backend.Fail(400, "Please choose your business type");
            }
            s.get("stores", "storeId", call.path("storeId"), "No such store").addProperty("merchantType", type);
            s.get("users", "storeId", call.path("storeId"), "No such user").addProperty("merchantType", type);
            return success("Saved");
        });

        b.on("GET", "storeTypes", call -> s.data.get("storeTypes"));

        b.on("PUT", "stores/{storeId}/storeTypes/{storeTypeId}", call -> {
            call.userId();
            JsonObject store = s.get("stores", "storeId", call.path("storeId"), "No such store");
            store.addProperty("storeTypeId", call.pathLong("storeTypeId"));
            return new SelectedStoreType(1000L, true);
        });

        b.on("PUT", "stores/{storeId}/businessName", call -> {
            call.userId();
            String name = call.json().has("businessName") ? call.json().get("businessName").getAsString().trim() : "";
            if (name.isEmpty()) {
                throw new Backend.Fail(400, "Please enter your business name");
            }
            JsonObject store = s.get("stores", "storeId", call.path("storeId"), "No such store");
            store.addProperty("storeName", name);
            JsonObject answer = new JsonObject();
            JsonArray handles = new JsonArray();
            String handle = name.toLowerCase().replaceAll("[^a-z0-9]", "");
            handles.add(handle);
            handles.add(handle + store.get("storeId").getAsString());
            answer.add("listElements", handles);
            return answer;
        });

        b.on("GET", "stores/{storeId}/basicDetails", call -> {
            call.userId();
            JsonObject store = s.get("stores", "storeId", call.path("storeId"), "No such store");
            StoreBasicDetailsModel model = new StoreBasicDetailsModel();
            JsonObject json = b.gson.toJsonTree(model).getAsJsonObject();
            json.addProperty("domain", store.get("domain").getAsString());
            json.addProperty("merchantType", store.get("merchantType").getAsString());
            json.add("storeName", text(store.get("storeName").getAsString()));
            json.add("storeLink", text(store.get("domain").getAsString()));
            json.add("storeLogo", image(store.has("logoUrl") ? store.get("logoUrl").getAsString() : ""));
            json.addProperty("isDummyStoreName", false);
            // The dashboard's store-link share: the same words for every channel.
            json.add("shareTrackableMessage", DashboardRoutes.shareMessage(store));
            return json;
        });

        b.on("POST", "users/{userId}/devices/{deviceId}/appData", call -> {
            JsonObject row = call.json();
            row.addProperty("userId", call.path("userId"));
            row.addProperty("deviceId", call.path("deviceId"));
            s.add("installData", row);
            return success("Saved");
        });

        b.on("POST", "users/{userId}/gcmInfo", call -> {
            call.userId();
            JsonObject row = call.json();
            row.addProperty("userId", call.path("userId"));
            s.add("pushTokens", row);
            return success("Saved");
        });

        b.on("PUT", "users/{userId}/language", call -> {
            JsonObject user = s.find("users", "userId", call.path("userId"));
            if (user != null) {
                user.addProperty("localeCode", call.query("localeCode"));
            }
            return success("Language updated");
        });

        // Ends the session of the token sent, whoever's it is (a guest's too); one that has already ended (a token this
        // server no longer knows, which Backend.dispatch lets through here) is a logout all the same, not a 401.
        b.on("DELETE", "sessions/users/{userId}", call -> {
            s.tokens.remove(call.header("X-Auth-Token"));
            return success("Logged out");
        });

        // Onboarding: the first products, the store handle, the welcome video's language, Truecaller sign-in.
        // The first products made from the onboarding gallery's images; a product id already sent is updated instead.
        b.on("POST", "products/firstProducts", call -> {
            JsonObject store = s.get("stores", "storeId", call.query("storeId"), "No such store");
            AbProductDetailUploadModal sent = call.body(AbProductDetailUploadModal.class);
            if (sent == null || sent.getListElements() == null || sent.getListElements().isEmpty()) {
                throw new Backend.Fail(400, "Please add at least one product");
            }
            java.util.List<Long> ids = new java.util.ArrayList<>();
            for (AbProductUploadModel product : sent.getListElements()) {
                if (product.getProductName() == null || product.getProductName().trim().isEmpty()
                        || product.getProductPrice() == null || product.getProductPrice().signum() <= 0) {
                    throw new Backend.Fail(400, "Please enter the product's name and price");
                }
                JsonObject row = product.getProductId() == null ? null : s.find("storeProducts", "productId", product.getProductId());
                if (row == null) {
                    row = s.add("storeProducts", new JsonObject());
                    row.addProperty("productId", s.nextId());
                    row.add("storeId", store.get("storeId"));
                    row.addProperty("productStatus", "visible");
                    row.addProperty("wholesellerId", 0);
                }
                row.addProperty("productName", product.getProductName().trim());
                row.addProperty("productPrice", product.getProductPrice());
                row.addProperty("discountPercentage", product.getDiscountPercentage());
                row.addProperty("gstSubcategoryId", product.getGstSubcategoryId());
                JsonArray images = new JsonArray();
                if (product.getImageId() != null) {
                    images.add(b.url() + "img/" + product.getImageId() + ".png");
                }
                row.add("imageUrls", images);
                JsonObject variant = new JsonObject();
                variant.addProperty("productVariantId", s.nextId());
                variant.addProperty("productVariantDescription", "");
                variant.addProperty("productVariantPrice", product.getProductPrice());
                variant.addProperty("productVariantQuantity", 1);
                JsonArray variants = new JsonArray();
                variants.add(variant);
                row.add("productVariants", variants);
                ids.add(row.get("productId").getAsLong());
            }
            AbProductUploadResponse answer = new AbProductUploadResponse();
            answer.setListElements(ids);
            return answer;
        });

        // Whether a handle is free: none of the stores has it.
        b.on("GET", "stores/storeHandleAvailability", call -> {
            StoreHandleAvailableModel model = new StoreHandleAvailableModel();
            String handle = call.query("storeHandle");
            model.setStoreHandleAvailable(handle != null && handle.matches("[a-z0-9]{3,30}")
                    && s.find("stores", "storeHandle", handle) == null);
            return model;
        });

        // The handle picked during onboarding becomes the store's handle and its link.
        b.on("PUT", "stores/{storeId}/storeHandle", call -> {
            call.userId();
            JsonObject store = s.get("stores", "storeId", call.path("storeId"), "No such store");
            String handle = call.query("storeHandle") == null ? "" : call.query("storeHandle").trim().toLowerCase();
            if (!handle.matches("[a-z0-9]{3,30}")) {
                throw new Backend.Fail(400, "A store handle has 3 to 30 letters and digits");
            }
            JsonObject holder = s.find("stores", "storeHandle", handle);
            if (holder != null && holder != store) {
                throw new Backend.Fail(400, "This store handle is taken, please choose another");
            }
            store.addProperty("storeHandle", handle);
            store.addProperty("domain", handle + ".storefront.example");
            return success("Store handle saved");
        });

        // The welcome videos, one a language (the locale header is the app's language, not a filter).
        b.on("GET", "info/onboardingVideos", call -> s.table("onboardingVideos"));

        b.on("PUT", "stores/{storeId}/welcomeVideoLanguage", call -> {
            call.userId();
            JsonObject store = s.get("stores", "storeId", call.path("storeId"), "No such store");
            UserVideoLanguage sent = call.body(UserVideoLanguage.class);
            if (sent == null || sent.getUserVideoLanguage() == null || sent.getUserVideoLanguage().isEmpty()) {
                throw new Backend.Fail(400, "Please choose a language");
            }
            store.addProperty("welcomeVideoLanguage", sent.getUserVideoLanguage());
            return success("Language saved");
        });

        // Truecaller sign-in: the number the Truecaller app vouches for signs in (or up) as a confirmed OTP does.
        b.on("POST", "sessions/truecallerConfirmation", call -> {
            UserTrueCallerDetails sent = call.body(UserTrueCallerDetails.class);
            String mobile = sent == null ? null : sent.getUserMobileNumber();
            if (mobile == null || !mobile.matches("\\d{10}")) {
                throw new Backend.Fail(400, "Please enter a valid 10 digit mobile number");
            }
            JsonObject user = s.find("users", "userPhone", mobile);
            boolean isNew = user == null;
            if (isNew) {
                user = newSeller(s, mobile);
                user.addProperty("userName", ((sent.getFirstName() == null ? "" : sent.getFirstName()) + " "
                        + (sent.getLastName() == null ? "" : sent.getLastName())).trim());
            }
            JsonObject store = store(s, user);
            JsonObject answer = signedIn(b, user, isNew);
            if (store.has("welcomeVideoLanguage")) {
                answer.add("welcomeVideoLanguage", store.get("welcomeVideoLanguage"));
            }
            return answer;
        });

        // Re-verification of the signed-in seller's number through Truecaller: it holds for the store's own number only.
        b.on("PUT", "stores/{storeId}/truecallerReverification", call -> {
            JsonObject user = s.get("users", "userId", call.userId(), "No such user");
            JsonObject store = s.get("stores", "storeId", call.path("storeId"), "No such store");
            UserTrueCallerDetails sent = call.body(UserTrueCallerDetails.class);
            if (!store.get("storeId").equals(user.get("storeId")) || sent == null
                    || !user.get("userPhone").getAsString().equals(sent.getUserMobileNumber())) {
                throw new Backend.Fail(400, "This Truecaller number is not your store's number");
            }
            user.addProperty("truecallerVerified", true);
            return success("Number verified");
        });
    }

    /** A seller for a new number, with an empty store of their own, as sign-up makes them. */
    static JsonObject newSeller(State s, String mobile) {
        long storeId = s.nextId();
        JsonObject store = new JsonObject();
        store.addProperty("storeId", storeId);
        store.addProperty("storeName", "");
        store.addProperty("storeHandle", "store" + storeId);
        store.addProperty("storePhone", mobile);
        store.addProperty("merchantType", "RESELLER");
        store.addProperty("domain", "store" + storeId + ".storefront.example");
        store.addProperty("codCharge", 0);
        store.addProperty("shippingCharge", 0);
        s.add("stores", store);
        JsonObject user = new JsonObject();
        user.addProperty("userId", s.nextId());
        user.addProperty("userName", "");
        user.addProperty("userEmail", "");
        user.addProperty("userPhone", mobile);
        user.addProperty("userPasswordHash", "");
        user.addProperty("storeId", storeId);
        user.addProperty("localeCode", "en");
        user.addProperty("merchantType", "RESELLER");
        return s.add("users", user);
    }

    /** A confirmed sign-in: a new token for the user, and what the app keeps of the seller and the store. */
    private static JsonObject signedIn(Backend b, JsonObject user, boolean isNew) {
        State s = b.state;
        JsonObject answer = b.gson.toJsonTree(new ABOTPConfirmationResponseModel()).getAsJsonObject();
        answer.addProperty("authToken", s.newToken(user.get("userId").getAsLong()));
        answer.addProperty("userId", user.get("userId").getAsLong());
        answer.addProperty("storeId", user.get("storeId").getAsLong());
        answer.addProperty("isNewSeller", isNew);
        answer.addProperty("localeCode", user.get("localeCode").getAsString());
        answer.addProperty("merchantType", user.get("merchantType").getAsString());
        answer.addProperty("domain", store(s, user).get("domain").getAsString());
        return answer;
    }

    private static JsonObject store(State s, JsonObject user) {
        return s.get("stores", "storeId", user.get("storeId"), "No store");
    }

    private static JsonObject pending(String token, String mobile) {
        JsonObject row = new JsonObject();
        row.addProperty("token", token);
        row.addProperty("mobile", mobile);
        return row;
    }

    static JsonObject success(String message) {
        JsonObject json = new JsonObject();
        json.addProperty("status", "success");
        json.addProperty("message", message);
        return json;
    }

    private static JsonObject text(String text) {
        TextElement element = new TextElement();
        JsonObject json = new com.google.gson.Gson().toJsonTree(element).getAsJsonObject();
        json.addProperty("text", text);
        return json;
    }

    private static JsonObject image(String url) {
        JsonObject json = new com.google.gson.Gson().toJsonTree(new ImageElement()).getAsJsonObject();
        json.addProperty("imageUrl", url);
        return json;
    }
}
