package backend;

/*
 * The backend replacement's routes for the seller dashboard, its menus, notifications, settings and profile (see
 * Backend): the store summary and today's figures, the dashboard tiles and banners, shares, the WhatsApp Business
 * nudge, the notification list, the action centre, the store description, policies, chat and SEO settings, the
 * store's categories, the side menu's figures, features and buyer-SMS switch, the seller's profile, and the reseller
 * feed's popups: the exit popup that the server sets for a store ("exitPopups") and the wallet's (a popup for each
 * credit added since the last answer, "walletPopupsSeen", and the credits that expire within a week).
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixneto.Notification;
import com.ixneto.catalogs.ExitIntentResponse;
import com.ixneto.store.ListCategoryElements;
import com.ixneto.store.ProductCategory;
import com.ixneto.wallet.ExpiringCredits;
import com.ixneto.wallet.ExpiringCreditsDetails;
import com.ixneto.wallet.PopupListModel;
import com.melvevia.client.remote.request.SideMenuModels.UserProfileAttributesModel;
import com.melvevia.client.remote.response.WalletRewardsPopupResponse;
import com.melvevia.client.remote.response.dashboard.AnalyticsMetric;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

public final class DashboardRoutes {

    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private DashboardRoutes() {
    }

    public static void register(Backend b) {
        State s = b.state;

        b.on("GET", "stores/{storeId}/storeSummary", call -> {
            call.userId();
            JsonObject store = store(s, call);
            long storeId = store.get("storeId").getAsLong();
            List<JsonObject> orders = s.rows("sellerOrders", r -> r.get("storeId").getAsLong() == storeId);
            JsonObject summary = new JsonObject();
            summary.addProperty("totalOrdersCount", orders.size());
            summary.addProperty("pendingOrdersCount", orders.stream()
                    .filter(o -> o.get("orderStatus").getAsString().startsWith("pending")).count());
            summary.addProperty("inventoryCount", s.rows("storeProducts", r -> r.get("storeId").getAsLong() == storeId).size());
            summary.addProperty("isChatEnabled", flag(store, "isChatEnabled"));
            summary.addProperty("isSeoEnabled", flag(store, "isSeoEnabled"));
            summary.addProperty("isWhiteListed", flag(store, "isWhiteListed"));
            summary.addProperty("showCeoFeedbackOption", flag(store, "showCeoFeedbackOption"));
            summary.addProperty("addTaxesToProductPrices", flag(store, "addTaxesToProductPrices"));
            summary.addProperty("isGstRegistered", StoreRoutes.gstGiven(s, storeId));
            summary.addProperty("isInstagramLinked", StoreRoutes.linked(s, store));
            summary.addProperty("stopOnlinePaymentWithoutGst", flag(store, "gstRequired"));
            JsonObject gst = s.find("gstDetails", "storeId", storeId);
            summary.addProperty("sellingState", gst == null || !gst.has("sellingState") ? "" : gst.get("sellingState").getAsString());
            // The orders' weight differences tab shows while the store has weight disputes.
            summary.addProperty("hasShipmentWeightDisputes", !s.rows("weightDisputes", r -> r.get("storeId").getAsLong() == storeId).isEmpty());
            summary.addProperty("showFillBankDetailsMarker",
                    s.rows("bankAccounts", r -> r.get("storeId").getAsLong() == storeId).isEmpty());
            JsonObject support = s.find("users", "isSupport", true);
            summary.addProperty("shop101SupportChatUserId", support == null ? 0 : support.get("userId").getAsLong());
            JsonObject charges = s.data.getAsJsonObject("supplyCharges");
            summary.add("shop101SupplyShippingCharge", charges.get("shipping"));
            summary.add("shop101SupplyCODCharge", charges.get("cod"));
            summary.addProperty("shop101HelpNumber", s.data.getAsJsonObject("app").get("supportPhone").getAsString());
            return summary;
        });

        // Today's and yesterday's orders, shares and store visits, counted from the state.
        b.on("GET", "stores/{storeId}/analytics", call -> {
            long storeId = store(s, call).get("storeId").getAsLong();
            List<AnalyticsMetric> metrics = new ArrayList<>();
            metrics.add(metric("orders", s.rows("sellerOrders", r -> r.get("storeId").getAsLong() == storeId), "orderTimestamp"));
            metrics.add(metric("shares", s.rows("shares", r -> r.get("storeId").getAsLong() == storeId), "at"));
            metrics.add(metric("views", s.rows("storeVisits", r -> r.get("storeId").getAsLong() == storeId), "at"));
            return metrics;
        });

        b.on("POST", "stores/{storeId}/shares/{contentId}", call -> {
            JsonObject share = call.json();
            share.addProperty("storeId", store(s, call).get("storeId").getAsLong());
            share.addProperty("contentId", call.pathLong("contentId"));
            share.addProperty("at", LocalDateTime.now().format(STAMP));
            s.add("shares", share);
            return success("Share recorded");
        });

        // What the seller shared last, with the words to share it again.
        b.on("GET", "stores/{storeId}/lastUpdatedSharedContent", call -> {
            JsonObject store = store(s, call);
            List<JsonObject> shares = s.rows("shares", r -> r.has("contentId")
                    && r.get("storeId").getAsLong() == store.get("storeId").getAsLong());
            // Before the first share of promotion content: the store's own cover, as a story.
            JsonObject content = new JsonObject();
            content.addProperty("contentType", "Story");
            content.addProperty("contentId", 0);
            content.add("contentImageUrl", store.get("coverUrl"));
            if (!shares.isEmpty()) {
                JsonObject last = shares.get(shares.size() - 1);
                content.add("contentType", last.get("contentType"));
                content.add("contentId", last.get("contentId"));
                content.addProperty("contentImageUrl", b.url() + "img/content-" + last.get("contentId").getAsString() + ".png");
            }
            content.add("brandingMessage", store.get("storeName"));
            content.add("shareTrackableMessage", shareMessage(store));
            return content;
        });

        // The action centre: the seller's lifetime orders, the orders still waiting for them, the supply orders arriving
        // today (the buyers to tell), and whether supply orders came back undelivered.
        b.on("GET", "stores/{storeId}/welroRel", call -> {
            long storeId = store(s, call).get("storeId").getAsLong();
            List<JsonObject> orders = s.rows("sellerOrders", r -> r.get("storeId").getAsLong() == storeId);
            long pending = orders.stream().filter(o -> o.get("orderStatus").getAsString().startsWith("pending")).count();
            JsonObject feature = new JsonObject();
            feature.addProperty("featureName", "PENDING_ORDERS");
            feature.addProperty("title", "Orders waiting for you");
            feature.addProperty("subtitle", pending + " orders to approve and ship");
            feature.addProperty("iconUrl", b.url() + "img/ac-orders.png");
            feature.addProperty("templateId", 1);
            feature.addProperty("totalTaskCount", pending);
            feature.addProperty("actionCount", 0);
            feature.add("featureData", new JsonArray());
            feature.addProperty("visible", true);
            JsonArray features = new JsonArray();
            features.add(feature);
            features.add(CartRoutes.arrivingToday(b, call.userId()));
            JsonObject answer = new JsonObject();
            answer.addProperty("lifeTimeOrderCount", orders.size());
            answer.add("features", features);
            answer.add("strTiles", new JsonArray());
            answer.addProperty("rtoAwareness", !CartRoutes.rto(s, call.userId()).isEmpty());
            return answer;
        });

        b.on("GET", "dashboard/tiles", call -> s.table("dashboardTiles"));

        b.on("GET", "stores/{storeId}/dashboard/stores", call -> {
            long storeId = store(s, call).get("storeId").getAsLong();
            JsonArray banners = new JsonArray();
            s.rows("dashboardBanners", r -> r.get("storeId").getAsLong() == storeId).forEach(banners::add);
            return banners;
        });

        // The nudge shows until the seller acts on it.
        b.on("GET", "stores/{storeId}/whatsappBusiness/nudge", call -> {
            JsonObject store = store(s, call);
            JsonObject nudge = new JsonObject();
            if (store.has("waNudgeImageUrl") && !flag(store, "waNudgeDone")) {
                nudge.add("imageUrl", store.get("waNudgeImageUrl"));
            }
            return nudge;
        });

        b.on("PUT", "stores/{storeId}/whatsappBusiness/nudge", call -> {
            store(s, call).addProperty("waNudgeDone", true);
            return success("Noted");
        });

        // Newest first, a page at a time.
        b.on("GET", "users/{userId}/pastNotificationsList", call -> {
            long user = call.userId();
            List<JsonObject> rows = s.rows("notifications", r -> r.get("userId").getAsLong() == user);
            rows.sort((x, y) -> Long.compare(y.get("time_stamp").getAsLong(), x.get("time_stamp").getAsLong()));
            int offset = (int) call.queryLong("offset", 0);
            int limit = (int) call.queryLong("limit", 10);
            List<Notification> page = new ArrayList<>();
            for (int i = offset; i < rows.size() && i < offset + limit; i++) {
                page.add(s.as(rows.get(i), Notification.class));
            }
            return page;
        });

        b.on("GET", "stores/{storeId}/storeDescription", call -> {
            JsonObject answer = new JsonObject();
            answer.add("stringObject", store(s, call).get("storeDescription"));
            return answer;
        });

        b.on("PUT", "stores/{storeId}/storeDescription", call -> {
            call.userId();
            store(s, call).addProperty("storeDescription", call.json().get("stringObject").getAsString());
            return success("Store description updated");
        });

        b.on("PUT", "stores/{storeId}/storePolicies", call -> {
            call.userId();
            JsonObject policy = call.json();
            JsonObject row = s.find("storePolicies", "storeId", store(s, call).get("storeId"));
            if (row == null) {
                row = s.add("storePolicies", new JsonObject());
            }
            for (String key : policy.keySet()) {
                row.add(key, policy.get(key));
            }
            return success("Store policies updated");
        });

        b.on("PUT", "stores/{storeId}/chatStatus", call -> {
            call.userId();
            store(s, call).addProperty("isChatEnabled", call.json().get("enableChat").getAsBoolean());
            return success("Chat settings updated");
        });

        b.on("PUT", "stores/{storeId}/seoStatus", call -> {
            call.userId();
            store(s, call).addProperty("isSeoEnabled", Boolean.parseBoolean(call.query("isSeoEnabled")));
            return success("SEO settings updated");
        });

        // The side menu's switch: whether the store's buyers get SMS of their orders.
        b.on("PUT", "stores/{storeId}/sendBuyerSmsToggle", call -> {
            call.userId();
            store(s, call).addProperty("sendBuyerSms", Boolean.parseBoolean(call.query("sendSms")));
            return success("SMS settings updated");
        });

        // Settings, categories: a new one (id 0) is made, a known one renamed, restatused or GST-classified; "deleted" removes it.
        b.on("PUT", "stores/{storeId}/productCategories", call -> {
            call.userId();
            long storeId = store(s, call).get("storeId").getAsLong();
            List<ProductCategory> saved = new ArrayList<>();
            for (JsonElement e : call.json().getAsJsonArray("listElements")) {
                JsonObject sent = e.getAsJsonObject();
                long id = sent.get("productCategoryId").getAsLong();
                JsonObject row = id == 0 ? null : s.rows("storeCategories", r -> r.get("storeId").getAsLong() == storeId
                        && r.get("productCategoryId").getAsLong() == id).stream().findFirst()
                        .orElseThrow(() -> new Backend.Fail(404, "No such category"));
                String status = sent.get("productCategoryStatus").getAsString();
                if ("deleted".equals(status)) {
                    s.remove("storeCategories", row);
                    continue;
                }
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("productCategoryId", s.nextId());
                    row.addProperty("storeId", storeId);
                    s.add("storeCategories", row);
                }
                row.add("productCategoryName", sent.get("productCategoryName"));
                row.addProperty("productCategoryStatus", status);
                if (sent.has("gstSubcategoryIdList")) {
                    row.add("gstSubcategoryIdList", sent.get("gstSubcategoryIdList"));
                }
                saved.add(s.as(row, ProductCategory.class));
            }
            ListCategoryElements answer = new ListCategoryElements();
            answer.setElements(saved);
            return answer;
        });

        // The side menu's header: the seller, the store and what reselling has earned so far.
        b.on("GET", "users/{userId}/resellerMetrics", call -> {
            JsonObject user = user(s, call);
            JsonObject store = s.get("stores", "storeId", user.get("storeId"), "No store");
            long storeId = store.get("storeId").getAsLong();
            List<JsonObject> sales = s.rows("sales", r -> r.get("storeId").getAsLong() == storeId);
            int earned = sales.stream().mapToInt(r -> r.has("margin") ? r.get("margin").getAsInt() : 0).sum();
            JsonObject m = new JsonObject();
            m.addProperty("storeId", storeId);
            m.add("storeName", store.get("storeName"));
            m.add("name", user.get("userName"));
            m.add("profileImageUrl", user.get("profileImageUrl"));
            m.add("thumbnailImageUrl", user.get("profileImageUrl"));
            m.addProperty("totalResellerEarnings", earned);
            m.addProperty("totalResellerEarningsString", "\u20b9" + earned);
            m.addProperty("totalSuborders", sales.size());
            m.addProperty("totalSubordersString", String.valueOf(sales.size()));
            m.add("storeHandle", store.get("storeHandle"));
            m.addProperty("storeLink", "https://" + store.get("domain").getAsString());
            m.addProperty("enableBuildRegularCustomer", flag(store, "enableBuildRegularCustomer"));
            m.addProperty("sellToContactsEnabled", flag(store, "sellToContactsEnabled"));
            m.addProperty("whatsAppAdsEnabled", flag(store, "whatsAppAdsEnabled"));
            m.addProperty("bestsellerBundleEnabled", flag(store, "bestsellerBundleEnabled"));
            // A store that takes orders on WhatsApp keeps its switch for the website link on shares with the server.
            JsonObject options = StoreRoutes.categoriesOption(s, store);
            m.add("orderOnWhatsappFeatureEnabled", options.get("isOrderOnWhatsapp"));
            m.add("isAddWebsiteLink", options.get("isAddWebsiteLink"));
            m.addProperty("bankAccountStatus", s.rows("bankAccounts", r -> r.get("storeId").getAsLong() == storeId)
                    .stream().map(r -> r.get("accountVerificationStatus").getAsString()).findFirst().orElse("Add"));
            return m;
        });

        b.on("GET", "users/{userId}/userProfileAttributes", call -> {
            JsonObject user = user(s, call);
            UserProfileAttributesModel model = new UserProfileAttributesModel();
            model.setName(text(user, "userName"));
            model.setPhoneNumber(text(user, "userPhone"));
            model.setGender(text(user, "gender"));
            model.setDateOfBirth(text(user, "dateOfBirth"));
            model.setOccupation(text(user, "occupation"));
            model.setProfileImageUrl(text(user, "profileImageUrl"));
            model.setThumbnailImageUrl(text(user, "profileImageUrl"));
            model.setStoreName(text(s.get("stores", "storeId", user.get("storeId"), "No store"), "storeName"));
            return model;
        });

        b.on("PUT", "users/{userId}/userProfileAttributes", call -> {
            JsonObject user = user(s, call);
            JsonObject body = call.json();
            String name = body.has("name") ? body.get("name").getAsString().trim() : "";
            if (name.isEmpty()) {
                throw new Backend.Fail(400, "Please enter your name");
            }
            user.addProperty("userName", name);
            for (String key : new String[]{"gender", "dateOfBirth", "occupation", "ageRange"}) {
                if (body.has(key)) {
                    user.add(key, body.get(key));
                }
            }
            if (body.has("storeName") && !body.get("storeName").getAsString().isEmpty()) {
                s.get("stores", "storeId", user.get("storeId"), "No store").add("storeName", body.get("storeName"));
            }
            return new JsonObject();
        });

        // The profile screen of the More menu: name and e-mail.
        b.on("PUT", "users/{userId}", call -> {
            JsonObject user = user(s, call);
            JsonObject body = call.json();
            String name = body.has("userName") ? body.get("userName").getAsString().trim() : "";
            if (name.isEmpty()) {
                throw new Backend.Fail(400, "Please enter your name");
            }
            user.addProperty("userName", name);
            email(user, body.has("userEmail") ? body.get("userEmail").getAsString() : "");
            return success("User profile updated successfully");
        });

        // The seller's phone number and password changed (profile), each confirmed by an OTP sent as sign-in's is.
        java.util.function.BiPredicate<String, String> sameCode = (sent, typed) -> sent != null && typed != null
                && typed.trim().matches("\\d{1,9}") && Long.parseLong(typed.trim()) == Long.parseLong(sent);
        b.on("POST", "users/phoneNumber/resetToken", call -> {
            long user = call.userId();
            String mobile = call.header("X-Auth-Mobile");
            if (mobile == null || !mobile.matches("\\d{10}")) {
                throw new Backend.Fail(400, "Please enter a valid 10 digit mobile number");
            }
            JsonObject other = s.find("users", "userPhone", mobile);
            if (other != null && other.get("userId").getAsLong() != user) {
                throw new Backend.Fail(400, "This number is already registered with another account");
            }
            s.table("phoneChanges").remove(s.find("phoneChanges", "userId", user));
            JsonObject row = new JsonObject();
            row.addProperty("userId", user);
            row.addProperty("mobile", mobile);
            s.add("phoneChanges", row);
            s.newOtp(mobile, 4);
            return success("OTP sent to " + mobile);
        });

        // The app sends the OTP as a number, so a code that began with zeros comes without them.
        b.on("POST", "users/phoneNumber/newPhoneNumber", call -> {
            long user = call.userId();
            JsonObject change = s.get("phoneChanges", "userId", user, "Please ask for a new OTP");
            String mobile = change.get("mobile").getAsString();
            if (!sameCode.test(s.otps.get(mobile), call.header("OTP"))) {
                throw new Backend.Fail(400, "The OTP you entered is incorrect");
            }
            s.otps.remove(mobile);
            s.remove("phoneChanges", change);
            s.get("users", "userId", user, "No such user").addProperty("userPhone", mobile);
            return success("Your phone number is changed");
        });

        b.on("POST", "users/password/resetToken", call -> {
            String mobile = call.header("X-Auth-Mobile");
            if (mobile == null || s.find("users", "userPhone", mobile) == null) {
                throw new Backend.Fail(400, "No account has this phone number");
            }
            s.newOtp(mobile, 4);
            return success("OTP sent to " + mobile);
        });

        b.on("POST", "users/password/newPassword", call -> {
            JsonObject body = call.json();
            String mobile = body.has("userPhone") ? body.get("userPhone").getAsString() : "";
            JsonObject user = s.get("users", "userPhone", mobile, "No account has this phone number");
            if (!sameCode.test(s.otps.get(mobile), body.has("resetToken") ? body.get("resetToken").getAsString() : "")) {
                throw new Backend.Fail(400, "The OTP you entered is incorrect");
            }
            String password = body.has("newPassword") ? body.get("newPassword").getAsString() : "";
            if (password.length() < 6) {
                throw new Backend.Fail(400, "Atleast 6 characters are required");
            }
            s.otps.remove(mobile);
            user.addProperty("userPasswordHash", password);
            return success("Password changed");
        });

        b.on("PUT", "users/{userId}/email", call -> {
            email(user(s, call), call.json().get("email").getAsString());
            return success("A verification link has been sent to your e-mail");
        });

        // A new profile picture: kept under a new name, which the server's image route serves.
        b.on("POST", "images/{userId}/userProfileImage", call -> {
            JsonObject user = user(s, call);
            if (!call.body().contains("name=\"file\"")) {
                throw new Backend.Fail(400, "Please choose a picture");
            }
            String name = "profile-" + user.get("userId").getAsString() + "-" + s.nextId() + ".png";
            user.addProperty("profileImageUrl", b.url() + "img/" + name);
            JsonObject answer = new JsonObject();
            answer.addProperty("imageName", name);
            answer.add("imageUrl", user.get("profileImageUrl"));
            return answer;
        });

        b.on("DELETE", "images/{userId}/userProfileImage", call -> {
            user(s, call).remove("profileImageUrl");
            return new JsonObject();
        });

        // The popup shown when the seller leaves the feed, as the server sets it for the store; none when it has none.
        b.on("GET", "stores/{storeId}/exitIntent", call -> {
            JsonObject popup = s.find("exitPopups", "storeId", store(s, call).get("storeId").getAsLong());
            return s.as(popup == null ? new JsonObject() : popup, ExitIntentResponse.class);
        });

        // The wallet's popups on the feed: one for each credit added since the last answer, and the credits that expire
        // within a week, offered again a day after the seller last saw them (the app sends when).
        b.on("GET", "wallets/stores/{storeId}/popupDetails", call -> {
            long storeId = store(s, call).get("storeId").getAsLong();
            long now = System.currentTimeMillis();
            JsonObject seen = s.find("walletPopupsSeen", "storeId", storeId);
            if (seen == null) {
                seen = s.add("walletPopupsSeen", new JsonObject());
                seen.addProperty("storeId", storeId);
                seen.addProperty("upTo", "");
            }
            String upTo = seen.get("upTo").getAsString();
            List<PopupListModel> popups = new ArrayList<>();
            int expiring = 0;
            long soonest = Long.MAX_VALUE;
            for (JsonObject credit : s.rows("walletTransactions", r -> r.get("storeId").getAsLong() == storeId
                    && "credit".equals(r.get("type").getAsString()))) {
                String added = credit.get("createdAt").getAsString();
                if (added.compareTo(upTo) > 0) {
                    popups.add(new PopupListModel(true, credit.get("amount").getAsInt() + " credits added to your wallet",
                            credit.get("description").getAsString()));
                    seen.addProperty("upTo", added.compareTo(seen.get("upTo").getAsString()) > 0 ? added : seen.get("upTo").getAsString());
                }
                long expires = EarningsRoutes.millis(credit.get("expiresAt").getAsString());
                if (expires > now && expires - now < java.time.Duration.ofDays(7).toMillis()) {
                    expiring += credit.get("amount").getAsInt();
                    soonest = Math.min(soonest, expires);
                }
            }
            if (expiring == 0) {
                return new WalletRewardsPopupResponse(0, popups, null, null);
            }
            boolean offer = now - call.queryLong("expiringCreditsLastSeen", 0) > java.time.Duration.ofDays(1).toMillis();
            return new WalletRewardsPopupResponse(expiring, popups, offer ? new ExpiringCredits(true, soonest,
                    expiring + " credits expire soon", "Use them on your next order before they expire") : null,
                    new ExpiringCreditsDetails(soonest, java.math.BigDecimal.valueOf(expiring)));
        });
    }

    /** The store of the path. */
    static JsonObject store(State s, Backend.Call call) {
        return s.get("stores", "storeId", call.path("storeId"), "No such store");
    }

    /** The user of the path, who must be the signed-in user. */
    static JsonObject user(State s, Backend.Call call) {
        if (call.userId() != call.pathLong("userId")) {
            throw new Backend.Fail(403, "You can only change your own profile");
        }
        return s.get("users", "userId", call.path("userId"), "No such user");
    }

    /** The words that share the store's link, one per channel. */
    static JsonObject shareMessage(JsonObject store) {
        String text = "Shop at " + store.get("storeName").getAsString() + ": https://" + store.get("domain").getAsString();
        JsonObject message = new JsonObject();
        for (String channel : new String[]{"fbWall", "fbPage", "instaFeed", "instaStory", "whatsApp", "common"}) {
            message.addProperty(channel, text);
        }
        return message;
    }

    /** A changed e-mail is unverified until the seller follows the link mailed to it. */
    private static void email(JsonObject user, String email) {
        if (!email.trim().equals(text(user, "userEmail"))) {
            user.addProperty("userEmail", email.trim());
            user.addProperty("isEmailVerified", false);
        }
    }

    private static AnalyticsMetric metric(String key, List<JsonObject> rows, String stampField) {
        String today = LocalDate.now().toString();
        String yesterday = LocalDate.now().minusDays(1).toString();
        long t = rows.stream().filter(r -> String.valueOf(text(r, stampField)).startsWith(today)).count();
        long y = rows.stream().filter(r -> String.valueOf(text(r, stampField)).startsWith(yesterday)).count();
        return new AnalyticsMetric(key, y, t);
    }

    private static boolean flag(JsonObject row, String field) {
        return row.has(field) && row.get(field).getAsBoolean();
    }

    private static String text(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject success(String message) {
        return LaunchRoutes.success(message);
    }
}
