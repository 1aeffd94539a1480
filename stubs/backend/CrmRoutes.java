/*
 * Each route is registered on the Backend with b.on and reads or changes the shared State. Buyers
 * are never stored: customers rebuilds them on each call by grouping the store's "sellerOrders" by
 * phone number in first-seen order, with that number as the customer id. The buyer-list, group and
 * farming routes all rely on that, and orders returns one buyer's orders newest first by comparing
 * timestamps as strings. Lists are cut by the "offset" and "limit" query values in page and
 * wrapped as {"listElements": [...]} by elements. apply records another store's code on a store at
 * most once and adds a referral row carrying a 50-credit sign-up reward, whose referrer credits
 * referralDetails adds up.
 */
package backend;

/*
 * The backend replacement's routes for customers, contacts and CRM lists, and for referrals (see Backend): the store's
 * buyers (made from its orders, "sellerOrders"), its phone-book contacts ("phoneBookContacts": listed, added,
 * imported, edited, removed), its contact lists ("contactGroups"), the carts buyers left ("abandonedCarts"), caller ID's
 * look-up of a calling buyer's latest order, the contacts picked to sell to ("contactsToSell"), and the referral codes
 * of the stores ("referralCodes") with the referrals made with them ("referrals") and the invite popup of a code.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixneto.StoreCustomer;
import com.ixneto.StoreCustomerList;
import com.ixneto.contactgroups.AddStoreContactGroupModel;
import com.ixneto.contacts.PhoneBookContactModel;
import com.ixneto.contacts.PhoneBookContactsListModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CrmRoutes {

    private CrmRoutes() {
    }

    public static void register(Backend b) {
        State s = b.state;

        // The store's buyers: one a phone number of its orders, with their order count and total, filtered by a
        // search in the name or phone, a page at a time.
        b.on("GET", "stores/{storeId}/users", call -> {
            String search = call.query("search");
            String phone = call.query("customerPhoneNumber");
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject c : customers(s, call.pathLong("storeId")).values()) {
                String name = c.get("customerName").getAsString().toLowerCase();
                String number = c.get("customerPhone").getAsString();
                if ((search == null || name.contains(search.toLowerCase()) || number.contains(search))
                        && (phone == null || number.equals(phone))) {
                    all.add(c);
                }
            }
            List<StoreCustomer> page = new ArrayList<>();
            for (JsonObject c : page(all, call)) {
                page.add(s.as(c, StoreCustomer.class));
            }
            StoreCustomerList answer = new StoreCustomerList();
            answer.setCustomers(page);
            return answer;
        });

        // A buyer's orders at the store (the customer's id is the phone number of their orders), newest first.
        b.on("GET", "orders/users/{userId}", call -> {
            call.userId();
            return ShippingRoutes.page(b, orders(s, call.queryLong("storeId", 0), call.path("userId")), call);
        });

        b.on("GET", "stores/{storeId}/phoneBookContacts", call -> {
            JsonArray list = new JsonArray();
            page(contacts(s, call.pathLong("storeId")), call).forEach(list::add);
            return elements(list);
        });

        // Contacts added by hand or imported from the phone book; each gets its id here.
        b.on("POST", "stores/{storeId}/v1/phoneBookContacts", call -> {
            PhoneBookContactsListModel sent = call.body(PhoneBookContactsListModel.class);
            if (sent == null || sent.getPhoneBookContactModelList() == null || sent.getPhoneBookContactModelList().isEmpty()) {
                throw new Backend.Fail(400, "Please select at least one contact");
            }
            for (PhoneBookContactModel contact : sent.getPhoneBookContactModelList()) {
                JsonObject row = contact(contact);
                row.addProperty("contactId", s.nextId());
                row.addProperty("storeId", call.pathLong("storeId"));
                s.add("phoneBookContacts", row);
            }
            return LaunchRoutes.success(sent.getPhoneBookContactModelList().size() + " contacts added");
        });

        b.on("PUT", "stores/{storeId}/phoneBookContacts/{contactId}", call -> {
            JsonObject row = contact(s, call, call.pathLong("contactId"));
            JsonObject sent = contact(call.body(PhoneBookContactModel.class));
            for (String field : sent.keySet()) {
                if (!field.equals("contactId") && !field.equals("storeId")) {
                    row.add(field, sent.get(field));
                }
            }
            return LaunchRoutes.success("Contact updated");
        });

        b.on("DELETE", "stores/{storeId}/phoneBookContacts/{contactId}", call -> {
            s.remove("phoneBookContacts", contact(s, call, call.pathLong("contactId")));
            return LaunchRoutes.success("Contact removed");
        });

        // Several contacts removed at once: the body is the array of their ids.
        b.on("PUT", "stores/{storeId}/phoneBookContacts", call -> {
            JsonArray ids = JsonParser.parseString(call.body()).getAsJsonArray();
            for (JsonElement id : ids) {
                s.remove("phoneBookContacts", contact(s, call, id.getAsLong()));
            }
            return LaunchRoutes.success(ids.size() + " contacts removed");
        });

        b.on("GET", "stores/{storeId}/contactGroups", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject group : s.rows("contactGroups", r -> r.get("storeId").getAsLong() == call.pathLong("storeId"))) {
                list.add(group(s, group));
            }
            return elements(list);
        });

        b.on("POST", "stores/{storeId}/contactGroups", call -> {
            JsonObject group = groupRow(call.body(AddStoreContactGroupModel.class));
            long id = s.nextId();
            group.addProperty("contactGroupId", id);
            group.addProperty("storeId", call.pathLong("storeId"));
            s.add("contactGroups", group);
            JsonObject answer = LaunchRoutes.success("List created");
            answer.addProperty("stringObject", String.valueOf(id));
            return answer;
        });

        b.on("PUT", "stores/{storeId}/contactGroups/{contactGroupId}", call -> {
            JsonObject group = group(s, call);
            JsonObject sent = groupRow(call.body(AddStoreContactGroupModel.class));
            for (String field : sent.keySet()) {
                group.add(field, sent.get(field));
            }
            return LaunchRoutes.success("List updated");
        });

        b.on("DELETE", "stores/{storeId}/contactGroups/{contactGroupId}", call -> {
            s.remove("contactGroups", group(s, call));
            return LaunchRoutes.success("List deleted");
        });

        // The carts that buyers left on the store's website, newest first.
        b.on("GET", "subscriptions/stores/{storeId}/services/abandonedCarts", call -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject cart : s.rows("abandonedCarts", r -> r.get("storeId").getAsLong() == call.pathLong("storeId"))) {
                JsonObject brief = cart.deepCopy();
                brief.remove("productDetails");
                all.add(0, brief);
            }
            JsonArray list = new JsonArray();
            page(all, call).forEach(list::add);
            JsonObject answer = new JsonObject();
            answer.add("abandonedCartBriefList", list);
            answer.addProperty("isSubscribed", true);
            return answer;
        });

        b.on("GET", "subscriptions/stores/{storeId}/services/abandonedCarts/{cartId}", call -> {
            JsonObject cart = s.get("abandonedCarts", "cartId", call.path("cartId"), "No such cart");
            if (cart.get("storeId").getAsLong() != call.pathLong("storeId")) {
                throw new Backend.Fail(404, "No such cart");
            }
            return cart;
        });

        // The seller-to-seller referral of Refer & Earn: the store's own code and the code of the store that referred it.
        b.on("GET", "stores/{storeId}/supplyReferral", call -> {
            long storeId = call.pathLong("storeId");
            JsonObject own = code(s, storeId);
            JsonObject answer = new JsonObject();
            answer.addProperty("referralCode", own.get("referralCode").getAsString());
            answer.addProperty("oldReferralCode", "");
            answer.addProperty("referrerCode", own.has("referrerCode") ? own.get("referrerCode").getAsString() : "");
            answer.addProperty("canAcceptReferral", !own.has("referrerCode"));
            answer.addProperty("referralCount", referrals(s, storeId).size());
            answer.addProperty("bannerImage", b.url() + "img/refer-banner.png");
            answer.addProperty("totalSales", 0);
            answer.addProperty("commissionEarned", 0);
            answer.addProperty("couponCode", own.get("referralCode").getAsString());
            answer.addProperty("discountPercentage", 10);
            answer.addProperty("maxDiscount", 100);
            return answer;
        });

        b.on("PUT", "stores/{storeId}/supplyReferral", call -> {
            apply(s, call.pathLong("storeId"), call.query("referralCode"));
            return LaunchRoutes.success("Referral code applied");
        });

        // The referral programme: the store's code, its share link and how many stores joined with it.
        b.on("GET", "stores/{storeId}/referralProgramme", call -> {
            long storeId = call.pathLong("storeId");
            JsonObject own = code(s, storeId);
            String link = b.url() + "r/" + own.get("referralCode").getAsString();
            JsonObject answer = new JsonObject();
            answer.addProperty("referralCode", own.get("referralCode").getAsString());
            answer.addProperty("shareLink", link);
            answer.addProperty("refereeCount", referrals(s, storeId).size());
            answer.addProperty("uniqueShareCount", own.has("shares") ? own.get("shares").getAsLong() : 0);
            answer.addProperty("hasAppliedCode", own.has("referrerCode"));
            answer.addProperty("isEligible", !own.has("referrerCode"));
            answer.addProperty("isReferrer", !referrals(s, storeId).isEmpty());
            String text = "Start your own online shop with my code " + own.get("referralCode").getAsString() + ": " + link;
            answer.addProperty("shareText", text);
            JsonObject message = new JsonObject();
            for (String medium : new String[]{"fbWall", "fbPage", "instaFeed", "instaStory", "whatsApp", "common"}) {
                message.addProperty(medium, text);
            }
            answer.add("shareTrackableMessage", message);
            answer.addProperty("trialPlanText", "Get a free month of Pro when a friend you referred starts selling");
            JsonArray steps = new JsonArray();
            steps.add("Share your code or link with a friend");
            steps.add("Your friend applies it after signing up");
            steps.add("You both get a free month of Pro");
            answer.add("howItWorks", steps);
            return answer;
        });

        b.on("PUT", "stores/{storeId}/referralProgramme/referralCode", call -> {
            apply(s, call.pathLong("storeId"), call.query("referralCode"));
            return LaunchRoutes.success("Referral code applied");
        });

        // Refer a friend: the friends this store referred, and the texts to invite more.
        b.on("GET", "stores/{storeId}/referralDetails", call -> {
            long storeId = call.pathLong("storeId");
            JsonObject own = code(s, storeId);
            String text = "Sell online with me! Use my code " + own.get("referralCode").getAsString() + " at "
                    + b.url() + "r/" + own.get("referralCode").getAsString();
            JsonArray list = new JsonArray();
            page(referrals(s, storeId), call).forEach(list::add);
            JsonObject answer = new JsonObject();
            answer.addProperty("referralCode", own.get("referralCode").getAsString());
            answer.addProperty("whatsappReferralString", text);
            answer.addProperty("messengerReferralString", text);
            answer.addProperty("emailReferralString", text);
            answer.addProperty("emailSubject", "Start your online shop");
            answer.addProperty("referrerText", "Share your code " + own.get("referralCode").getAsString());
            answer.addProperty("referredText", own.has("referrerCode") ? "You were referred with " + own.get("referrerCode").getAsString() : "");
            answer.addProperty("isUserReferred", own.has("referrerCode"));
            long credits = 0;
            for (JsonObject referral : referrals(s, storeId)) {
                for (JsonElement reward : referral.getAsJsonArray("referralRewardsClaimedDetails")) {
                    credits += reward.getAsJsonObject().get("referrerCredits").getAsLong();
                }
            }
            answer.addProperty("totalReferralCreditsEarned", credits);
            answer.add("referralDetailsList", list);
            return answer;
        });

        // A referral availed with the referring seller's phone number or code.
        b.on("POST", "stores/{storeId}/referrer", call -> {
            String sent = call.query("phoneNumber");
            JsonObject user = s.find("users", "userPhone", sent == null ? "" : sent.trim());
            apply(s, call.pathLong("storeId"), user == null ? sent
                    : code(s, user.get("storeId").getAsLong()).get("referralCode").getAsString());
            return LaunchRoutes.success("Referral availed");
        });

        // A seller who joined with another store's code: the welcome popup names the store that invited them.
        b.on("GET", "stores/{storeId}/inviteReferralPopup", call -> {
            String sent = call.query("referralCode");
            JsonObject code = sent == null ? null : s.find("referralCodes", "referralCode", sent.trim().toUpperCase());
            if (code == null || code.get("storeId").getAsLong() == call.pathLong("storeId")) {
                throw new Backend.Fail(400, "Invalid referral code");
            }
            JsonObject store = s.find("stores", "storeId", code.get("storeId").getAsLong());
            String name = store == null ? "a friend" : store.get("storeName").getAsString();
            JsonObject answer = new JsonObject();
            answer.addProperty("firstPopupMessageTitle", "Invited by " + name);
            answer.addProperty("firstPopupMessageDescription", "You joined with the code " + code.get("referralCode").getAsString()
                    + " of " + name + ": you both get a free month of Pro when you start selling");
            answer.addProperty("highlightedTextInDescription", code.get("referralCode").getAsString());
            return answer;
        });

        // Friends from the phone book invited by SMS to start selling: kept with the inviting store.
        b.on("PUT", "stores/{storeId}/v1/referralToContacts", call -> {
            JsonArray friends = call.json().has("listElements") ? call.json().getAsJsonArray("listElements") : new JsonArray();
            if (friends.size() == 0) {
                throw new Backend.Fail(400, "Please select at least one contact");
            }
            for (JsonElement friend : friends) {
                JsonObject invite = friend.getAsJsonObject().deepCopy();
                invite.addProperty("storeId", call.pathLong("storeId"));
                s.add("referralInvites", invite);
            }
            return LaunchRoutes.success(friends.size() + " friends invited");
        });

        // Sell to contacts: the leaf categories a contact can like (those of the other gender's segment left out).
        b.on("GET", "categories/recommended", call -> {
            String other = "MALE".equalsIgnoreCase(call.query("gender")) ? "Women" : "FEMALE".equalsIgnoreCase(call.query("gender")) ? "Men" : "";
            JsonArray list = new JsonArray();
            for (JsonObject segment : s.rows("categories", r -> !r.get("ixbeTixCategoryName").getAsString().equals(other))) {
                for (JsonElement sub : segment.getAsJsonArray("ixbeTixSubCategoryList")) {
                    for (JsonElement leaf : sub.getAsJsonObject().getAsJsonArray("ixbeTixMasterProductCategoryList")) {
                        JsonObject c = new JsonObject();
                        c.add("subProductCategoryId", leaf.getAsJsonObject().get("ixbeTixLeafCategoryId"));
                        c.add("categoryId", sub.getAsJsonObject().get("ixbeTixSubCategoryId"));
                        c.add("categoryName", sub.getAsJsonObject().get("ixbeTixSubCategoryName"));
                        c.add("subProductCategoryName", leaf.getAsJsonObject().get("ixbeTixLeafCategoryName"));
                        c.add("subCategoryThumbnailUrl", leaf.getAsJsonObject().get("categoryThumbnailUrl"));
                        list.add(c);
                    }
                }
            }
            return elements(list);
        });

        // Contacts picked to sell to: kept with the store, once a number; those not profiled yet count as non-profiled.
        b.on("POST", "stores/{storeId}/contacts/sell", call -> {
            long storeId = call.pathLong("storeId");
            JsonArray picked = call.json().has("listElements") ? call.json().getAsJsonArray("listElements") : new JsonArray();
            if (picked.size() == 0) {
                throw new Backend.Fail(400, "Please select at least one contact");
            }
            for (JsonElement contact : picked) {
                JsonObject row = contact.getAsJsonObject().deepCopy();
                if (!row.has("contactName") || !row.has("contactPhone") || row.get("contactPhone").getAsString().trim().isEmpty()) {
                    throw new Backend.Fail(400, "A contact needs a name and a phone number");
                }
                if (s.rows("contactsToSell", r -> r.get("storeId").getAsLong() == storeId
                        && r.get("contactPhone").getAsString().equals(row.get("contactPhone").getAsString())).isEmpty()) {
                    row.addProperty("storeId", storeId);
                    s.add("contactsToSell", row);
                }
            }
            return LaunchRoutes.success(picked.size() + " contacts added");
        });

        // A contact profiled with a gender and the categories they like: made, or changed when its id is sent.
        b.on("POST", "stores/{storeId}/profiledContacts", call -> {
            JsonObject sent = call.json();
            if (!sent.has("contactName") || sent.get("contactName").getAsString().trim().isEmpty()
                    || !sent.has("contactPhone") || sent.get("contactPhone").getAsString().trim().isEmpty()) {
                throw new Backend.Fail(400, "Please enter the contact's name and number");
            }
            JsonObject row = sent.has("profiledContactId") && !sent.get("profiledContactId").isJsonNull()
                    ? s.get("profiledContacts", "profiledContactId", sent.get("profiledContactId").getAsLong(), "No such contact") : null;
            if (row == null) {
                row = s.add("profiledContacts", new JsonObject());
                row.addProperty("profiledContactId", s.nextId());
                row.addProperty("storeId", call.pathLong("storeId"));
                row.addProperty("addedOn", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
            }
            for (String field : new String[]{"contactName", "contactPhone", "gender", "subCategoryIds"}) {
                row.add(field, sent.get(field));
            }
            return LaunchRoutes.success("Contact saved");
        });

        b.on("DELETE", "stores/{storeId}/profiledContacts/{contactId}", call -> {
            s.remove("profiledContacts", s.get("profiledContacts", "profiledContactId", call.path("contactId"), "No such contact"));
            return LaunchRoutes.success("Contact removed");
        });

        // For each profiled contact, the catalogs of the categories they like.
        b.on("GET", "stores/{storeId}/profiledContacts/recommendations", call -> {
            long storeId = call.pathLong("storeId");
            JsonArray list = new JsonArray();
            List<String> profiled = new ArrayList<>();
            for (JsonObject contact : s.rows("profiledContacts", r -> r.get("storeId").getAsLong() == storeId)) {
                profiled.add(contact.get("contactPhone").getAsString());
                for (JsonObject catalog : s.rows("catalogs", c -> contact.getAsJsonArray("subCategoryIds").contains(c.get("masterCategoryId"))
                        || contact.getAsJsonArray("subCategoryIds").contains(new com.google.gson.JsonPrimitive(c.get("masterCategoryId").getAsLong())))) {
                    JsonObject model = catalog(s, catalog);
                    model.add("buyerName", contact.get("contactName"));
                    model.add("buyerPhone", contact.get("contactPhone"));
                    model.add("profiledContactId", contact.get("profiledContactId"));
                    model.add("contactGender", contact.get("gender"));
                    model.add("contactSubcategoryIds", contact.get("subCategoryIds"));
                    model.add("addedOnString", contact.get("addedOn"));
                    model.addProperty("shared", !s.rows("catalogShares", r -> r.get("catalogueId").getAsLong() == catalog.get("catalogueId").getAsLong()
                            && r.get("buyerPhone").getAsString().equals(contact.get("contactPhone").getAsString())).isEmpty());
                    list.add(model);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("hasNonProfiledContact", contacts(s, storeId).stream()
                    .anyMatch(c -> !profiled.contains(c.getAsJsonArray("contactPhoneNos").get(0).getAsString()))
                    || s.rows("contactsToSell", r -> r.get("storeId").getAsLong() == storeId).stream()
                    .anyMatch(c -> !profiled.contains(c.get("contactPhone").getAsString())));
            answer.add("sellToContactCatalogueDetailsList", list);
            answer.addProperty("sellToContactBanner", b.url() + "img/sell-to-contacts.png");
            return answer;
        });

        // Build regular customers: each buyer with the product they last ordered and the catalogs of its category.
        b.on("GET", "users/{userId}/farmingCustomers", call -> {
            JsonObject user = s.get("users", "userId", call.userId(), "No such user");
            long storeId = user.get("storeId").getAsLong();
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject buyer : customers(s, storeId).values()) {
                JsonObject last = orders(s, storeId, buyer.get("customerPhone").getAsString()).get(0);
                JsonObject suborder = last.getAsJsonArray("suborders").get(0).getAsJsonObject();
                JsonObject product = s.find("products", "productId", suborder.get("productId").getAsLong());
                JsonObject bought = product == null ? null : s.find("catalogs", "catalogueId", product.get("catalogueId").getAsString());
                JsonArray catalogues = new JsonArray();
                for (JsonObject catalog : s.rows("catalogs", c -> bought != null && c.get("subCategoryId").equals(bought.get("subCategoryId")))) {
                    JsonObject model = catalog(s, catalog);
                    model.add("buyerName", buyer.get("customerName"));
                    model.add("buyerPhone", buyer.get("customerPhone"));
                    model.addProperty("shared", !s.rows("catalogShares", r -> r.get("catalogueId").getAsLong() == catalog.get("catalogueId").getAsLong()
                            && r.get("buyerPhone").getAsString().equals(buyer.get("customerPhone").getAsString())).isEmpty());
                    catalogues.add(model);
                }
                JsonObject detail = new JsonObject();
                detail.add("buyerName", buyer.get("customerName"));
                detail.add("buyerPhone", buyer.get("customerPhone"));
                detail.add("lastOrderedProductName", suborder.get("suborderProductName"));
                detail.add("lastOrderDate", last.get("orderTimestamp"));
                detail.add("catalogues", catalogues);
                all.add(detail);
            }
            JsonArray details = new JsonArray();
            page(all, call).forEach(details::add);
            JsonObject answer = new JsonObject();
            answer.add("details", details);
            answer.addProperty("bannerUrl", b.url() + "img/regular-customers.png");
            answer.addProperty("recommendationAvailable", !all.isEmpty());
            return answer;
        });

        // Caller ID: the latest order of the calling number at the signed-in seller's store; no customer for another number.
        b.on("GET", "orders/phoneCallerInfo", call -> {
            long storeId = s.get("users", "userId", call.userId(), "No such user").get("storeId").getAsLong();
            List<JsonObject> orders = orders(s, storeId, call.query("phoneNumber"));
            JsonObject answer = new JsonObject();
            if (!orders.isEmpty()) {
                JsonObject last = orders.get(0);
                JsonObject suborder = last.getAsJsonArray("suborders").get(0).getAsJsonObject();
                for (String field : new String[]{"orderId", "orderAmount", "orderPaymentMode", "orderStatus"}) {
                    answer.add(field, last.get(field));
                }
                answer.add("customerName", last.get("orderCustomerName"));
                answer.add("customerPhone", last.get("orderCustomerPhone"));
                answer.addProperty("totalOrders", orders.size());
                answer.add("productId", suborder.get("productId"));
                answer.add("productName", suborder.get("suborderProductName"));
                answer.add("productVariantDescription", suborder.get("suborderVariantDescription"));
                answer.add("imageUrl", last.get("thumbnailUrl"));
                answer.addProperty("shippingAddress", last.get("orderCustomerAddress").getAsString() + ", " + last.get("orderCustomerCity").getAsString());
                answer.add("orderDate", last.get("orderTimestamp"));
            }
            return answer;
        });

        // A catalog shared with a buyer or a profiled contact: kept, so the lists mark it shared.
        b.on("POST", "farmingCustomers/share", call -> {
            JsonObject sent = call.json();
            s.get("catalogs", "catalogueId", sent.get("catalogueId").getAsString(), "No such catalog");
            JsonObject share = sent.deepCopy();
            share.addProperty("userId", call.userId());
            share.addProperty("at", System.currentTimeMillis());
            s.add("catalogShares", share);
            return LaunchRoutes.success("Shared");
        });
    }

    /** A catalog as the app's BrcCatalogModel reads it, with its products' images and lowest price. */
    private static JsonObject catalog(State s, JsonObject catalog) {
        JsonObject model = new JsonObject();
        for (String field : new String[]{"catalogueName", "catalogueDescription", "catalogueCoverUrl", "categoryName", "cod"}) {
            model.add(field, catalog.get(field));
        }
        model.addProperty("catalogueId", catalog.get("catalogueId").getAsLong());
        JsonArray images = new JsonArray();
        double lowest = 0;
        List<JsonObject> products = s.rows("products", p -> p.get("catalogueId").getAsString().equals(catalog.get("catalogueId").getAsString()));
        for (JsonObject product : products) {
            images.add(product.getAsJsonArray("imageUrls").get(0));
            double price = product.get("wholesalePrice").getAsDouble();
            lowest = lowest == 0 || price < lowest ? price : lowest;
        }
        model.add("productImageUrls", images);
        model.addProperty("numberOfProducts", products.size());
        model.addProperty("originalPrice", lowest);
        model.addProperty("defaultCatalogueMargin", 0.0);
        model.addProperty("discountPercentage", 0.0);
        model.addProperty("shippingChargeForGSTCalculation", 0.0);
        model.addProperty("codChargeForGSTCalculation", 0.0);
        model.addProperty("isNonReturnableCategory", false);
        return model;
    }

    /** The store's buyers by phone number, made from its orders. */
    static Map<String, JsonObject> customers(State s, long storeId) {
        Map<String, JsonObject> found = new LinkedHashMap<>();
        for (JsonObject order : s.rows("sellerOrders", r -> r.get("storeId").getAsLong() == storeId)) {
            String phone = order.get("orderCustomerPhone").getAsString();
            JsonObject c = found.get(phone);
            if (c == null) {
                c = new JsonObject();
                c.addProperty("customerId", Long.parseLong(phone));
                c.addProperty("customerName", order.get("orderCustomerName").getAsString());
                c.addProperty("customerPhone", phone);
                c.add("customerEmail", order.get("orderCustomerEmail"));
                c.addProperty("customerOrderCount", 0);
                c.addProperty("customerSalesCount", 0);
                found.put(phone, c);
            }
            c.addProperty("customerOrderCount", c.get("customerOrderCount").getAsLong() + 1);
            c.addProperty("customerSalesCount", c.get("customerSalesCount").getAsBigDecimal().add(order.get("orderAmount").getAsBigDecimal()));
        }
        return found;
    }

    /** The store's orders from the buyer's phone number, newest first. */
    private static List<JsonObject> orders(State s, long storeId, String phone) {
        List<JsonObject> orders = s.rows("sellerOrders", r -> r.get("storeId").getAsLong() == storeId
                && r.get("orderCustomerPhone").getAsString().equals(phone));
        orders.sort((a, b) -> b.get("orderTimestamp").getAsString().compareTo(a.get("orderTimestamp").getAsString()));
        return orders;
    }

    /** A list as the app's list models read it: {"listElements": [...]}. */
    private static JsonObject elements(JsonArray list) {
        JsonObject answer = new JsonObject();
        answer.add("listElements", list);
        return answer;
    }

    static List<JsonObject> contacts(State s, long storeId) {
        return s.rows("phoneBookContacts", r -> r.get("storeId").getAsLong() == storeId);
    }

    private static JsonObject contact(State s, Backend.Call call, long contactId) {
        for (JsonObject row : contacts(s, call.pathLong("storeId"))) {
            if (row.get("contactId").getAsLong() == contactId) {
                return row;
            }
        }
        throw new Backend.Fail(404, "No such contact");
    }

    /** A contact as sent, refused without a name or a phone number. */
    private static JsonObject contact(PhoneBookContactModel contact) {
        if (contact.getContactName() == null || contact.getContactName().trim().isEmpty()
                || contact.getContactPhoneNumberList() == null || contact.getContactPhoneNumberList().isEmpty()) {
            throw new Backend.Fail(400, "A contact needs a name and a phone number");
        }
        JsonObject row = new com.google.gson.Gson().toJsonTree(contact).getAsJsonObject();
        row.addProperty("status", "visible");
        return row;
    }

    private static JsonObject group(State s, Backend.Call call) {
        JsonObject group = s.get("contactGroups", "contactGroupId", call.path("contactGroupId"), "No such list");
        if (group.get("storeId").getAsLong() != call.pathLong("storeId")) {
            throw new Backend.Fail(404, "No such list");
        }
        return group;
    }

    /** A list as sent: its name, description and the ids of its buyers and contacts. */
    private static JsonObject groupRow(AddStoreContactGroupModel sent) {
        if (sent.contactGroupName == null || sent.contactGroupName.trim().isEmpty()) {
            throw new Backend.Fail(400, "Please enter a name for the list");
        }
        JsonObject row = new JsonObject();
        row.addProperty("contactGroupName", sent.contactGroupName.trim());
        row.addProperty("contactGroupDescription", sent.contactGroupDescription);
        row.addProperty("status", sent.status == null ? "visible" : sent.status);
        row.add("customerIds", new com.google.gson.Gson().toJsonTree(sent.customerIdList == null ? new ArrayList<>() : sent.customerIdList));
        row.add("contactIds", new com.google.gson.Gson().toJsonTree(sent.contactIdList == null ? new ArrayList<>() : sent.contactIdList));
        return row;
    }

    /** A list with its members: the buyers and contacts whose ids it holds, with their numbers and e-mail ids. */
    private static JsonObject group(State s, JsonObject row) {
        long storeId = row.get("storeId").getAsLong();
        JsonObject group = row.deepCopy();
        JsonArray elements = new JsonArray();
        JsonArray phones = new JsonArray();
        JsonArray emails = new JsonArray();
        Map<String, JsonObject> customers = customers(s, storeId);
        for (JsonElement id : row.getAsJsonArray("customerIds")) {
            JsonObject c = customers.get(id.getAsString());
            if (c != null) {
                JsonObject e = new JsonObject();
                e.addProperty("customerId", id.getAsLong());
                e.addProperty("contactName", c.get("customerName").getAsString());
                e.add("phoneNumbers", one(c.get("customerPhone")));
                e.add("emails", one(c.get("customerEmail")));
                elements.add(e);
            }
        }
        for (JsonElement id : row.getAsJsonArray("contactIds")) {
            for (JsonObject c : contacts(s, storeId)) {
                if (c.get("contactId").getAsLong() == id.getAsLong()) {
                    JsonObject e = new JsonObject();
                    e.addProperty("contactId", id.getAsLong());
                    e.add("contactName", c.get("contactName"));
                    e.add("phoneNumbers", c.get("contactPhoneNos"));
                    e.add("emails", c.has("contactEmails") ? c.get("contactEmails") : new JsonArray());
                    elements.add(e);
                }
            }
        }
        for (JsonElement e : elements) {
            e.getAsJsonObject().getAsJsonArray("phoneNumbers").forEach(phones::add);
            e.getAsJsonObject().getAsJsonArray("emails").forEach(emails::add);
        }
        group.add("contactGroupElements", elements);
        group.add("contactGroupPhoneNos", phones);
        group.add("contactGroupEmails", emails);
        return group;
    }

    private static JsonArray one(JsonElement value) {
        JsonArray a = new JsonArray();
        if (value != null && !value.isJsonNull()) {
            a.add(value);
        }
        return a;
    }

    /** The store's referral code row. */
    private static JsonObject code(State s, long storeId) {
        return s.get("referralCodes", "storeId", storeId, "This store has no referral code");
    }

    /** The referrals made with the store's code, as the app's ReferralDetailsList reads them. */
    private static List<JsonObject> referrals(State s, long storeId) {
        return s.rows("referrals", r -> r.get("referrerStoreId").getAsLong() == storeId);
    }

    /** Applies another store's code to this store, once; an unknown or own code is refused. */
    private static void apply(State s, long storeId, String code) {
        JsonObject own = code(s, storeId);
        JsonObject referrer = code == null ? null : s.find("referralCodes", "referralCode", code.trim().toUpperCase());
        if (referrer == null) {
            throw new Backend.Fail(400, "Invalid referral code");
        }
        if (referrer == own) {
            throw new Backend.Fail(400, "You can't use your own referral code");
        }
        if (own.has("referrerCode")) {
            throw new Backend.Fail(400, "You have already applied a referral code");
        }
        own.addProperty("referrerCode", referrer.get("referralCode").getAsString());
        JsonObject store = s.find("stores", "storeId", storeId);
        JsonObject user = s.find("users", "storeId", storeId);
        JsonObject referral = new JsonObject();
        referral.addProperty("referralId", s.nextId());
        referral.addProperty("referrerStoreId", referrer.get("storeId").getAsLong());
        referral.addProperty("referrerCode", referrer.get("referralCode").getAsString());
        referral.addProperty("refereeContactName", store == null ? "" : store.get("storeName").getAsString());
        referral.addProperty("refereeMobileNumber", user == null ? "" : user.get("userPhone").getAsString());
        referral.addProperty("referralAcceptanceTimestamp", System.currentTimeMillis());
        referral.addProperty("referralTimeStamp", System.currentTimeMillis());
        // The referrer's reward for the sign-up, as Refer a friend lists it.
        JsonObject reward = new JsonObject();
        reward.addProperty("rewardId", s.nextId());
        reward.addProperty("rewardName", "refereeSignUpReward");
        reward.addProperty("rewardDesc", "Signed up");
        reward.addProperty("referrerCredits", 50);
        reward.addProperty("refereeCredits", 50);
        reward.addProperty("rewardTransferedTimestamp", System.currentTimeMillis());
        JsonArray rewards = new JsonArray();
        rewards.add(reward);
        referral.add("referralRewardsClaimedDetails", rewards);
        s.add("referrals", referral);
    }

    /** The rows from the query's offset, as many as its limit asks (all when none). */
    private static List<JsonObject> page(List<JsonObject> all, Backend.Call call) {
        long offset = call.queryLong("offset", 0);
        long limit = call.queryLong("limit", all.size());
        List<JsonObject> page = new ArrayList<>();
        for (int i = (int) offset; i < all.size() && i < offset + limit; i++) {
            page.add(all.get(i));
        }
        return page;
    }
}
