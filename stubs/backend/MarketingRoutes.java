/*
 * Registers request handlers on the given Backend that read and change the rows of its shared
 * State in place, so a change made by one route shows up in every later read of the same table.
 * register must run once for the routes to exist. The static helpers below it (coupon lookup, code
 * clash check, page filter, share messages, group paging, Facebook sign-in check) are shared
 * across several routes. Some routes depend on earlier calls: saving the ads languages needs a
 * ctwSetups row, which facebook/adsAccount makes. The progress route works out the next step from
 * ctwSetups, ctwPayments and ctwAds together.
 */
package backend;

/*
 * The backend replacement's routes for marketing (see Backend): the store's coupons ("coupons": listed by status a page
 * at a time, made, turned off or on and deleted; a name suggested) and the exit-intent popup's coupon ("exitIntents");
 * the auto-responder's messages ("autoResponders", which BackgroundRoutes reads to answer a call); the follower counts
 * of the store's linked pages that its storefront shows ("socialPages"); the click-to-WhatsApp ads' setup ("ctwSetups",
 * "ctwPayments", "ctwAds"; a payment order stays unpaid here, as the payment service isn't); the promotion content to
 * share ("dailyPromotions", "stories"); and the Facebook groups to sell in ("fbGroups", "fbGroupStatuses").
 */

import com.google.gson.JsonObject;
import com.ixneto.CTWProductCategoryResponse;
import com.ixneto.CTWResponse;
import com.ixneto.SocialMediaLikesFollowersModel;
import com.ixneto.SocialMediaLikesFollowersModelList;
import com.ixneto.autoresponder.AutoResponderRequestResponse;
import com.ixneto.coupons.CouponCodeNameSuggestionsRequestModel;
import com.ixneto.coupons.CouponCodeNameSuggestionsResponseModel;
import com.ixneto.coupons.CouponCreationRequestModel;
import com.ixneto.coupons.CouponCreationResponseModel;
import com.ixneto.coupons.CouponDataModel;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public final class MarketingRoutes {

    private MarketingRoutes() {
    }

    public static void register(Backend b) {
        State s = b.state;

        // The store's coupons of one status, newest first, a page at a time; a coupon whose end date has passed is expired.
        b.on("GET", "stores/{storeId}/coupons", call -> {
            call.userId();
            List<JsonObject> all = s.rows("coupons", r -> r.get("storeId").getAsLong() == call.pathLong("storeId")
                    && r.get("couponStatus").getAsString().equalsIgnoreCase(call.query("status")));
            long offset = call.queryLong("offset", 0);
            long limit = call.queryLong("limit", all.size());
            List<CouponDataModel> page = new ArrayList<>();
            for (int i = all.size() - 1 - (int) offset; i >= 0 && page.size() < limit; i--) {
                JsonObject coupon = all.get(i).deepCopy();
                coupon.addProperty("isExpired", LocalDate.parse(coupon.get("endDate").getAsString()).isBefore(LocalDate.now()));
                coupon.add("shareTrackableMessage", shareMessage(s, call));
                page.add(s.as(coupon, CouponDataModel.class));
            }
            return page;
        });

        // A new active coupon; its code is the store's own, once.
        b.on("POST", "stores/{storeId}/coupons", call -> {
            call.userId();
            CouponCreationRequestModel sent = call.body(CouponCreationRequestModel.class);
            String code = sent.getCouponCodeText() == null ? "" : sent.getCouponCodeText().trim().toUpperCase();
            if (code.isEmpty()) {
                throw new Backend.Fail(400, "Please enter a coupon code");
            }
            if (taken(s, call.pathLong("storeId"), code)) {
                throw new Backend.Fail(409, "The coupon code " + code + " already exists");
            }
            JsonObject coupon = call.json();
            coupon.addProperty("couponId", s.nextId());
            coupon.addProperty("storeId", call.pathLong("storeId"));
            coupon.addProperty("couponCode", code);
            coupon.addProperty("couponStatus", "active");
            coupon.addProperty("numberOfTimesUsed", 0);
            coupon.addProperty("couponCreationTimestamp", System.currentTimeMillis());
            coupon.addProperty("couponImageUrl", b.url() + "img/coupon-" + code + ".png");
            s.add("coupons", coupon);
            return s.as(coupon, CouponCreationResponseModel.class);
        });

        // A coupon turned on or off, deleted, or shown on the storefront's cart.
        b.on("PUT", "stores/{storeId}/coupons/{couponId}", call -> {
            call.userId();
            JsonObject coupon = coupon(s, call.pathLong("storeId"), call.pathLong("couponId"));
            JsonObject sent = call.json();
            if (sent.has("couponStatus") && !sent.get("couponStatus").isJsonNull()) {
                coupon.add("couponStatus", sent.get("couponStatus"));
            }
            if (sent.has("showOnWebstore") && !sent.get("showOnWebstore").isJsonNull()) {
                coupon.add("showOnWebstore", sent.get("showOnWebstore"));
            }
            JsonObject exit = s.find("exitIntents", "storeId", call.pathLong("storeId"));
            if (exit != null && exit.get("couponId").getAsLong() == call.pathLong("couponId")
                    && !"active".equals(coupon.get("couponStatus").getAsString())) {
                exit.addProperty("enabled", false);
            }
            return LaunchRoutes.success("Coupon updated");
        });

        // A code made from the store's name and the discount that no coupon of the store holds yet.
        b.on("POST", "stores/{storeId}/coupons/suggestions", call -> {
            call.userId();
            CouponCodeNameSuggestionsRequestModel sent = call.body(CouponCodeNameSuggestionsRequestModel.class);
            String name = s.get("stores", "storeId", call.pathLong("storeId"), "No such store")
                    .get("storeName").getAsString().replaceAll("[^A-Za-z]", "").toUpperCase();
            String base = name.substring(0, Math.min(6, name.length())) + sent.getDiscountPercentage();
            String code = base;
            for (int n = 2; taken(s, call.pathLong("storeId"), code); n++) {
                code = base + "X" + n;
            }
            CouponCodeNameSuggestionsResponseModel answer = new CouponCodeNameSuggestionsResponseModel();
            answer.setSuggestedCouponName(code);
            return answer;
        });

        // The exit-intent popup: whether it shows and with which coupon, in the two shapes that the app reads.
        b.on("GET", "stores/{storeId}/exitIntentPopup", call -> {
            call.userId();
            JsonObject exit = s.find("exitIntents", "storeId", call.pathLong("storeId"));
            JsonObject answer = new JsonObject();
            boolean enabled = exit != null && exit.get("enabled").getAsBoolean();
            long couponId = exit == null ? 0 : exit.get("couponId").getAsLong();
            answer.addProperty("enabled", enabled);
            answer.addProperty("couponId", couponId);
            answer.addProperty("question", "Leaving already?");
            answer.addProperty("answer", "Take a discount on your first order before you go");
            answer.addProperty("previewImageUrl", b.url() + "img/exit-intent.png");
            if (enabled) {
                answer.add("couponDetail", coupon(s, call.pathLong("storeId"), couponId));
            }
            return answer;
        });

        b.on("PUT", "stores/{storeId}/exitIntentPopup", call -> {
            call.userId();
            boolean enabled = Boolean.parseBoolean(call.query("enabled"));
            long couponId = call.queryLong("couponId", 0);
            if (enabled && !"active".equals(coupon(s, call.pathLong("storeId"), couponId).get("couponStatus").getAsString())) {
                throw new Backend.Fail(400, "Only an active coupon can show when a buyer leaves");
            }
            JsonObject exit = s.find("exitIntents", "storeId", call.pathLong("storeId"));
            if (exit == null) {
                exit = new JsonObject();
                exit.addProperty("storeId", call.pathLong("storeId"));
                s.add("exitIntents", exit);
            }
            exit.addProperty("enabled", enabled);
            exit.addProperty("couponId", couponId);
            return LaunchRoutes.success("Saved");
        });

        // The marketing features offered to a new store (screen code 195): the seller's latest answer to each
        // ("marketingAnswers"); and the ads that the store shows, kept on the store, whose fetch hands them to the app.
        for (String path : new String[]{"stores/{storeId}/onboarding/sellOnInstagram/deny", "stores/{storeId}/onboarding/sellOnFacebook/deny",
                "stores/{storeId}/onboarding/sellOnWhatsapp/agree", "stores/{storeId}/onboarding/sellOnWhatsapp/deny"}) {
            String feature = path.split("/")[3];
            String answer = path.split("/")[4];
            b.on("PUT", path, call -> {
                call.userId();
                long storeId = s.get("stores", "storeId", call.pathLong("storeId"), "No such store").get("storeId").getAsLong();
                JsonObject row = s.rows("marketingAnswers", r -> r.get("storeId").getAsLong() == storeId
                        && r.get("feature").getAsString().equals(feature)).stream().findFirst().orElse(null);
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("storeId", storeId);
                    row.addProperty("feature", feature);
                    s.add("marketingAnswers", row);
                }
                row.addProperty("answer", answer);
                return LaunchRoutes.success("agree".equals(answer) ? "Feature turned on" : "You can turn it on later");
            });
        }

        b.on("PUT", "stores/{storeId}/adsSettings", call -> {
            JsonObject store = s.get("stores", "storeId", call.pathLong("storeId"), "No such store");
            com.ixneto.store.AdSettingsModel sent = call.body(com.ixneto.store.AdSettingsModel.class);
            store.addProperty("appAdsEnabled", sent.isAppAdsEnabled());
            store.addProperty("storefrontAdsEnabled", sent.isStorefrontAdsEnabled());
            return LaunchRoutes.success("Ads settings saved");
        });

        // The auto-responder: whether it is on, and its two messages.
        b.on("GET", "stores/{storeId}/autoResponder", call -> {
            call.userId();
            JsonObject settings = s.find("autoResponders", "storeId", call.pathLong("storeId"));
            return settings == null ? new AutoResponderRequestResponse(false, "", "") : s.as(settings, AutoResponderRequestResponse.class);
        });

        b.on("PUT", "stores/{storeId}/autoResponder", call -> {
            call.userId();
            AutoResponderRequestResponse sent = call.body(AutoResponderRequestResponse.class);
            JsonObject settings = s.find("autoResponders", "storeId", call.pathLong("storeId"));
            if (settings == null) {
                settings = new JsonObject();
                settings.addProperty("storeId", call.pathLong("storeId"));
                s.add("autoResponders", settings);
            }
            settings.addProperty("autoReplyStatus", sent.getAutoReplyStatus());
            settings.addProperty("missedCallMessage", sent.getMissedCallMessage());
            settings.addProperty("receivedCallMessage", sent.getReceivedCallMessage());
            return sent;
        });

        // The linked Facebook pages with their likes and the Instagram account with its followers; which the storefront shows.
        b.on("GET", "stores/{storeId}/facebookInstagramLikes", call -> {
            call.userId();
            SocialMediaLikesFollowersModelList answer = new SocialMediaLikesFollowersModelList();
            List<SocialMediaLikesFollowersModel> pages = new ArrayList<>();
            for (JsonObject page : pages(s, call.pathLong("storeId"), "facebook")) {
                pages.add(s.as(page, SocialMediaLikesFollowersModel.class));
            }
            answer.setFacebookPageLikes(pages);
            List<JsonObject> insta = pages(s, call.pathLong("storeId"), "instagram");
            answer.setInstagramFollowers(insta.isEmpty() ? null : s.as(insta.get(0), SocialMediaLikesFollowersModel.class));
            return answer;
        });

        b.on("PUT", "facebook/stores/{storeId}/pages/{pageId}/storeFrontLikesStatus", call -> {
            call.userId();
            List<JsonObject> pages = pages(s, call.pathLong("storeId"), "facebook");
            if (pages.stream().noneMatch(p -> p.get("pageId").getAsString().equals(call.path("pageId")))) {
                throw new Backend.Fail(404, "This page is not linked to your store");
            }
            pages.forEach(p -> p.addProperty("showPageLikes", p.get("pageId").getAsString().equals(call.path("pageId"))));
            return LaunchRoutes.success("Page likes shown");
        });

        b.on("DELETE", "facebook/stores/{storeId}/storeFrontLikesStatus", call -> {
            call.userId();
            pages(s, call.pathLong("storeId"), "facebook").forEach(p -> p.addProperty("showPageLikes", false));
            return LaunchRoutes.success("Page likes hidden");
        });

        b.on("PUT", "instagram/stores/{storeId}/storeFrontFollowersStatus", call -> {
            call.userId();
            pages(s, call.pathLong("storeId"), "instagram").forEach(p -> p.addProperty("showPageLikes", true));
            return LaunchRoutes.success("Followers shown");
        });

        b.on("DELETE", "instagram/stores/{storeId}/storeFrontFollowersStatus", call -> {
            call.userId();
            pages(s, call.pathLong("storeId"), "instagram").forEach(p -> p.addProperty("showPageLikes", false));
            return LaunchRoutes.success("Followers hidden");
        });

        // Click-to-WhatsApp ads: where the store's setup stands, worked out from what it has linked ("ctwSetups") and
        // the ads it has paid for ("ctwAds"); the budget to pay is the setup's prePaymentAmount.
        b.on("GET", "stores/{storeId}/ctw/progress", call -> {
            call.userId();
            JsonObject setup = s.find("ctwSetups", "storeId", call.pathLong("storeId"));
            CTWResponse progress = setup == null ? new CTWResponse() : s.as(setup, CTWResponse.class);
            long ads = s.rows("ctwAds", r -> r.get("storeId").getAsLong() == call.pathLong("storeId")).size();
            List<JsonObject> payments = s.rows("ctwPayments", r -> r.get("storeId").getAsLong() == call.pathLong("storeId"));
            progress.setNumberOfAdsRun(ads);
            progress.setBackgroundImage(b.url() + "img/ctw-background.png");
            progress.setRazorpayOrderId(payments.isEmpty() ? null : payments.get(payments.size() - 1).get("razorpayOrderId").getAsString());
            progress.setPendingStep(progress.getFacebookPageName() == null ? "LINK_FB_PENDING_STEP"
                    : progress.getWhatsAppNumber() == null ? "LINK_WHATSAPP_PENDING_STEP"
                    : !setup.has("languages") || setup.getAsJsonArray("languages").size() == 0 ? "LANGUAGE_SETUP_PENDING_STEP"
                    : ads > 0 ? "CAMPAIGN_IN_SETUP" : payments.isEmpty() ? "CONFIRM_CAMPAIGN_DETAILS_PENDING_STEP" : "PAYMENT_STEP");
            return progress;
        });

        // Whether the store holds a Facebook token that still works (none here: Facebook sign-in can't be had).
        b.on("POST", "facebook/validateAccessToken/store/{storeId}", call -> {
            call.userId();
            JsonObject setup = s.find("ctwSetups", "storeId", call.pathLong("storeId"));
            JsonObject answer = new JsonObject();
            answer.addProperty("valid", setup != null && setup.has("facebookAccessToken"));
            return answer;
        });

        // The Facebook pages the store linked, and whether its Facebook sign-in holds (as above).
        for (String path : new String[]{"stores/{storeId}/facebook/pages", "facebook/stores/{storeId}/pages"}) {
            b.on("GET", path, call -> {
                call.userId();
                JsonObject setup = s.find("ctwSetups", "storeId", call.pathLong("storeId"));
                JsonObject answer = new JsonObject();
                answer.addProperty("isLoggedIn", String.valueOf(setup != null && setup.has("facebookAccessToken")));
                // A sign-in grants what the app asks of Facebook: posting on the pages and the wall, reading their messages.
                for (String granted : new String[]{"authorizedToPostOnPage", "authorizedToPostOnWall", "authorizedToReadMailbox"}) {
                    answer.addProperty(granted, String.valueOf(signedIn(s, call.pathLong("storeId"))));
                }
                com.google.gson.JsonArray pages = new com.google.gson.JsonArray();
                for (JsonObject page : pages(s, call.pathLong("storeId"), "facebook")) {
                    JsonObject json = new JsonObject();
                    json.add("facebookPageId", page.get("pageId"));
                    json.add("facebookPageName", page.get("pageName"));
                    json.addProperty("facebookPageAutoReplyEnabled", String.valueOf(page.has("autoReplyMessage")));
                    json.add("facebookPageReplyMessage", page.get("autoReplyMessage"));
                    pages.add(json);
                }
                answer.add("pagesManaged", pages);
                return answer;
            });
        }

        // The ads account and pixel made for the Facebook page the seller picked: the page becomes the ads' page.
        b.on("PUT", "facebook/adsAccount", call -> {
            call.userId();
            long storeId = call.queryLong("storeId", 0);
            JsonObject page = pages(s, storeId, "facebook").stream()
                    .filter(p -> p.get("pageId").getAsString().equals(call.query("pageId"))).findFirst()
                    .orElseThrow(() -> new Backend.Fail(422, "This page can't be linked to your store"));
            JsonObject setup = s.find("ctwSetups", "storeId", storeId);
            if (setup == null) {
                setup = new JsonObject();
                setup.addProperty("storeId", storeId);
                s.add("ctwSetups", setup);
            }
            setup.add("facebookPageName", page.get("pageName"));
            return LaunchRoutes.success("Ads account made");
        });

        b.on("GET", "ctw/languages", call -> {
            call.userId();
            JsonObject answer = new JsonObject();
            answer.add("languages", s.table("ctwLanguages"));
            return answer;
        });

        b.on("PUT", "stores/{storeId}/ctw/languages", call -> {
            call.userId();
            com.google.gson.JsonArray chosen = com.google.gson.JsonParser.parseString(call.body()).getAsJsonArray();
            if (chosen.size() == 0) {
                throw new Backend.Fail(400, "Please choose a language");
            }
            JsonObject setup = s.get("ctwSetups", "storeId", call.pathLong("storeId"), "Please link your Facebook page first");
            setup.add("languages", chosen);
            return LaunchRoutes.success("Languages saved");
        });

        // The sub-categories an ad can show, the first recommended; then the products of one of them.
        b.on("GET", "ctw/productCategories", call -> {
            call.userId();
            List<CTWProductCategoryResponse> all = new ArrayList<>();
            for (JsonObject category : s.rows("categories", r -> true)) {
                for (com.google.gson.JsonElement sub : category.getAsJsonArray("ixbeTixSubCategoryList")) {
                    JsonObject row = sub.getAsJsonObject();
                    all.add(new CTWProductCategoryResponse(row.get("ixbeTixSubCategoryId").getAsLong(),
                            row.get("ixbeTixSubCategoryName").getAsString(), row.get("categoryThumbnailUrl").getAsString(), all.isEmpty(), false));
                }
            }
            int offset = (int) call.queryLong("offset", 0);
            return all.subList(Math.min(offset, all.size()), (int) Math.min(all.size(), offset + call.queryLong("limit", all.size())));
        });

        b.on("GET", "ctw/products", call -> {
            long user = call.userId();
            com.google.gson.JsonArray products = new com.google.gson.JsonArray();
            for (JsonObject catalog : s.rows("catalogs", c -> c.get("subCategoryId").getAsString().equals(call.query("subCategoryId")))) {
                for (JsonObject p : FeedRoutes.products(s, catalog)) {
                    products.add(FeedRoutes.entity(s, user, catalog, p));
                }
            }
            JsonObject collection = new JsonObject();
            collection.addProperty("collectionId", 0);
            collection.addProperty("collectionName", "Products for your ad");
            JsonObject answer = new JsonObject();
            answer.add("productCollection", collection);
            answer.addProperty("paginationKey", products.size());
            answer.add("products", products);
            return answer;
        });

        // The payment order for an ad's budget; the ad itself is placed once the order is paid (stores/{storeId}/ctw/progress).
        b.on("POST", "ctw/payment/initiate", call -> {
            long storeId = s.get("users", "userId", call.userId(), "No such user").get("storeId").getAsLong();
            JsonObject payment = new JsonObject();
            payment.addProperty("ctwPaymentId", s.nextId());
            payment.addProperty("razorpayOrderId", "order_ctw_" + payment.get("ctwPaymentId").getAsLong());
            payment.addProperty("storeId", storeId);
            payment.addProperty("amount", new java.math.BigDecimal(call.query("amount")));
            payment.addProperty("status", "created");
            payment.addProperty("notes", "Click-to-WhatsApp ad budget");
            s.add("ctwPayments", payment);
            return payment;
        });

        b.on("POST", "stores/{storeId}/ctw/progress", call -> {
            call.userId();
            JsonObject sent = call.json();
            JsonObject payment = s.rows("ctwPayments", r -> r.get("storeId").getAsLong() == call.pathLong("storeId")
                    && r.get("razorpayOrderId").getAsString().equals(sent.get("razorpayOrderId").getAsString())).stream().findFirst()
                    .orElseThrow(() -> new Backend.Fail(404, "No such payment"));
            if (!"paid".equals(payment.get("status").getAsString())) {
                throw new Backend.Fail(402, "The payment for this ad has not been received");
            }
            sent.addProperty("storeId", call.pathLong("storeId"));
            s.add("ctwAds", sent);
            return LaunchRoutes.success("Your ad is being set up");
        });
        // Promotion content: the daily promotions a page at a time, the stories with how often the store shared each, and
        // both as the share-your-shop screen's sections; each with the messages that point buyers at the store.
        b.on("GET", "stores/{storeId}/dailyPromotions", call -> {
            call.userId();
            List<JsonObject> all = s.rows("dailyPromotions", r -> true);
            int from = (int) Math.min(all.size(), call.queryLong("page", 0));
            JsonObject answer = new JsonObject();
            answer.addProperty("shareMessage", "New arrivals at " + storeName(s, call) + ". Shop now: %s");
            answer.addProperty("hasCustomDomain", false);
            com.google.gson.JsonArray page = new com.google.gson.JsonArray();
            all.subList(from, (int) Math.min(all.size(), from + call.queryLong("pageSize", 10))).forEach(page::add);
            answer.add("dailyPromotions", page);
            answer.add("shareTrackableMessage", shareMessage(s, call));
            return answer;
        });

        b.on("GET", "stores/{storeId}/stories", call -> {
            call.userId();
            JsonObject answer = new JsonObject();
            answer.addProperty("isProUser", false);
            answer.addProperty("shareMessage", "See what's new at " + storeName(s, call));
            answer.add("stories", stories(s, call));
            answer.add("shareTrackableMessage", shareMessage(s, call));
            return answer;
        });

        b.on("GET", "stores/{storeId}/sharableContents", call -> {
            call.userId();
            com.google.gson.JsonArray sections = new com.google.gson.JsonArray();
            com.google.gson.JsonArray promotions = new com.google.gson.JsonArray();
            for (JsonObject promotion : s.rows("dailyPromotions", r -> true)) {
                promotions.add(content(s, call, "Daily Promotions", promotion.get("torreRiaId").getAsLong(), promotion.get("imageUrl").getAsString(), promotion.get("tags")));
            }
            com.google.gson.JsonArray stories = new com.google.gson.JsonArray();
            for (com.google.gson.JsonElement story : stories(s, call)) {
                JsonObject row = story.getAsJsonObject();
                stories.add(content(s, call, "Story", row.get("storyId").getAsLong(), row.get("imageUrl").getAsString(), null));
            }
            for (Object[] section : new Object[][]{{"Daily Promotions", promotions}, {"Story", stories}}) {
                JsonObject json = new JsonObject();
                json.addProperty("type", (String) section[0]);
                json.add("contents", (com.google.gson.JsonArray) section[1]);
                json.add("shareTrackableMessage", shareMessage(s, call));
                json.addProperty("brandingMessage", storeName(s, call));
                sections.add(json);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("proUser", false);
            answer.add("contentsDetails", sections);
            return answer;
        });

        // Facebook groups to sell in: those suggested to the store (not joined or removed yet), those it joined, and
        // what it does with one ("fbGroupStatuses": JOINED or REMOVED); the catalogs it is asked to post there.
        b.on("GET", "stores/{storeId}/fbGroups/suggested", call -> groups(s, call, null));
        b.on("GET", "stores/{storeId}/fbGroups/joined", call -> groups(s, call, "JOINED"));

        b.on("PUT", "stores/{storeId}/fbGroups/{groupId}", call -> {
            call.userId();
            s.get("fbGroups", "fbGroupId", call.path("groupId"), "No such group");
            String status = call.json().get("status").getAsString();
            JsonObject row = s.rows("fbGroupStatuses", r -> r.get("storeId").getAsLong() == call.pathLong("storeId")
                    && r.get("fbGroupId").getAsString().equals(call.path("groupId"))).stream().findFirst().orElse(null);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("storeId", call.pathLong("storeId"));
                row.addProperty("fbGroupId", call.path("groupId"));
                s.add("fbGroupStatuses", row);
            }
            row.addProperty("status", status);
            return LaunchRoutes.success("JOINED".equals(status) ? "Group joined" : "Group removed");
        });

        b.on("GET", "stores/{storeId}/fbGroups/recommendedCatalogs", call -> {
            long user = call.userId();
            JsonObject answer = new JsonObject();
            com.google.gson.JsonArray catalogs = new com.google.gson.JsonArray();
            FeedRoutes.catalogs(s, user, c -> true).forEach(c -> catalogs.add(FeedRoutes.filled(com.ixneto.catalogs.Catalog.class, c)));
            answer.add("recommendedCatalogues", catalogs);
            answer.addProperty("fbGroupMember", !s.rows("fbGroupStatuses", r -> r.get("storeId").getAsLong() == call.pathLong("storeId")
                    && "JOINED".equals(r.get("status").getAsString())).isEmpty());
            return answer;
        });

        // Facebook pages, posts and auto-reply: what the app asks of the store's Facebook sign-in (its token, kept in
        // "ctwSetups"; Facebook itself is not here). A post or an album is kept in "facebookPosts" (pageId "wall" for the
        // seller's wall); a page's auto-reply message on its row of "socialPages"; a page made for the ads joins them.
        b.on("POST", "facebook/stores/{storeId}/pages/{pageId}", call -> {
            JsonObject page = ownPage(s, call);
            com.ixneto.store.FacebookPostModel sent = call.body(com.ixneto.store.FacebookPostModel.class);
            if (sent.getMessage() == null || sent.getMessage().trim().isEmpty()) {
                throw new Backend.Fail(400, "Please write a message to post");
            }
            facebookPost(s, call, page);
            return LaunchRoutes.success("Posted on " + page.get("pageName").getAsString());
        });

        b.on("POST", "facebook/stores/{storeId}/pages/{pageId}/albums", call -> album(s, call, ownPage(s, call)));
        b.on("POST", "facebook/stores/{storeId}/wall/albums", call -> album(s, call, null));

        // The images come as multipart parts after the album's "data" part; the server keeps their count.
        b.on("POST", "facebook/stores/{storeId}/pages/{pageId}/bitmapAlbum", call -> {
            JsonObject page = ownPage(s, call);
            int images = call.body().split("filename=").length - 1;
            if (images == 0) {
                throw new Backend.Fail(400, "Please choose the images to post");
            }
            JsonObject post = facebookPost(s, call, page);
            post.add("album", com.google.gson.JsonParser.parseString(
                    new String(CreativeRoutes.part(call, "data"), java.nio.charset.StandardCharsets.UTF_8)));
            post.addProperty("images", images);
            return LaunchRoutes.success("Album posted on " + page.get("pageName").getAsString());
        });

        // Logging out of Facebook drops the store's token, and with it the auto-reply of its pages.
        b.on("DELETE", "facebook/stores/{storeId}/authorization", call -> {
            call.userId();
            JsonObject setup = s.find("ctwSetups", "storeId", call.pathLong("storeId"));
            if (setup != null) {
                setup.remove("facebookAccessToken");
            }
            pages(s, call.pathLong("storeId"), "facebook").forEach(p -> p.remove("autoReplyMessage"));
            return LaunchRoutes.success("Logged out of Facebook");
        });

        b.on("POST", "facebook/stores/{storeId}/pages/{pageId}/subscription", call -> {
            JsonObject page = ownPage(s, call);
            if (!signedIn(s, call.pathLong("storeId"))) {
                throw new Backend.Fail(403, "Facebook gave insufficient permissions for this page: please log in again");
            }
            com.ixneto.store.FbSubscriptionModel sent = call.body(com.ixneto.store.FbSubscriptionModel.class);
            if (sent.getFacebookPageReplyMessage() == null || sent.getFacebookPageReplyMessage().trim().isEmpty()) {
                throw new Backend.Fail(400, "Please fill in the auto reply message!");
            }
            page.addProperty("autoReplyMessage", sent.getFacebookPageReplyMessage());
            return LaunchRoutes.success("Auto-reply on for " + page.get("pageName").getAsString());
        });

        b.on("DELETE", "facebook/stores/{storeId}/pages/{pageId}/subscription", call -> {
            JsonObject page = ownPage(s, call);
            page.remove("autoReplyMessage");
            return LaunchRoutes.success("Auto-reply off for " + page.get("pageName").getAsString());
        });

        // A Facebook page made for the store from a name and an about text, with its ads account and pixel: it becomes
        // the ads' page. The app sends its sign-in token as a query parameter here.
        b.on("PUT", "facebook/pageAdsAndPixel", call -> {
            Long user = s.tokens.get(call.query("X-Auth-Token"));
            long storeId = call.queryLong("storeId", 0);
            if (user == null || user == 0L || s.get("users", "userId", user, "No such user").get("storeId").getAsLong() != storeId) {
                throw new Backend.Fail(401, "Please sign in again.");
            }
            String name = call.query("name") == null ? "" : call.query("name").trim();
            if (name.isEmpty()) {
                throw new Backend.Fail(400, "Please enter a name for the page");
            }
            if (!signedIn(s, storeId)) {
                throw new Backend.Fail(403, "Please log in to Facebook first");
            }
            if (pages(s, storeId, "facebook").stream().anyMatch(p -> p.get("pageName").getAsString().equalsIgnoreCase(name))) {
                throw new Backend.Fail(409, "You already have a page named " + name);
            }
            JsonObject page = new JsonObject();
            page.addProperty("storeId", storeId);
            page.addProperty("network", "facebook");
            page.addProperty("pageId", String.valueOf(s.nextId()));
            page.addProperty("pageName", name);
            page.addProperty("about", call.query("about"));
            page.addProperty("likes", 0);
            page.addProperty("showPageLikes", false);
            s.add("socialPages", page);
            s.find("ctwSetups", "storeId", storeId).addProperty("facebookPageName", name);
            return LaunchRoutes.success("Page " + name + " made with its ads account and pixel");
        });

        // The groups the store joined, to share a catalog in, each with whether the store shared that catalog.
        b.on("GET", "gcd/{storeId}/catalogues/{catalogueId}/facebookgroups", call -> {
            s.get("catalogs", "catalogueId", call.path("catalogueId"), "This catalog is no longer available");
            boolean shared = !s.rows("shares", r -> r.has("catalogueId") && !r.get("catalogueId").isJsonNull()
                    && r.get("catalogueId").getAsString().equals(call.path("catalogueId"))
                    && r.has("storeId") && r.get("storeId").getAsString().equals(call.path("storeId"))).isEmpty();
            List<com.ixneto.AlreadyJoinedFbGroupResponse> joined = new ArrayList<>();
            for (JsonObject group : groups(s, call, "JOINED")) {
                group.addProperty("shared", shared);
                joined.add(s.as(group, com.ixneto.AlreadyJoinedFbGroupResponse.class));
            }
            return joined;
        });
    }

    /** Whether the store holds a Facebook sign-in (its token). */
    static boolean signedIn(State s, long storeId) {
        JsonObject setup = s.find("ctwSetups", "storeId", storeId);
        return setup != null && setup.has("facebookAccessToken");
    }

    /** The store's Facebook page of the path, for the signed-in seller. */
    static JsonObject ownPage(State s, Backend.Call call) {
        call.userId();
        return pages(s, call.pathLong("storeId"), "facebook").stream().filter(p -> p.get("pageId").getAsString().equals(call.path("pageId")))
                .findFirst().orElseThrow(() -> new Backend.Fail(400, "This page is not linked to your store"));
    }

    /** The post or album sent, kept for the page (null: the seller's wall), once the store holds a Facebook sign-in. */
    static JsonObject facebookPost(State s, Backend.Call call, JsonObject page) {
        call.userId();
        if (!signedIn(s, call.pathLong("storeId"))) {
            throw new Backend.Fail(403, "Please log in to Facebook again to post");
        }
        JsonObject post = call.header("Content-Type").startsWith("multipart") ? new JsonObject() : call.json();
        post.addProperty("postId", s.nextId());
        post.addProperty("storeId", call.pathLong("storeId"));
        post.addProperty("pageId", page == null ? "wall" : page.get("pageId").getAsString());
        post.addProperty("pageName", page == null ? "your wall" : page.get("pageName").getAsString());
        post.addProperty("at", java.time.LocalDateTime.now().format(DashboardRoutes.STAMP));
        return s.add("facebookPosts", post);
    }

    /** An album of products posted on the page or wall: one image post a product. */
    static JsonObject album(State s, Backend.Call call, JsonObject page) {
        JsonObject album = call.json();
        if (!album.has("albumImagePosts") || album.getAsJsonArray("albumImagePosts").size() == 0) {
            throw new Backend.Fail(400, "Please choose the products to post");
        }
        return LaunchRoutes.success("Album posted on " + facebookPost(s, call, page).get("pageName").getAsString());
    }

    static String storeName(State s, Backend.Call call) {
        return s.get("stores", "storeId", call.pathLong("storeId"), "No such store").get("storeName").getAsString();
    }

    /** The messages a share carries, each pointing at the store's website. */
    static JsonObject shareMessage(State s, Backend.Call call) {
        JsonObject store = s.get("stores", "storeId", call.pathLong("storeId"), "No such store");
        String text = "Shop at " + store.get("storeName").getAsString() + ": https://" + store.get("domain").getAsString();
        JsonObject message = new JsonObject();
        for (String channel : new String[]{"fbWall", "fbPage", "instaFeed", "instaStory", "whatsApp", "common"}) {
            message.addProperty(channel, text);
        }
        return message;
    }

    static com.google.gson.JsonArray stories(State s, Backend.Call call) {
        com.google.gson.JsonArray stories = new com.google.gson.JsonArray();
        for (JsonObject story : s.rows("stories", r -> true)) {
            JsonObject json = story.deepCopy();
            // The shares that DashboardRoutes records (stores/{storeId}/shares/{contentId}).
            long shared = s.rows("shares", r -> r.has("contentId") && r.get("storeId").getAsLong() == call.pathLong("storeId")
                    && r.get("contentId").getAsLong() == story.get("storyId").getAsLong()).size();
            json.addProperty("tagSharedCountMessage", "Shared " + shared + " times");
            stories.add(json);
        }
        return stories;
    }

    static JsonObject content(State s, Backend.Call call, String type, long id, String imageUrl, com.google.gson.JsonElement tags) {
        JsonObject json = new JsonObject();
        json.addProperty("contentType", type);
        json.addProperty("contentId", id);
        json.addProperty("contentImageUrl", imageUrl);
        json.addProperty("brandingMessage", storeName(s, call));
        json.add("tags", tags);
        json.addProperty("proUser", false);
        json.add("shareTrackableMessage", shareMessage(s, call));
        return json;
    }

    /** The groups with the store's status (null: suggested, neither joined nor removed), a page at a time. */
    static List<JsonObject> groups(State s, Backend.Call call, String status) {
        call.userId();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject group : s.rows("fbGroups", r -> true)) {
            JsonObject mine = s.rows("fbGroupStatuses", r -> r.get("storeId").getAsLong() == call.pathLong("storeId")
                    && r.get("fbGroupId").getAsString().equals(group.get("fbGroupId").getAsString())).stream().findFirst().orElse(null);
            String has = mine == null ? null : mine.get("status").getAsString();
            if (java.util.Objects.equals(has, status)) {
                JsonObject json = group.deepCopy();
                json.addProperty("status", status == null ? "SUGGESTED" : status);
                found.add(json);
            }
        }
        int offset = (int) Math.min(found.size(), call.queryLong("offset", 0));
        return found.subList(offset, (int) Math.min(found.size(), offset + call.queryLong("limit", found.size())));
    }

    static JsonObject coupon(State s, long storeId, long couponId) {
        JsonObject coupon = s.find("coupons", "couponId", couponId);
        if (coupon == null || coupon.get("storeId").getAsLong() != storeId) {
            throw new Backend.Fail(404, "No such coupon");
        }
        return coupon;
    }

    /** Whether a coupon of the store that isn't deleted holds the code. */
    static boolean taken(State s, long storeId, String code) {
        return !s.rows("coupons", r -> r.get("storeId").getAsLong() == storeId && r.get("couponCode").getAsString().equals(code)
                && !"deleted".equals(r.get("couponStatus").getAsString())).isEmpty();
    }

    static List<JsonObject> pages(State s, long storeId, String network) {
        return s.rows("socialPages", r -> r.get("storeId").getAsLong() == storeId && r.get("network").getAsString().equals(network));
    }
}
