package backend;

/*
 * The backend replacement's routes for the cart, checkout and payment (see Backend): adding a product's variant to the
 * reseller's cart, the cart with its totals, quantity, variant and margin changes, removal, a coupon and the store's
 * credits, the payment options, linking a Paytm wallet, the delivery addresses and pincode checks, and placing an order.
 * The cart lives in the state's "cartItems" table (one row a cart item, with its userId), its coupon and credits in
 * "carts"; a placed order goes to "orders" with its suborders, and empties the cart. An online payment is recorded
 * unpaid until the app reports otherwise. Then the supply orders: their details, cancellations, returns and ratings, the
 * payouts pending, the month's offer (order count and leaderboard) and the orders that came back undelivered.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixneto.CartProductVariantAddedResponse;
import com.ixneto.address.NewUserAddress;
import com.ixneto.address.PincodeServiceabilityReponse;
import com.ixneto.address.ZeroMarginPaymentResponse;
import com.ixneto.cart.CartItem;
import com.ixneto.cart.CartResponse;
import com.ixneto.cart.OrderPlacedResponse;
import com.ixneto.cart.PaymentOptionResponse;
import com.ixneto.cart.ProductVariantBriefList;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public final class CartRoutes {

    /** Cash on delivery is allowed up to this order value. */
    static final BigDecimal COD_LIMIT = new BigDecimal(10000);
    static final String PLACED = "Order Sucessfully Placed";
    static final String DELIVERED = "Delivered";

    private CartRoutes() {
    }

    public static void register(Backend b) {
        State s = b.state;

        b.on("POST", "stores/{storeId}/cart/variants", call -> add(b, call));
        b.on("POST", "stores/{storeId}/cart/products", call -> add(b, call));

        b.on("GET", "carts/{userId}", call -> cart(b, call.userId()));
        b.on("GET", "users/{userId}/cart", call -> cart(b, call.userId()));

        b.on("DELETE", "users/{userId}/cart/items/{cartItemId}", call -> {
            s.remove("cartItems", item(s, call.userId(), call.path("cartItemId")));
            return cart(b, call.userId());
        });
        b.on("DELETE", "carts/{userId}/cartItems/{cartItemId}", call -> {
            s.remove("cartItems", item(s, call.userId(), call.path("cartItemId")));
            return cart(b, call.userId());
        });

        b.on("PUT", "users/{userId}/cart/items/{cartItemId}/quantity", call -> {
            JsonObject item = item(s, call.userId(), call.path("cartItemId"));
            long quantity = call.queryLong("quantity", 1);
            JsonObject variant = variant(s, item.get("productId").getAsLong(), item.get("productVariantId").getAsLong());
            if (quantity < 1 || quantity > variant.get("productVariantQuantity").getAsLong()) {
                throw new Backend.Fail(400, "Only " + variant.get("productVariantQuantity").getAsLong() + " left in stock");
            }
            item.addProperty("productQuantity", quantity);
            return cart(b, call.userId());
        });

        b.on("PUT", "users/{userId}/cart/items/{cartItemId}/variant", call -> {
            JsonObject item = item(s, call.userId(), call.path("cartItemId"));
            variant(s, item.get("productId").getAsLong(), call.queryLong("newVariantId", 0));
            item.addProperty("productVariantId", call.queryLong("newVariantId", 0));
            return cart(b, call.userId());
        });

        // The reseller's margin a unit over the supplier's price, as the customer price screen sets it.
        b.on("PUT", "users/{userId}/cart/inventories/{inventoryId}/variants/{variantId}/margin", call -> {
            JsonObject item = item(s, call.userId(), call.path("inventoryId"));
            BigDecimal margin = new BigDecimal(call.query("resellerMargin"));
            if (margin.signum() < 0) {
                throw new Backend.Fail(400, "The customer price can't be below the product's price");
            }
            item.addProperty("resellerMargin", margin);
            return cart(b, call.userId());
        });

        // A platform coupon ("cartCoupons") and the store's credits, kept on the user's "carts" row until the order.
        b.on("POST", "users/{userId}/cart/coupons", call -> {
            long user = call.userId();
            String code = call.json().has("couponCode") ? call.json().get("couponCode").getAsString().trim().toUpperCase() : "";
            JsonObject coupon = s.find("cartCoupons", "couponCode", code);
            if (coupon == null) {
                throw new Backend.Fail(400, "Invalid coupon code " + code);
            }
            BigDecimal sum = cart(b, user).get("totalWholesaleCartSum").getAsBigDecimal();
            BigDecimal min = coupon.get("minOrderValue").getAsBigDecimal();
            if (sum.compareTo(min) < 0) {
                throw new Backend.Fail(400, "The minimum order value for coupon " + code + " is Rs. " + min);
            }
            if ("prepaid".equals(coupon.get("couponPaymentType").getAsString()) && "cod".equals(call.query("paymentMode"))) {
                throw new Backend.Fail(400, "The coupon " + code + " is valid only on online payments");
            }
            cartRow(s, user).addProperty("couponCode", code);
            return cart(b, user);
        });

        b.on("DELETE", "users/{userId}/cart/coupons", call -> {
            cartRow(s, call.userId()).remove("couponCode");
            return cart(b, call.userId());
        });

        b.on("PUT", "users/{userId}/cart/credits", call -> {
            long user = call.userId();
            if (credits(s, user).signum() <= 0) {
                throw new Backend.Fail(400, "You have no credits to use");
            }
            cartRow(s, user).addProperty("creditsApplied", true);
            return cart(b, user);
        });

        b.on("DELETE", "users/{userId}/cart/credits", call -> {
            cartRow(s, call.userId()).addProperty("creditsApplied", false);
            return new com.melvevia.client.remote.response.GeneralResponse("200", "Credits removed from your cart");
        });

        b.on("GET", "cart/paymentOptions", call -> {
            BigDecimal total = total(b, call.userId());
            JsonObject options = b.gson.toJsonTree(new PaymentOptionResponse(null, null, null, null, null, null, null,
                    null, null)).getAsJsonObject();
            // The online modes' (online and Paytm) own discount: the prepaid coupon, which the cart applies when one of
            // them is chosen. Cash on delivery has none.
            JsonObject online = s.find("cartCoupons", "couponPaymentType", "prepaid");
            options.addProperty("couponCode", online == null ? "" : online.get("couponCode").getAsString());
            options.addProperty("discountPercentage", online == null ? BigDecimal.ZERO : online.get("discountPercentage").getAsBigDecimal());
            options.addProperty("maxDiscount", online == null ? BigDecimal.ZERO : online.get("couponCap").getAsBigDecimal());
            options.addProperty("codvalid", total.compareTo(COD_LIMIT) <= 0);
            options.addProperty("onlinePaymentValid", true);
            options.addProperty("paytmValid", true);
            options.addProperty("razorPayEnabled", true);
            return options;
        });

        // What the cart costs by payment mode at the delivery pincode: COD (with its charge) where the pincode takes it.
        b.on("GET", "cart/paymentOptions/pincode", call -> {
            long user = call.userId();
            BigDecimal total = total(b, user);
            JsonObject known = s.find("pincodes", "pincode", call.query("pincode"));
            boolean cod = known != null && (!known.has("cod") || known.get("cod").getAsBoolean()) && total.compareTo(COD_LIMIT) <= 0;
            BigDecimal codTotal = cod ? total.add(s.data.getAsJsonObject("supplyCharges").get("cod").getAsBigDecimal()) : BigDecimal.ZERO;
            BigDecimal deficit = paytmDeficit(s, user, total);
            BigDecimal margin = BigDecimal.ZERO;
            for (JsonObject item : s.rows("cartItems", r -> r.get("userId").getAsLong() == user)) {
                margin = margin.add(item.get("resellerMargin").getAsBigDecimal().multiply(item.get("productQuantity").getAsBigDecimal()));
            }
            JsonObject options = new JsonObject();
            options.addProperty("totalCodPaymentPriceWithoutTax", codTotal);
            options.addProperty("codGst", 0);
            options.addProperty("totalCodPaymentPrice", codTotal);
            for (String mode : new String[]{"Online", "Paytm"}) {
                options.addProperty("total" + mode + "PaymentPriceWithoutTax", total);
                options.addProperty(mode.toLowerCase() + (mode.equals("Paytm") ? "Gst" : "PaymentGst"), 0);
                options.addProperty("total" + mode + "PaymentPrice", total);
            }
            options.addProperty("paytmStatus", paytmStatus(deficit));
            options.addProperty("paytmDeficit", deficit);
            options.addProperty("isGstApplied", false);
            options.addProperty("margin", margin);
            options.addProperty("razorPayEnabled", true);
            return options;
        });

        // Linking a Paytm wallet: an OTP to its number, checked against the amount to pay (the wallet's deficit), then
        // the add-money order for the deficit, kept pending until Paytm answers (its SDK stand-in answers unpaid).
        b.on("POST", "paytm/otp", call -> {
            long user = call.userId();
            String mobile = call.query("mobileNumber") == null ? "" : call.query("mobileNumber").trim();
            if (!mobile.matches("[6-9]\\d{9}")) {
                throw new Backend.Fail(400, "Please enter a valid Paytm number");
            }
            JsonObject wallet = s.find("paytmWallets", "userId", user);
            if (wallet == null) {
                wallet = new JsonObject();
                wallet.addProperty("userId", user);
                wallet.addProperty("linked", false);
                wallet.addProperty("balance", 0);
                s.add("paytmWallets", wallet);
            }
            wallet.addProperty("mobileNumber", mobile);
            s.newOtp(mobile, 6);
            return LaunchRoutes.success("OTP sent to " + mobile);
        });

        b.on("POST", "paytm/validateOtp", call -> {
            JsonObject wallet = s.get("paytmWallets", "userId", call.userId(), "Please ask for an OTP first");
            if (!String.valueOf(call.query("otp")).equals(s.otps.get(wallet.get("mobileNumber").getAsString()))) {
                throw new Backend.Fail(400, "The OTP is incorrect");
            }
            wallet.addProperty("linked", true);
            return new com.ixneto.PaytmAccountInfo(paytmDeficit(s, call.userId(), call.json().get("bigDecimalObject").getAsBigDecimal()));
        });

        b.on("GET", "paytm/addMoneyPayload", call -> {
            long user = call.userId();
            JsonObject wallet = s.find("paytmWallets", "userId", user);
            if (wallet == null || !wallet.get("linked").getAsBoolean()) {
                throw new Backend.Fail(400, "Please link your Paytm wallet first");
            }
            JsonObject payload = new JsonObject();
            payload.addProperty("ORDER_ID", "ADD" + s.nextId());
            payload.addProperty("CUST_ID", String.valueOf(user));
            payload.addProperty("MOBILE_NO", wallet.get("mobileNumber").getAsString());
            payload.addProperty("TXN_AMOUNT", call.query("amount"));
            payload.addProperty("REQUEST_TYPE", "ADD_MONEY");
            payload.addProperty("CHANNEL_ID", "WAP");
            JsonObject row = payload.deepCopy();
            row.addProperty("userId", user);
            row.addProperty("status", "PENDING");
            s.add("paytmAddMoney", row);
            return payload;
        });

        // The delivery addresses of the user, newest first, searched by name, address or city.
        b.on("GET", "userAddresses", call -> {
            long user = call.userId();
            String term = call.query("searchTerm") == null ? "" : call.query("searchTerm").toLowerCase();
            List<JsonObject> rows = s.rows("addresses", r -> r.get("userId").getAsLong() == user
                    && (r.get("userName").getAsString() + " " + r.get("userAddress").getAsString() + " "
                    + r.get("userCity").getAsString()).toLowerCase().contains(term));
            JsonArray page = new JsonArray();
            int offset = (int) call.queryLong("offset", 0);
            for (int i = rows.size() - 1 - offset; i >= 0 && page.size() < call.queryLong("limit", 10); i--) {
                page.add(rows.get(i));
            }
            return page;
        });

        b.on("POST", "userAddresses", call -> {
            long user = call.userId();
            JsonObject address = call.json().getAsJsonObject("address");
            NewUserAddress model = s.as(address, NewUserAddress.class);
            if (model.getUserName().trim().isEmpty() || model.getUserAddress().trim().isEmpty()
                    || !String.valueOf(model.getUserPincode()).matches("[1-9]\\d{5}")) {
                throw new Backend.Fail(400, "Please fill in the name, address and pincode");
            }
            long id = s.nextId();
            address.addProperty("userLocationId", id);
            address.addProperty("userId", user);
            s.add("addresses", address);
            return new com.google.gson.JsonPrimitive(id);
        });

        b.on("PUT", "userAddresses", call -> {
            long user = call.userId();
            JsonObject address = call.json().getAsJsonObject("address");
            JsonObject row = s.get("addresses", "userLocationId", address.get("userLocationId"), "No such address");
            for (String key : address.keySet()) {
                row.add(key, address.get(key));
            }
            row.addProperty("userId", user);
            return null;
        });

        // An address removed from the user's delivery addresses (the address list's delete).
        b.on("DELETE", "userAddresses", call -> {
            long user = call.userId();
            JsonObject row = s.get("addresses", "userLocationId", call.json().get("userLocationId"), "No such address");
            if (row.get("userId").getAsLong() != user || call.json().get("userId").getAsLong() != user) {
                throw new Backend.Fail(403, "You can only remove your own addresses");
            }
            s.remove("addresses", row);
            return null;
        });

        b.on("POST", "pincodes/data", call -> {
            int pincode = call.json().get("pincode").getAsInt();
            JsonObject known = s.find("pincodes", "pincode", pincode);
            if (known == null) {
                throw new Backend.Fail(404, "Please enter a valid pincode");
            }
            return known;
        });

        // Selling into another state than the store's takes the store's GST details, where its flag asks for them.
        b.on("GET", "pincodes/{pincode}/interstateReselling", call -> {
            JsonObject known = s.get("pincodes", "pincode", call.path("pincode"), "Please enter a valid pincode");
            JsonObject store = s.get("stores", "storeId", storeOf(s, call.userId()), "No such store");
            JsonObject home = s.find("pincodes", "pincode", store.get("storePincode").getAsString());
            boolean interstate = home == null || !home.get("state").getAsString().equals(known.get("state").getAsString());
            return status(interstate && StoreRoutes.gstBlocked(s, store.get("storeId").getAsLong()) ? "failure" : "success");
        });

        b.on("GET", "pincodes/serviceability", call -> {
            String mode = call.query("paymentMode");
            JsonObject known = s.find("pincodes", "pincode", call.query("pincode"));
            boolean cod = known != null && (!known.has("cod") || known.get("cod").getAsBoolean());
            boolean ok = known != null && (!"cod".equals(mode) || cod);
            return new PincodeServiceabilityReponse(ok ? null
                    : known == null ? "We don't deliver to this pincode yet" : "COD is unavailable for this pincode", ok);
        });

        // What the buyer pays for the cart and the reseller's margin in it; paid by Paytm, what the wallet lacks.
        b.on("GET", "payments/zeroMargin", call -> {
            long user = call.userId();
            BigDecimal margin = BigDecimal.ZERO;
            for (JsonObject item : s.rows("cartItems", r -> r.get("userId").getAsLong() == user)) {
                margin = margin.add(item.get("resellerMargin").getAsBigDecimal()
                        .multiply(item.get("productQuantity").getAsBigDecimal()));
            }
            BigDecimal total = total(b, user);
            if (!"paytm".equals(call.query("paymentMode"))) {
                return new ZeroMarginPaymentResponse("", BigDecimal.ZERO, total, margin);
            }
            BigDecimal deficit = paytmDeficit(s, user, total);
            return new ZeroMarginPaymentResponse(paytmStatus(deficit), deficit == null ? BigDecimal.ZERO : deficit, total, margin);
        });

        b.on("POST", "orders", call -> placeOrder(b, call));

        // The reseller's supply orders: the returns count, a page of a status tab (newest first), an order, a suborder.
        b.on("GET", "stores/{storeId}/supplyOrders/count", call -> {
            long user = call.userId();
            JsonObject count = new JsonObject();
            count.addProperty("storeReturnOrdersCount", suborders(s, user, "return").size());
            return count;
        });

        b.on("GET", "stores/{storeId}/supplyOrders", call -> {
            long user = call.userId();
            String status = call.query("status") == null ? "all" : call.query("status");
            String term = call.query("searchTerm") == null ? "" : call.query("searchTerm").toLowerCase();
            List<JsonObject> orders = s.rows("orders", o -> o.get("userId").getAsLong() == user
                    && (o.getAsJsonObject("address").get("userName").getAsString() + " " + o.get("orderId").getAsString()
                    + " " + o.getAsJsonArray("suborders")).toLowerCase().contains(term));
            JsonArray page = new JsonArray();
            int offset = (int) call.queryLong("offset", 0);
            int skipped = 0;
            for (int i = orders.size() - 1; i >= 0 && page.size() < call.queryLong("limit", 10); i--) {
                JsonObject order = supplyOrder(orders.get(i), status);
                if (order.getAsJsonArray("subordersForResellersList").size() > 0 && skipped++ >= offset) {
                    page.add(order);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("ordersForResellers", page);
            JsonArray banners = new JsonArray();
            for (app.garlavo.SupplyOrderStatus tab : app.garlavo.SupplyOrderStatus.values()) {
                JsonObject banner = new JsonObject();
                banner.addProperty("numberOfOrders", suborders(s, user, tab.getApiStatus()).size());
                banner.addProperty("bannerImageLink", "");
                banner.addProperty("bannerStripInfo", tab.getLabel());
                banner.addProperty("tabNumber", tab.getTabPosition());
                banners.add(banner);
            }
            answer.add("bannerInfo", banners);
            answer.addProperty("uninformedSubOrders", 0);
            answer.addProperty("upcomingPaymentStatus", !payoutPending(s, user).isEmpty());
            return answer;
        });

        // The orders whose delivered suborders still wait for the margin's payout, newest first.
        b.on("GET", "stores/{storeId}/supplyOrders/payoutPending", call -> {
            List<JsonObject> orders = payoutPending(s, call.userId());
            JsonArray page = new JsonArray();
            for (int i = (int) call.queryLong("offset", 0); i < orders.size() && page.size() < call.queryLong("limit", 10); i++) {
                page.add(orders.get(i));
            }
            return page;
        });

        // The supply offer of the month ("supplyOffers"): the store's orders during it, and its sellers ranked by theirs.
        b.on("POST", "orders/count", call -> {
            long user = call.userId();
            JsonObject offer = offer(s, call.json().has("offerId") ? call.json().get("offerId").getAsLong() : 0);
            JsonObject count = offerJson(offer);
            count.add("supplyOfferImage", offer.get("imageUrl"));
            count.add("offerName", offer.get("offerName"));
            count.addProperty("ordersYet", offerOrders(s, user));
            return count;
        });

        b.on("GET", "stores/{storeId}/supplyLeaderboard", call -> {
            long user = call.userId();
            JsonObject offer = offer(s, 0);
            List<JsonObject> sellers = new ArrayList<>();
            for (JsonObject seller : s.rows("users", u -> !s.rows("orders",
                    o -> o.get("userId").getAsLong() == u.get("userId").getAsLong()).isEmpty())) {
                JsonObject row = new JsonObject();
                String phone = seller.get("userPhone").getAsString();
                row.addProperty("phoneNumber", phone.substring(0, 2) + "XXXXXX" + phone.substring(phone.length() - 2));
                row.addProperty("numberOfOrders", offerOrders(s, seller.get("userId").getAsLong()));
                row.add("userId", seller.get("userId"));
                sellers.add(row);
            }
            sellers.sort((x, y) -> Long.compare(y.get("numberOfOrders").getAsLong(), x.get("numberOfOrders").getAsLong()));
            JsonObject board = offerJson(offer);
            JsonArray list = new JsonArray();
            for (int i = 0; i < sellers.size(); i++) {
                sellers.get(i).addProperty("rank", i + 1);
                if (sellers.get(i).remove("userId").getAsLong() == user) {
                    board.addProperty("yourRank", i + 1);
                }
                list.add(sellers.get(i));
            }
            board.add("supplyLeaderboardOfferImage", offer.get("imageUrl"));
            board.add("supplyLeaderboardSellerDataList", list);
            board.addProperty("showOrderCount", true);
            board.add("rankingCriterion", offer.get("rankingCriterion"));
            return board;
        });

        // The suborders that came back undelivered (or are on their way back), with the margin they lose, a page.
        b.on("GET", "stores/{storeId}/rtoAwareness", call -> {
            List<JsonObject[]> rto = rto(s, call.userId());
            JsonArray page = new JsonArray();
            BigDecimal lost = BigDecimal.ZERO;
            for (int i = 0; i < rto.size(); i++) {
                JsonObject sub = rto.get(i)[1];
                BigDecimal margin = sub.get("margin").getAsBigDecimal().multiply(sub.get("quantity").getAsBigDecimal());
                lost = lost.add(margin);
                if (i >= call.queryLong("offset", 0) && page.size() < call.queryLong("limit", 40)) {
                    JsonObject row = new JsonObject();
                    row.add("orderId", rto.get(i)[0].get("orderId"));
                    row.add("suborderId", sub.get("suborderId"));
                    String status = sub.get("status").getAsString();
                    row.addProperty("status", "faileddelivery".equals(status) ? "Failed Delivery" : status);
                    row.addProperty("margin", margin);
                    row.addProperty("statusTimestamp", date(rto.get(i)[0]));
                    page.add(row);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("totalOrders", page.size());
            answer.addProperty("totalMarginLost", lost);
            answer.add("suborders", page);
            answer.addProperty("lastOrderMonth", rto.isEmpty() ? "" : date(rto.get(rto.size() - 1)[0], "MMMM yyyy"));
            return answer;
        });

        b.on("GET", "orders/cancellationReasons", call -> s.data.getAsJsonObject("supplyReasons").get("cancel"));
        b.on("GET", "orders/returnReasons", call -> s.data.getAsJsonObject("supplyReasons").get("return"));

        b.on("GET", "suborders/rvpCancellationReasons", call -> {
            JsonArray reasons = new JsonArray();
            JsonArray titles = s.data.getAsJsonObject("supplyReasons").getAsJsonArray("rvpCancel");
            for (int i = 0; i < titles.size(); i++) {
                JsonObject reason = new JsonObject();
                reason.addProperty("rvpCancellationReasonId", i + 1);
                reason.add("comments", titles.get(i));
                reasons.add(reason);
            }
            JsonObject answer = new JsonObject();
            answer.add("rvpCancellationReasons", reasons);
            return answer;
        });

        // The seller told the buyer of the order (on WhatsApp) that it was placed.
        b.on("PUT", "users/{userId}/orders/{orderId}/customerInformed", call -> {
            JsonObject order = s.get("orders", "orderId", call.path("orderId"), "No such order");
            if (order.get("userId").getAsLong() != call.userId()) {
                throw new Backend.Fail(404, "No such order");
            }
            order.addProperty("customerInformedAt", System.currentTimeMillis());
            return LaunchRoutes.success("Customer informed");
        });

        b.on("GET", "orders/{orderId}", call -> {
            long user = call.userId();
            JsonObject order = s.get("orders", "orderId", call.path("orderId"), "No such order");
            if (order.get("userId").getAsLong() != user) {
                throw new Backend.Fail(404, "No such order");
            }
            JsonObject json = new JsonObject();
            json.addProperty("orderId", order.get("orderId").getAsLong());
            JsonArray subs = new JsonArray();
            long wholesale = 0;
            long margin = 0;
            for (JsonElement sub : order.getAsJsonArray("suborders")) {
                JsonObject detail = suborderDetails(order, sub.getAsJsonObject());
                wholesale += detail.get("wholesalePrice").getAsLong();
                margin += detail.get("margin").getAsLong();
                subs.add(detail);
            }
            json.addProperty("totalWholesalePrice", wholesale);
            json.addProperty("totalShippingCharge", 0);
            json.addProperty("totalCouponDiscount", 0);
            json.addProperty("totalShop101Credits", 0);
            json.addProperty("totalCodCharge", 0);
            json.addProperty("totalPrice", wholesale);
            json.addProperty("totalMargin", margin);
            json.addProperty("totalBuyerPays", wholesale + margin);
            json.add("suborderDetailsForResellersList", subs);
            return json;
        });

        // The buyer's address of a suborder whose delivery failed, for the re-attempt form.
        b.on("GET", "suborders/buyerDetails", call -> {
            JsonObject address = suborder(s, call.userId(), call.query("suborderId"))[0].getAsJsonObject("address");
            JsonObject pincode = s.find("pincodes", "pincode", address.get("userPincode").getAsString());
            JsonObject json = new JsonObject();
            json.addProperty("buyerAddress", address.get("userAddress").getAsString());
            json.addProperty("buyerPincode", address.get("userPincode").getAsString());
            json.addProperty("buyerCity", address.get("userCity").getAsString());
            json.addProperty("buyerState", pincode == null ? "" : pincode.get("state").getAsString());
            json.addProperty("buyerMobile", address.get("userMobileNumber").getAsString());
            return json;
        });

        b.on("GET", "suborders/{suborderId}", call -> {
            JsonObject[] found = suborder(s, call.userId(), call.path("suborderId"));
            return suborderDetails(found[0], found[1]);
        });

        // After the order: cancelling before shipping, a return after delivery, a held order approved, a retried delivery.

        // A tip to keep the order: the margin that cancelling loses.
        b.on("GET", "suborders/{suborderId}/cancelTips", call -> {
            JsonObject[] found = suborder(s, call.userId(), call.path("suborderId"));
            JsonObject tip = new JsonObject();
            tip.addProperty("status", cancellable(found[1]) ? 1 : 0);
            tip.addProperty("tip", "Call " + found[0].getAsJsonObject("address").get("userName").getAsString()
                    + " before cancelling: you keep your margin of Rs. " + found[1].get("margin").getAsString() + " when the order is delivered.");
            tip.addProperty("tipDate", date(found[0]));
            JsonArray tips = new JsonArray();
            tips.add(tip);
            return tips;
        });

        b.on("PUT", "suborders/{suborderId}/cancel", call -> {
            JsonObject[] found = suborder(s, call.userId(), call.path("suborderId"));
            cancel(found[1], call.query("reason"), call.query("comment"));
            return status("success");
        });

        b.on("PUT", "orders/{orderId}/cancel", call -> {
            long user = call.userId();
            JsonObject order = s.get("orders", "orderId", call.path("orderId"), "No such order");
            if (order.get("userId").getAsLong() != user) {
                throw new Backend.Fail(404, "No such order");
            }
            for (JsonElement sub : order.getAsJsonArray("suborders")) {
                cancel(sub.getAsJsonObject(), call.query("reason"), call.query("comment"));
            }
            return LaunchRoutes.success("Order cancelled");
        });

        b.on("POST", "suborders/{suborderId}/return", call -> {
            JsonObject sub = suborder(s, call.userId(), call.path("suborderId"))[1];
            JsonObject body = call.json();
            if (!DELIVERED.equals(sub.get("status").getAsString())) {
                throw new Backend.Fail(400, "Only a delivered item can be returned");
            }
            if (body.get("quantity").getAsInt() < 1 || body.get("quantity").getAsInt() > sub.get("quantity").getAsInt()) {
                throw new Backend.Fail(400, "Please choose how many to return");
            }
            sub.addProperty("status", "Return Request Raised");
            sub.addProperty("returnReason", body.get("reason").getAsString());
            sub.addProperty("returnQuantity", body.get("quantity").getAsInt());
            sub.addProperty("returnedAt", System.currentTimeMillis());
            sub.addProperty("returnComment", body.has("comment") ? body.get("comment").getAsString() : "");
            sub.addProperty("statusMessage", "Return requested: " + body.get("reason").getAsString());
            return status("success");
        });

        // A return pickup cancelled before the courier comes: the suborder stays with the buyer.
        b.on("POST", "suborders/{suborderId}/rvp/cancel", call -> {
            JsonObject sub = suborder(s, call.userId(), call.path("suborderId"))[1];
            if (!rvpCancellable(sub)) {
                throw new Backend.Fail(400, "This return can no longer be cancelled");
            }
            JsonObject body = call.json();
            long reason = body.has("rvpCancellationReasonId") ? body.get("rvpCancellationReasonId").getAsLong() : 0;
            if (reason < 1 || reason > s.data.getAsJsonObject("supplyReasons").getAsJsonArray("rvpCancel").size()) {
                throw new Backend.Fail(400, "Please select a reason");
            }
            sub.addProperty("status", "Return Request Cancelled by You");
            sub.addProperty("rvpCancelReasonId", reason);
            sub.addProperty("rvpCancelComment", body.has("comments") ? body.get("comments").getAsString() : "");
            sub.addProperty("statusMessage", "Return cancelled: " + sub.get("rvpCancelComment").getAsString());
            return status("success");
        });

        // What the suborder held, to order it again: the product's variants in stock, the suborder's first.
        b.on("GET", "suborders/{suborderId}/repeatOrder", call -> {
            JsonObject sub = suborder(s, call.userId(), call.path("suborderId"))[1];
            JsonObject product = product(s, sub.get("productId").getAsLong());
            JsonArray variants = new JsonArray();
            for (JsonElement e : product.getAsJsonArray("variants")) {
                JsonObject v = e.getAsJsonObject();
                if (v.get("productVariantQuantity").getAsLong() > 0) {
                    JsonObject variant = new JsonObject();
                    variant.add("productVariantId", v.get("productVariantId"));
                    variant.addProperty("discountPercentage", 0);
                    variant.add("productVariantDescription", v.get("productVariantDescription"));
                    if (v.get("productVariantId").getAsLong() == sub.get("productVariantId").getAsLong()) {
                        JsonArray first = new JsonArray();
                        first.add(variant);
                        first.addAll(variants);
                        variants = first;
                    } else {
                        variants.add(variant);
                    }
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("productId", sub.get("productId"));
            answer.addProperty("isOutOfStock", variants.size() == 0);
            if (variants.size() == 0) {
                JsonObject oos = new JsonObject();
                oos.add("productId", sub.get("productId"));
                oos.add("catalogueId", product.get("catalogueId"));
                answer.add("oosInfo", oos);
                JsonObject variant = new JsonObject();
                variant.add("productVariantId", sub.get("productVariantId"));
                variant.addProperty("discountPercentage", 0);
                variant.add("productVariantDescription", sub.get("variantName"));
                variants.add(variant);
            }
            answer.add("productVariants", variants);
            return answer;
        });

        // The seller told the buyer that the suborder arrives today: a task of the action centre done.
        b.on("PUT", "suborders/{suborderId}/informCustomer", call -> {
            long user = call.userId();
            suborder(s, user, call.path("suborderId"))[1].addProperty("informed", true);
            List<JsonObject[]> arriving = suborders(s, user, "outfordelivery");
            JsonObject answer = status("success");
            answer.addProperty("completedCount", arriving.stream().filter(p -> p[1].has("informed")).count());
            answer.addProperty("totalTaskCount", arriving.size());
            return answer;
        });

        b.on("PUT", "stores/{storeId}/orders/{orderId}/approve", call -> {
            long user = call.userId();
            JsonObject order = s.get("orders", "orderId", call.path("orderId"), "No such order");
            if (order.get("userId").getAsLong() != user) {
                throw new Backend.Fail(404, "No such order");
            }
            JsonObject body = call.json();
            if (body.has("customerAddress")) {
                JsonObject address = order.getAsJsonObject("address");
                address.addProperty("userName", body.get("customerName").getAsString());
                address.addProperty("userMobileNumber", body.get("customerPhoneNumber").getAsString());
                address.addProperty("userAddress", body.get("customerAddress").getAsString());
                address.addProperty("userCity", body.get("customerCity").getAsString());
                address.addProperty("userPincode", body.get("customerPincode").getAsString());
            }
            for (JsonElement sub : order.getAsJsonArray("suborders")) {
                if ("pendingapproval".equals(sub.getAsJsonObject().get("status").getAsString())) {
                    sub.getAsJsonObject().addProperty("status", PLACED);
                }
                sub.getAsJsonObject().addProperty("hold", false);
                sub.getAsJsonObject().remove("holdReason");
            }
            return status("success");
        });

        // The return's photos, as multipart parts; the server keeps their count.
        b.on("POST", "suborders/{suborderId}/returnImages", call -> {
            JsonObject sub = suborder(s, call.userId(), call.path("suborderId"))[1];
            if (!sub.has("returnReason")) {
                throw new Backend.Fail(400, "No return was asked for");
            }
            sub.addProperty("returnImages", call.body().split("filename=").length - 1);
            return status("success");
        });

        // Whether the store has a bank account to refund a return to.
        b.on("GET", "stores/{storeId}/bankDetails/status", call -> new com.google.gson.JsonPrimitive(
                !s.rows("bankAccounts", r -> r.get("storeId").getAsString().equals(call.path("storeId"))).isEmpty()));

        // The app sends its store and the shipment's tracking number in the path; the body names the suborder.
        b.on("POST", "orders/{orderId}/suborders/{suborderId}/reAttempt", call -> {
            JsonObject body = call.json();
            JsonObject sub = suborder(s, call.userId(), body.get("suborderId").getAsString())[1];
            if (!"faileddelivery".equalsIgnoreCase(sub.get("status").getAsString()) || sub.has("ndrInstruction")) {
                throw new Backend.Fail(400, "This delivery has not failed");
            }
            // The suborder stays a failed delivery until the courier's next attempt; the instruction and date mark it.
            java.util.Date next;
            try {
                next = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).parse(body.get("nextAttempt").getAsString());
            } catch (java.text.ParseException | NullPointerException e) {
                throw new Backend.Fail(400, "Please choose a date");
            }
            sub.addProperty("ndrInstruction", body.get("instruction").getAsString());
            sub.addProperty("ndrDate", next.getTime());
            sub.addProperty("statusMessage", "Delivery will be attempted again on " + body.get("nextAttempt").getAsString()
                    + " at " + body.get("updatedAddress").getAsString());
            return LaunchRoutes.success("Delivery will be attempted again");
        });

        // Ratings of delivered suborders: the orders with suborders to rate, one suborder's feedback, the reasons.
        b.on("GET", "stores/{storeId}/orderFeedbacks", call -> {
            long user = call.userId();
            JsonArray page = new JsonArray();
            for (JsonObject order : s.rows("orders", o -> o.get("userId").getAsLong() == user)) {
                JsonArray subs = new JsonArray();
                for (JsonElement e : order.getAsJsonArray("suborders")) {
                    JsonObject sub = e.getAsJsonObject();
                    if (DELIVERED.equals(sub.get("status").getAsString())) {
                        JsonObject rating = new JsonObject();
                        rating.addProperty("suborderId", sub.get("suborderId").getAsLong());
                        rating.addProperty("productId", sub.get("productId").getAsLong());
                        rating.addProperty("thumbnailUrl", sub.get("imageUrl").getAsString());
                        rating.addProperty("wholesalerName", "");
                        rating.addProperty("productName", sub.get("productName").getAsString());
                        rating.addProperty("variantDescription", sub.get("variantName").getAsString());
                        rating.addProperty("deliveredDate", date(order));
                        rating.addProperty("reviewComments", sub.has("reviewComment") ? sub.get("reviewComment").getAsString() : "");
                        rating.addProperty("rating", sub.has("rating") ? sub.get("rating").getAsLong() : 0);
                        rating.addProperty("quantity", sub.get("quantity").getAsLong());
                        rating.addProperty("amount", sub.get("price").getAsBigDecimal().add(sub.get("margin").getAsBigDecimal()));
                        rating.addProperty("feedbackState", sub.has("rating") ? "VIEW_FEEDBACK" : "RATE_PRODUCT");
                        subs.add(rating);
                    }
                }
                if (subs.size() > 0) {
                    JsonObject row = new JsonObject();
                    row.addProperty("orderId", order.get("orderId").getAsLong());
                    row.addProperty("orderDate", date(order));
                    row.addProperty("customerName", order.getAsJsonObject("address").get("userName").getAsString());
                    row.addProperty("customerCity", order.getAsJsonObject("address").get("userCity").getAsString());
                    row.add("suborderDetails", subs);
                    page.add(row);
                }
            }
            JsonArray slice = new JsonArray();
            int offset = (int) call.queryLong("offset", 0);
            for (int i = offset; i < page.size() && slice.size() < call.queryLong("limit", 10); i++) {
                slice.add(page.get(i));
            }
            return slice;
        });

        b.on("GET", "orderFeedbacks/reasons", call -> s.data.getAsJsonObject("supplyReasons").get("rating"));

        b.on("GET", "orderFeedbacks/{subProductId}", call -> {
            JsonObject[] found = suborder(s, call.userId(), call.path("subProductId"));
            JsonObject sub = found[1];
            JsonObject json = new JsonObject();
            json.addProperty("orderId", found[0].get("orderId").getAsLong());
            json.addProperty("suborderId", sub.get("suborderId").getAsLong());
            json.addProperty("rating", sub.has("rating") ? sub.get("rating").getAsInt() : 0);
            json.addProperty("maxNumberOfAllowedImages", 3);
            json.addProperty("reviewComment", sub.has("reviewComment") ? sub.get("reviewComment").getAsString() : "");
            json.addProperty("productName", sub.get("productName").getAsString());
            json.addProperty("productImageUrl", sub.get("imageUrl").getAsString());
            json.add("imageUrls", new JsonArray());
            json.add("thumbnailUrls", new JsonArray());
            json.add("reasonsForRating", sub.has("ratingReasons") ? sub.get("ratingReasons") : new JsonArray());
            return json;
        });

        // The feedback comes as the multipart part "feedback" (JSON); the images are kept by count.
        b.on("POST", "orderFeedbacks/{subProductId}", call -> {
            JsonObject sub = suborder(s, call.userId(), call.path("subProductId"))[1];
            if (!DELIVERED.equals(sub.get("status").getAsString())) {
                throw new Backend.Fail(400, "Only a delivered item can be rated");
            }
            String body = call.body();
            int start = body.indexOf('{');
            int end = body.indexOf("\r\n--", start);
            JsonObject feedback = com.google.gson.JsonParser.parseString(body.substring(start, end < 0 ? body.lastIndexOf('}') + 1 : end))
                    .getAsJsonObject();
            long rating = feedback.get("rating").getAsLong();
            if (rating < 1 || rating > 5) {
                throw new Backend.Fail(400, "Please choose a rating");
            }
            sub.addProperty("rating", rating);
            sub.addProperty("reviewComment", feedback.has("reviewComment") ? feedback.get("reviewComment").getAsString() : "");
            sub.add("ratingReasons", feedback.has("reasonIdsForFeedback") ? feedback.get("reasonIdsForFeedback") : new JsonArray());
            sub.addProperty("reviewImages", body.split("filename=").length - 1);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "success");
            answer.addProperty("rating", rating);
            return answer;
        });

        // The seller's own purchases (the supply orders, newest first, a page), each in the statuses of the purchase
        // history, its suborders from the store they were bought from; one ordered again: its items back in the cart.
        b.on("GET", "users/{userId}/purchaseHistory", call -> {
            long user = call.userId();
            List<JsonObject> orders = s.rows("orders", o -> o.get("userId").getAsLong() == user);
            orders.sort((x, y) -> Long.compare(y.get("createdAt").getAsLong(), x.get("createdAt").getAsLong()));
            JsonArray page = new JsonArray();
            long offset = call.queryLong("offset", 0), limit = call.queryLong("limit", 10);
            for (int i = (int) offset; i < orders.size() && i < offset + limit; i++) {
                JsonObject order = orders.get(i);
                JsonObject shop = s.get("stores", "storeId", order.get("storeId").getAsLong(), "No such store");
                JsonArray subs = new JsonArray();
                java.util.Set<String> statuses = new java.util.LinkedHashSet<>();
                for (JsonElement e : order.getAsJsonArray("suborders")) {
                    JsonObject sub = e.getAsJsonObject();
                    String status = TABS.entrySet().stream().filter(t -> t.getValue().contains(sub.get("status").getAsString()))
                            .map(t -> HISTORY.get(t.getKey())).findFirst().orElse("pendingapproval");
                    statuses.add(status);
                    JsonObject entity = new JsonObject();
                    entity.add("suborderId", sub.get("suborderId"));
                    entity.add("productId", sub.get("productId"));
                    entity.add("suborderProductName", sub.get("productName"));
                    entity.add("suborderVariantDescription", sub.get("variantName"));
                    entity.add("suborderQuantity", sub.get("quantity"));
                    entity.add("suborderPrice", sub.get("price"));
                    entity.addProperty("suborderStatus", status);
                    entity.add("thumbnailUrl", sub.get("imageUrl"));
                    for (String field : new String[]{"storeId", "storeName", "storePhone", "storeEmail"}) {
                        entity.add(field, shop.get(field));
                    }
                    subs.add(entity);
                }
                JsonObject json = new JsonObject();
                json.add("orderId", order.get("orderId"));
                json.addProperty("orderStatus", statuses.iterator().next());
                json.addProperty("multipleStatus", statuses.size() > 1);
                json.addProperty("orderTimestamp", date(order));
                json.add("orderPaymentMode", order.get("paymentMode"));
                json.add("orderTotalAmount", order.get("totalAmount"));
                if (order.has("couponCode") && !order.get("couponCode").isJsonNull()) {
                    json.add("couponCode", order.get("couponCode"));
                    json.add("totalCouponDiscount", order.get("couponDiscount"));
                }
                json.add("thumbnailUrl", subs.get(0).getAsJsonObject().get("thumbnailUrl"));
                json.add("purchaseHistorySuborders", subs);
                page.add(json);
            }
            JsonObject answer = new JsonObject();
            answer.add("purchaseHistoryOrders", page);
            return answer;
        });
        b.on("POST", "carts/order/{orderId}/reorder", call -> {
            long user = call.userId();
            JsonObject order = s.find("orders", "orderId", call.path("orderId"));
            if (order == null || order.get("userId").getAsLong() != user) {
                throw new Backend.Fail(404, "No such order");
            }
            for (JsonElement e : order.getAsJsonArray("suborders")) {
                JsonObject sub = e.getAsJsonObject();
                if (variant(s, sub.get("productId").getAsLong(), sub.get("productVariantId").getAsLong())
                        .get("productVariantQuantity").getAsLong() < sub.get("quantity").getAsLong()) {
                    throw new Backend.Fail(400, sub.get("productName").getAsString() + " is out of stock");
                }
            }
            for (JsonElement e : order.getAsJsonArray("suborders")) {
                JsonObject sub = e.getAsJsonObject();
                JsonObject item = null;
                for (JsonObject row : s.rows("cartItems", r -> r.get("userId").getAsLong() == user
                        && r.get("productVariantId").getAsLong() == sub.get("productVariantId").getAsLong())) {
                    item = row;
                }
                if (item == null) {
                    item = new JsonObject();
                    item.addProperty("cartItemId", s.nextId());
                    item.addProperty("userId", user);
                    item.add("productId", sub.get("productId"));
                    item.add("productVariantId", sub.get("productVariantId"));
                    item.addProperty("productQuantity", 0);
                    item.add("resellerMargin", sub.get("margin"));
                    s.add("cartItems", item);
                }
                item.addProperty("productQuantity", item.get("productQuantity").getAsLong() + sub.get("quantity").getAsLong());
            }
            return status("Added to your cart");
        });
        // One cancelled from the history: its suborders that haven't shipped yet.
        b.on("PUT", "orders/cancellation/{orderId}", call -> {
            long user = call.userId();
            JsonObject order = s.find("orders", "orderId", call.path("orderId"));
            if (order == null || order.get("userId").getAsLong() != user) {
                throw new Backend.Fail(404, "No such order");
            }
            int cancelled = 0;
            for (JsonElement e : order.getAsJsonArray("suborders")) {
                if (cancellable(e.getAsJsonObject())) {
                    e.getAsJsonObject().addProperty("status", "Order Cancelled");
                    e.getAsJsonObject().addProperty("cancelledAt", System.currentTimeMillis());
                    cancelled++;
                }
            }
            if (cancelled == 0) {
                throw new Backend.Fail(400, "This order has shipped and can no longer be cancelled");
            }
            return status("Order cancelled");
        });
    }

    /** The purchase history's order status for each status tab of the supply orders. */
    static final java.util.Map<String, String> HISTORY = new java.util.HashMap<>();

    static {
        HISTORY.put("pendingshipment", "pendingshipment");
        HISTORY.put("pendingdelivery", "pendingdelivery");
        HISTORY.put("outfordelivery", "pendingdelivery");
        HISTORY.put("faileddelivery", "pendingdelivery");
        HISTORY.put("delivered", "delivered");
        HISTORY.put("return", "returntoseller");
        HISTORY.put("canceled", "canceled");
    }

    /** The user's "carts" row: the coupon code and whether the credits are applied; made when there is none. */
    static JsonObject cartRow(State s, long user) {
        JsonObject row = s.find("carts", "userId", user);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("userId", user);
            s.add("carts", row);
        }
        return row;
    }

    /** What the user's linked Paytm wallet lacks to pay the amount; null when no wallet is linked. */
    static BigDecimal paytmDeficit(State s, long user, BigDecimal amount) {
        JsonObject wallet = s.find("paytmWallets", "userId", user);
        return wallet == null || !wallet.get("linked").getAsBoolean() ? null
                : amount.subtract(wallet.get("balance").getAsBigDecimal()).max(BigDecimal.ZERO);
    }

    static String paytmStatus(BigDecimal deficit) {
        return deficit == null ? "Link Paytm" : deficit.signum() > 0 ? "Add Money to Paytm" : "Pay Using Paytm";
    }

    static long storeOf(State s, long user) {
        return s.get("users", "userId", user, "No such user").get("storeId").getAsLong();
    }

    /** The local time as the wallet's rows keep it ("yyyy-MM-ddTHH:mm"), which sorts as text. */
    static String now() {
        return java.time.LocalDateTime.now().withSecond(0).withNano(0).toString().substring(0, 16);
    }

    /** The store's credit balance: the credits not expired, less those used. */
    static BigDecimal credits(State s, long user) {
        long store = storeOf(s, user);
        BigDecimal balance = BigDecimal.ZERO;
        for (JsonObject row : s.rows("walletTransactions", r -> r.get("storeId").getAsLong() == store)) {
            if (!"credit".equals(row.get("type").getAsString())) {
                balance = balance.subtract(row.get("amount").getAsBigDecimal());
            } else if (row.get("expiresAt").getAsString().compareTo(now()) > 0) {
                balance = balance.add(row.get("amount").getAsBigDecimal());
            }
        }
        return balance.max(BigDecimal.ZERO);
    }

    /** A return whose pickup hasn't happened yet can be cancelled. */
    static boolean rvpCancellable(JsonObject sub) {
        return "Return Request Raised".equals(sub.get("status").getAsString());
    }

    /** The user's orders (newest first) as SupplyOrders of their delivered suborders whose margin isn't paid out yet. */
    static List<JsonObject> payoutPending(State s, long user) {
        List<JsonObject> orders = s.rows("orders", o -> o.get("userId").getAsLong() == user);
        List<JsonObject> pending = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject order = orders.get(i).deepCopy();
            JsonArray subs = new JsonArray();
            for (JsonElement sub : order.getAsJsonArray("suborders")) {
                if (DELIVERED.equals(sub.getAsJsonObject().get("status").getAsString()) && !sub.getAsJsonObject().has("marginPaidAt")) {
                    subs.add(sub);
                }
            }
            order.add("suborders", subs);
            if (subs.size() > 0) {
                pending.add(supplyOrder(order, "all"));
            }
        }
        return pending;
    }

    /** The supply offer by id (0: the latest); it runs for the current calendar month. */
    static JsonObject offer(State s, long offerId) {
        JsonArray offers = s.table("supplyOffers");
        JsonObject offer = offerId == 0 && offers.size() > 0 ? offers.get(offers.size() - 1).getAsJsonObject()
                : s.find("supplyOffers", "offerId", offerId);
        if (offer == null) {
            throw new Backend.Fail(404, "This offer has ended");
        }
        return offer;
    }

    static long[] offerWindow() {
        java.time.ZonedDateTime start = java.time.LocalDate.now().withDayOfMonth(1).atStartOfDay(java.time.ZoneId.systemDefault());
        return new long[]{start.toInstant().toEpochMilli(), start.plusMonths(1).toInstant().toEpochMilli()};
    }

    /** The offer's terms and its timer, which counts down to the month's end. */
    static JsonObject offerJson(JsonObject offer) {
        JsonObject json = new JsonObject();
        json.add("termsNConditions", offer.get("termsNConditions"));
        json.addProperty("showTimer", true);
        json.addProperty("timerText", "Offer ends in");
        json.addProperty("endTime", offerWindow()[1]);
        return json;
    }

    /** The user's orders placed during the offer, but those whose every suborder was cancelled. */
    static long offerOrders(State s, long user) {
        long[] window = offerWindow();
        return s.rows("orders", o -> o.get("userId").getAsLong() == user && o.get("createdAt").getAsLong() >= window[0]
                && o.get("createdAt").getAsLong() < window[1] && java.util.stream.StreamSupport.stream(
                o.getAsJsonArray("suborders").spliterator(), false)
                .anyMatch(sub -> !sub.getAsJsonObject().get("status").getAsString().startsWith("Order Cancelled"))).size();
    }

    /** The action centre's card of the supply orders out for delivery, whose buyers the seller tells to be ready. */
    static JsonObject arrivingToday(Backend b, long user) {
        JsonArray orders = new JsonArray();
        int total = 0;
        int informed = 0;
        for (JsonObject order : b.state.rows("orders", o -> o.get("userId").getAsLong() == user)) {
            JsonObject json = supplyOrder(order, "outfordelivery");
            for (JsonElement sub : json.getAsJsonArray("subordersForResellersList")) {
                total++;
                informed += sub.getAsJsonObject().get("informed").getAsBoolean() ? 1 : 0;
            }
            if (json.getAsJsonArray("subordersForResellersList").size() > 0) {
                orders.add(json);
            }
        }
        JsonObject feature = new JsonObject();
        feature.addProperty("featureName", "ORDERS_ARRIVING_TODAY");
        feature.addProperty("title", "Orders arriving today");
        feature.addProperty("subtitle", "Tell your buyers to be ready for them");
        feature.addProperty("iconUrl", b.url() + "img/ac-arriving.png");
        feature.addProperty("templateId", 1);
        feature.addProperty("totalTaskCount", total);
        feature.addProperty("actionCount", informed);
        feature.add("featureData", orders);
        JsonObject template = new JsonObject();
        template.addProperty("ctaName", "Inform");
        template.addProperty("ctaNameGratification", "Informed");
        template.addProperty("ctaIconUrl", b.url() + "img/ac-whatsapp.png");
        feature.add("templateData", template);
        feature.addProperty("visible", true);
        return feature;
    }

    /** The user's suborders whose delivery failed or that came back to the seller, oldest last: {order, suborder}. */
    static List<JsonObject[]> rto(State s, long user) {
        List<JsonObject[]> found = suborders(s, user, "faileddelivery");
        for (JsonObject[] pair : suborders(s, user, "all")) {
            if ("Order Returned Back To Seller".equals(pair[1].get("status").getAsString())) {
                found.add(pair);
            }
        }
        found.sort((x, y) -> Long.compare(y[0].get("createdAt").getAsLong(), x[0].get("createdAt").getAsLong()));
        return found;
    }

    /** A suborder with its prices, customer and state, as the details screens' SupplySuborder reads it. */
    static JsonObject suborderDetails(JsonObject order, JsonObject sub) {
        JsonObject json = supplySuborder(order, sub);
        JsonObject address = order.getAsJsonObject("address");
        long quantity = sub.get("quantity").getAsLong();
        long wholesale = sub.get("price").getAsLong() * quantity;
        long margin = sub.get("margin").getAsLong() * quantity;
        String status = sub.get("status").getAsString();
        json.addProperty("storeId", order.get("storeId").getAsLong());
        json.addProperty("totalPrice", wholesale);
        json.addProperty("margin", margin);
        json.addProperty("buyerPays", wholesale + margin);
        json.addProperty("wholesalePrice", wholesale);
        for (String zero : new String[]{"shippingCharge", "couponDiscount", "shop101Credits", "codCharge", "masterProductCategoryId"}) {
            json.addProperty(zero, 0);
        }
        json.addProperty("customerAddress", address.get("userAddress").getAsString() + ", " + address.get("userCity").getAsString()
                + " " + address.get("userPincode").getAsString());
        json.addProperty("customerShortAddress", address.get("userCity").getAsString());
        json.addProperty("customerCity", address.get("userCity").getAsString());
        json.addProperty("customerPincode", address.get("userPincode").getAsString());
        json.addProperty("isReturnable", DELIVERED.equals(status));
        json.addProperty("nonReturnableCategory", false);
        json.addProperty("bankAccountVerified", true);
        json.addProperty("supplierName", "Shop101 Supplier");
        json.addProperty("showCancelCTA", cancellable(sub));
        json.addProperty("couponPaymentType", "");
        for (String[] field : new String[][]{{"cancelledAt", "cancelledDate"}, {"cancelReason", "cancellationReason"},
                {"cancelComment", "cancellationComment"}, {"returnedAt", "rvpRequestDate"}, {"returnReason", "rvpReason"},
                {"returnComment", "rvpComment"}}) {
            if (sub.has(field[0])) {
                json.addProperty(field[1], sub.get(field[0]).getAsString());
            }
        }
        return json;
    }

    /** Cancels a suborder that hasn't shipped yet, with the reason given. */
    static void cancel(JsonObject sub, String reason, String comment) {
        if (!cancellable(sub)) {
            throw new Backend.Fail(400, "This order has shipped and can no longer be cancelled");
        }
        if (reason == null || reason.trim().isEmpty()) {
            throw new Backend.Fail(400, "Please choose a reason");
        }
        sub.addProperty("status", "Order Cancelled");
        sub.addProperty("cancelledAt", System.currentTimeMillis());
        sub.addProperty("cancelReason", reason);
        sub.addProperty("cancelComment", comment == null ? "" : comment);
        sub.addProperty("statusMessage", "Cancelled: " + reason);
    }

    static boolean cancellable(JsonObject sub) {
        return java.util.Arrays.asList(PLACED, "Order Accepted By Supplier", "pendingapproval", "Payment Pending")
                .contains(sub.get("status").getAsString());
    }

    static JsonObject status(String status) {
        JsonObject json = new JsonObject();
        json.addProperty("status", status);
        return json;
    }

    /** The suborder statuses that each status tab of the supply orders shows (by the tab's apiStatus). */
    static final java.util.Map<String, List<String>> TABS = new java.util.HashMap<>();

    static {
        TABS.put("pendingshipment", java.util.Arrays.asList(PLACED, "Order Accepted By Supplier",
                "Order Packed By Supplier", "pendingapproval"));
        TABS.put("pendingdelivery", java.util.Arrays.asList("Order Shipped By Supplier", "Order is On its Way"));
        TABS.put("outfordelivery", java.util.Arrays.asList("outfordelivery"));
        TABS.put("faileddelivery", java.util.Arrays.asList("faileddelivery"));
        TABS.put("delivered", java.util.Arrays.asList(DELIVERED));
        TABS.put("return", java.util.Arrays.asList("Return Request Raised", "Return Request Approved", "Return Pickup Done",
                "Order Returned Back To Seller"));
        TABS.put("canceled", java.util.Arrays.asList("Order Cancelled", "Order Cancelled By Supplier",
                "Order Cancelled By Customer"));
    }

    /** Whether the suborder shows in the tab ("all": every suborder). */
    static boolean inTab(JsonObject sub, String tab) {
        return "all".equalsIgnoreCase(tab) || TABS.getOrDefault(tab.toLowerCase(), new ArrayList<>())
                .contains(sub.get("status").getAsString());
    }

    /** The user's suborders with the status ("all": every one), each with its order: {order, suborder}. */
    static List<JsonObject[]> suborders(State s, long user, String status) {
        List<JsonObject[]> found = new ArrayList<>();
        for (JsonObject order : s.rows("orders", o -> o.get("userId").getAsLong() == user)) {
            for (JsonElement sub : order.getAsJsonArray("suborders")) {
                if (inTab(sub.getAsJsonObject(), status)) {
                    found.add(new JsonObject[]{order, sub.getAsJsonObject()});
                }
            }
        }
        return found;
    }

    /** The user's suborder by id, with its order: {order, suborder}; a 404 when there is none. */
    static JsonObject[] suborder(State s, long user, String suborderId) {
        for (JsonObject[] pair : suborders(s, user, "all")) {
            if (pair[1].get("suborderId").getAsString().equals(suborderId)) {
                return pair;
            }
        }
        throw new Backend.Fail(404, "No such suborder");
    }

    static String date(JsonObject order) {
        return date(order, "dd MMM yyyy");
    }

    /** The order's time in the pattern; the order screens read "dd MMM yyyy hh:mm". */
    static String date(JsonObject order, String pattern) {
        return new java.text.SimpleDateFormat(pattern, java.util.Locale.US)
                .format(new java.util.Date(order.get("createdAt").getAsLong()));
    }

    /** An order as the app's SupplyOrder, with its suborders of the status ("all": every one). */
    static JsonObject supplyOrder(JsonObject order, String status) {
        JsonObject address = order.getAsJsonObject("address");
        JsonObject json = new JsonObject();
        json.addProperty("orderId", order.get("orderId").getAsLong());
        json.addProperty("orderDate", date(order, "dd MMM yyyy hh:mm"));
        json.addProperty("customerName", address.get("userName").getAsString());
        json.addProperty("customePhoneNumber", address.get("userMobileNumber").getAsString());
        json.addProperty("paymentMode", order.get("paymentMode").getAsString());
        JsonArray subs = new JsonArray();
        int total = 0;
        for (JsonElement sub : order.getAsJsonArray("suborders")) {
            JsonObject row = sub.getAsJsonObject();
            if (inTab(row, status)) {
                JsonObject suborder = supplySuborder(order, row);
                total += suborder.get("suborderPrice").getAsInt();
                subs.add(suborder);
            }
        }
        json.addProperty("totalPrice", total);
        json.add("subordersForResellersList", subs);
        return json;
    }

    /** A suborder as the app's SupplySuborder: the customer's price is the supplier's price and the margin. */
    static JsonObject supplySuborder(JsonObject order, JsonObject sub) {
        JsonObject address = order.getAsJsonObject("address");
        int quantity = sub.get("quantity").getAsInt();
        JsonObject json = new JsonObject();
        json.addProperty("suborderId", sub.get("suborderId").getAsLong());
        json.addProperty("orderId", order.get("orderId").getAsLong());
        json.addProperty("productName", sub.get("productName").getAsString());
        json.addProperty("trackingUrl", "");
        json.addProperty("productVariantDesc", sub.get("variantName").getAsString());
        json.addProperty("productImageUrl", sub.get("imageUrl").getAsString());
        json.addProperty("suborderPrice", sub.get("price").getAsBigDecimal().add(sub.get("margin").getAsBigDecimal())
                .multiply(new BigDecimal(quantity)).intValue());
        json.addProperty("suborderQuantity", quantity);
        json.addProperty("suborderStatus", sub.get("status").getAsString());
        json.addProperty("productId", sub.get("productId").getAsLong());
        json.addProperty("productCode", "P" + sub.get("productId").getAsLong());
        boolean delivered = DELIVERED.equals(sub.get("status").getAsString());
        json.addProperty("isRateable", delivered && !sub.has("rating"));
        json.addProperty("rating", sub.has("rating") ? sub.get("rating").getAsInt() : 0);
        json.addProperty("reviewImageRequired", false);
        json.addProperty("outForDeliveryType", "outfordelivery".equals(sub.get("status").getAsString()));
        json.addProperty("informed", sub.has("informed"));
        json.addProperty("customerName", address.get("userName").getAsString());
        json.addProperty("modeOfPayment", order.get("paymentMode").getAsString());
        json.addProperty("orderDate", date(order, "dd MMM yyyy hh:mm"));
        json.addProperty("customerPhone", address.get("userMobileNumber").getAsString());
        boolean hold = sub.has("hold") && sub.get("hold").getAsBoolean();
        json.addProperty("isHoldOrderType", hold);
        if (hold) {
            JsonObject info = new JsonObject();
            info.addProperty("reasonForHold", sub.get("holdReason").getAsString());
            info.addProperty("alertTextForHold", "Confirm the customer's address to ship this order");
            info.addProperty("messageTemplate", "Please confirm your address for order " + order.get("orderId").getAsLong());
            json.add("holdOrderInfo", info);
        }
        json.addProperty("trackingNumber", "TRK" + sub.get("suborderId").getAsLong());
        json.addProperty("margin", sub.get("margin").getAsBigDecimal().multiply(new BigDecimal(quantity)).toPlainString());
        json.addProperty("rvpcancellable", rvpCancellable(sub));
        if (sub.has("ndrInstruction")) {
            json.addProperty("ndrInstruction", sub.get("ndrInstruction").getAsString());
            json.addProperty("ndrDate", sub.get("ndrDate").getAsLong());
        }
        json.addProperty("statusMessage", sub.has("statusMessage") ? sub.get("statusMessage").getAsString() : "");
        json.addProperty("shareMsg", sub.get("productName").getAsString() + " - order " + order.get("orderId").getAsLong());
        json.add("trackingStatuses", new JsonArray());
        return json;
    }

    /** Adds the variant that the body names to the cart, or one more of it when it is there already. */
    private static Object add(Backend b, Backend.Call call) {
        State s = b.state;
        long user = call.userId();
        JsonObject body = call.json();
        long productId = body.get("productId").getAsLong();
        long variantId = body.get("productVariantId").getAsLong();
        JsonObject variant = variant(s, productId, variantId);
        if (variant.get("productVariantQuantity").getAsLong() <= 0) {
            throw new Backend.Fail(400, "This product is out of stock");
        }
        JsonObject item = null;
        for (JsonObject row : s.rows("cartItems", r -> r.get("userId").getAsLong() == user
                && r.get("productVariantId").getAsLong() == variantId)) {
            item = row;
        }
        if (item == null) {
            item = new JsonObject();
            item.addProperty("cartItemId", s.nextId());
            item.addProperty("userId", user);
            item.addProperty("productId", productId);
            item.addProperty("productVariantId", variantId);
            item.addProperty("productQuantity", 1);
            item.addProperty("resellerMargin", body.has("absoluteProductRetailMargin")
                    ? body.get("absoluteProductRetailMargin").getAsLong() : 0);
            s.add("cartItems", item);
        } else {
            item.addProperty("productQuantity", item.get("productQuantity").getAsLong() + 1);
        }
        CartProductVariantAddedResponse answer = new CartProductVariantAddedResponse();
        answer.setCartItemId(item.get("cartItemId").getAsLong());
        answer.setResellerProductId(productId);
        return answer;
    }

    static JsonObject item(State s, long user, String cartItemId) {
        JsonObject item = s.find("cartItems", "cartItemId", cartItemId);
        if (item == null || item.get("userId").getAsLong() != user) {
            throw new Backend.Fail(404, "This item is no longer in your cart");
        }
        return item;
    }

    static JsonObject product(State s, long productId) {
        return s.get("products", "productId", productId, "No such product");
    }

    static JsonObject variant(State s, long productId, long variantId) {
        for (JsonElement v : product(s, productId).getAsJsonArray("variants")) {
            if (v.getAsJsonObject().get("productVariantId").getAsLong() == variantId) {
                return v.getAsJsonObject();
            }
        }
        throw new Backend.Fail(404, "No such variant");
    }

    /** One cart row as the app's CartItem: the supplier's price, the margin over it, the stock. */
    static CartItem cartItem(State s, JsonObject row) {
        JsonObject product = product(s, row.get("productId").getAsLong());
        JsonObject variant = variant(s, row.get("productId").getAsLong(), row.get("productVariantId").getAsLong());
        BigDecimal margin = row.get("resellerMargin").getAsBigDecimal();
        CartItem item = new CartItem();
        item.setCartItemId(row.get("cartItemId").getAsLong());
        item.setProductId(product.get("productId").getAsLong());
        item.setCatalogueId(product.get("catalogueId").getAsLong());
        item.setProductName(product.get("productName").getAsString());
        item.setProductNameWithoutCode(product.get("productName").getAsString());
        item.setProductCode("P" + product.get("productId").getAsLong());
        item.setProductDescription(product.get("productDescription").getAsString());
        item.setThumbnailUrl(product.getAsJsonArray("imageUrls").get(0).getAsString());
        item.setProductVariantId(variant.get("productVariantId").getAsLong());
        item.setProductVariantDescription(variant.get("productVariantDescription").getAsString());
        item.setProductPrice(variant.get("productVariantPrice").getAsBigDecimal().add(margin));
        item.setProductOriginalPrice(variant.get("productVariantPrice").getAsBigDecimal());
        item.setResellerMargin(margin);
        item.setProductQuantity(row.get("productQuantity").getAsBigDecimal());
        item.setAvailableQuantity(variant.get("productVariantQuantity").getAsLong());
        List<ProductVariantBriefList> variants = new ArrayList<>();
        for (JsonElement v : product.getAsJsonArray("variants")) {
            JsonObject o = v.getAsJsonObject();
            ProductVariantBriefList brief = new ProductVariantBriefList();
            brief.setProductVariantId(o.get("productVariantId").getAsLong());
            brief.setProductVariantDescription(o.get("productVariantDescription").getAsString());
            brief.setProductVariantQuantity(o.get("productVariantQuantity").getAsLong());
            variants.add(brief);
        }
        item.setProductVariantBriefList(variants);
        item.setStoreId(1L);
        return item;
    }

    /**
     * The user's cart with its totals: the supplier's prices, no shipping or COD charge, less the coupon applied (while
     * the cart holds its minimum order value) and the credits applied (spread over the items, up to their prices).
     */
    static JsonObject cart(Backend b, long user) {
        State s = b.state;
        JsonArray items = new JsonArray();
        BigDecimal wholesale = BigDecimal.ZERO;
        BigDecimal original = BigDecimal.ZERO;
        for (JsonObject row : s.rows("cartItems", r -> r.get("userId").getAsLong() == user)) {
            CartItem item = cartItem(s, row);
            items.add(b.gson.toJsonTree(item));
            wholesale = wholesale.add(item.getProductOriginalPrice().multiply(item.getProductQuantity()));
            original = original.add(item.getProductPrice().multiply(item.getProductQuantity()));
        }
        JsonObject cart = b.gson.toJsonTree(new CartResponse()).getAsJsonObject();
        cart.add("cartItems", items);
        cart.addProperty("totalWholesaleCartSum", wholesale);
        cart.addProperty("totalWholesaleCartDiscount", 0);
        JsonObject row = cartRow(s, user);
        JsonObject coupon = row.has("couponCode") ? s.find("cartCoupons", "couponCode", row.get("couponCode").getAsString()) : null;
        BigDecimal discount = BigDecimal.ZERO;
        if (coupon != null && wholesale.compareTo(coupon.get("minOrderValue").getAsBigDecimal()) >= 0) {
            discount = wholesale.multiply(coupon.get("discountPercentage").getAsBigDecimal())
                    .divide(new BigDecimal(100), 0, java.math.RoundingMode.DOWN).min(coupon.get("couponCap").getAsBigDecimal());
            for (String field : new String[]{"couponId", "couponCode", "couponType", "couponPaymentType", "couponCap", "couponEndDate"}) {
                cart.add(field, coupon.get(field));
            }
            cart.add("couponDiscountPercentage", coupon.get("discountPercentage"));
            cart.addProperty("shop101Coupon", true);
        }
        cart.addProperty("totalCouponDiscount", discount);
        cart.addProperty("totalCouponDiscountToShow", discount);
        BigDecimal credits = credits(s, user);
        boolean applied = row.has("creditsApplied") && row.get("creditsApplied").getAsBoolean() && credits.signum() > 0;
        BigDecimal left = applied ? credits.min(wholesale.subtract(discount)) : BigDecimal.ZERO;
        BigDecimal used = left;
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            BigDecimal part = left.min(item.get("productOriginalPrice").getAsBigDecimal()
                    .multiply(item.get("productQuantity").getAsBigDecimal()));
            item.addProperty("creditsApplied", part);
            left = left.subtract(part);
        }
        cart.addProperty("totalCreditsAvailable", credits);
        cart.addProperty("creditsApplied", applied);
        cart.addProperty("totalOriginalCartSum", original);
        cart.addProperty("totalSum", wholesale.subtract(discount).subtract(used));
        cart.addProperty("shippingCharges", 0);
        cart.addProperty("shippingDiscountCharges", 0);
        cart.addProperty("shippingChargesIncludingDiscount", 0);
        cart.addProperty("codCharges", 0);
        cart.addProperty("storeId", 1);
        return cart;
    }

    static BigDecimal total(Backend b, long user) {
        return cart(b, user).get("totalSum").getAsBigDecimal();
    }

    /**
     * The cart becomes an order with one suborder an item, to the address given. Cash on delivery is placed at once;
     * an online payment waits, unpaid, for the payment's outcome.
     */
    private static Object placeOrder(Backend b, Backend.Call call) {
        State s = b.state;
        long user = call.userId();
        JsonObject body = call.json();
        List<JsonObject> rows = s.rows("cartItems", r -> r.get("userId").getAsLong() == user);
        if (rows.isEmpty()) {
            throw new Backend.Fail(400, "Your cart is empty");
        }
        if (!body.has("orderAddressId")) {
            throw new Backend.Fail(400, "Please choose a delivery address");
        }
        JsonObject address = s.get("addresses", "userLocationId", body.get("orderAddressId"), "No such address");
        String mode = body.has("orderPaymentMode") ? body.get("orderPaymentMode").getAsString() : "cod";
        BigDecimal total = total(b, user);
        if ("cod".equals(mode) && total.compareTo(COD_LIMIT) > 0) {
            throw new Backend.Fail(400, "COD not allowed for this order (ECODE-816)");
        }
        long orderId = s.nextId();
        JsonObject order = new JsonObject();
        order.addProperty("orderId", orderId);
        order.addProperty("userId", user);
        order.addProperty("storeId", 1);
        order.addProperty("paymentMode", mode);
        order.addProperty("paymentStatus", "cod".equals(mode) ? "COD" : "UNPAID");
        order.addProperty("createdAt", System.currentTimeMillis());
        order.addProperty("totalAmount", total);
        order.add("address", address.deepCopy());
        JsonArray suborders = new JsonArray();
        BigDecimal margin = BigDecimal.ZERO;
        List<String> images = new ArrayList<>();
        for (JsonObject row : rows) {
            CartItem item = cartItem(s, row);
            JsonObject sub = new JsonObject();
            sub.addProperty("suborderId", s.nextId());
            sub.addProperty("productId", item.getProductId());
            sub.addProperty("productVariantId", item.getProductVariantId());
            sub.addProperty("productName", item.getProductName());
            sub.addProperty("variantName", item.getProductVariantDescription());
            sub.addProperty("imageUrl", item.getThumbnailUrl());
            sub.addProperty("quantity", item.getProductQuantity());
            sub.addProperty("price", item.getProductOriginalPrice());
            sub.addProperty("margin", item.getResellerMargin());
            sub.addProperty("status", "cod".equals(mode) ? PLACED : "Payment Pending");
            suborders.add(sub);
            margin = margin.add(item.getResellerMargin().multiply(item.getProductQuantity()));
            images.add(item.getThumbnailUrl());
        }
        order.add("suborders", suborders);
        order.addProperty("margin", margin);
        JsonObject cart = cart(b, user);
        order.add("couponCode", cart.get("couponCode"));
        order.add("couponDiscount", cart.get("totalCouponDiscount"));
        BigDecimal credits = cart.get("creditsApplied").getAsBoolean() ? cart.get("totalCreditsAvailable").getAsBigDecimal()
                .min(cart.get("totalWholesaleCartSum").getAsBigDecimal().subtract(cart.get("totalCouponDiscount").getAsBigDecimal()))
                : BigDecimal.ZERO;
        if (credits.signum() > 0) {
            JsonObject debit = new JsonObject();
            debit.addProperty("storeId", storeOf(s, user));
            debit.addProperty("amount", credits);
            debit.addProperty("type", "debit");
            debit.addProperty("title", "Used Credits");
            debit.addProperty("description", "Used on order " + orderId);
            debit.addProperty("createdAt", now());
            s.add("walletTransactions", debit);
        }
        order.addProperty("credits", credits);
        s.remove("carts", cartRow(s, user));
        for (JsonObject row : rows) {
            s.remove("cartItems", row);
        }
        s.add("orders", order);
        Backend.log("order " + orderId + " placed, " + mode + ", " + order.get("paymentStatus").getAsString());
        OrderPlacedResponse answer = new OrderPlacedResponse();
        answer.setOrderId(orderId);
        answer.setTotalAmount(total);
        answer.setBuyerName(address.get("userName").getAsString());
        answer.setBuyerPhone(address.get("userMobileNumber").getAsString());
        answer.setRazorpayOrderid("order_" + orderId);
        answer.setProductImageUrls(images);
        // The message the seller shares with the buyer (on WhatsApp) that the order is placed.
        answer.setOrderSuccessShareMessage("Hi " + address.get("userName").getAsString() + ", your order #" + orderId + " of Rs. "
                + total.add(margin).setScale(0, java.math.RoundingMode.DOWN) + " is placed. We'll tell you when it ships.");
        return answer;
    }
}
