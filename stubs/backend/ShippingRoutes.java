package backend;

/*
 * The backend replacement's routes for the store's own orders, pickup and shipping, direct shipment and shipping
 * credits (see Backend): the order tabs and search, an order's details, status changes (accept, reject, ship,
 * deliver), the store's pickup addresses, the shippers with their charges and pickup slots, pickups and their
 * rescheduling, the buyer's address, self-shipped orders and the shipping-credit history and recharges. Shipping a
 * pickup takes its charge from the store's shipping credits; what is missing comes back as the amount due.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixneto.CustomerEntity;
import com.ixneto.ShippingAddressRequestModel;
import com.ixneto.SubOrderDetailEntity;
import com.ixneto.info.PincodeAvailability;
import com.ixneto.orders.AvailabilityShipping;
import com.ixneto.orders.AvailabilityShippingDetails;
import com.ixneto.orders.IxreRo;
import com.ixneto.orders.Order;
import com.ixneto.orders.OrderList;
import com.ixneto.orders.OrderTracking;
import com.ixneto.orders.PickupOrder;
import com.ixneto.orders.ShipperAvailability;
import com.ixneto.orders.ShipperBasicDetails;
import com.ixneto.orders.ShipperCharges;
import com.ixneto.orders.ShipperChargesRequestModel;
import com.ixneto.orders.ShipperDetails;
import com.ixneto.orders.ShipperDetailsResponseModel;
import com.ixneto.store.ListPickupAddressElement;
import com.ixneto.store.PickupAddress;
import com.ixneto.store.StorePolicy;
import com.ixneto.store.UserAddress;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.HashMap;

public final class ShippingRoutes {

    /** The order list's tabs (the status filter the app sends) and the order statuses each shows. */
    static final Map<String, List<String>> TABS = new HashMap<>();
    /** The statuses an order or suborder may move to from each status. */
    static final Map<String, List<String>> NEXT = new HashMap<>();

    static {
        TABS.put("new", Arrays.asList("pendingapproval"));
        TABS.put("approved", Arrays.asList("pendingshipment"));
        TABS.put("pickup", Arrays.asList("pendingpickup"));
        TABS.put("shipped", Arrays.asList("pendingdelivery"));
        TABS.put("settlement", Arrays.asList("delivered"));
        TABS.put("closed", Arrays.asList("canceled", "returned"));
        NEXT.put("pendingapproval", Arrays.asList("pendingshipment", "canceled"));
        NEXT.put("pendingshipment", Arrays.asList("pendingpickup", "pendingdelivery", "canceled"));
        NEXT.put("pendingpickup", Arrays.asList("pendingdelivery", "canceled"));
        NEXT.put("pendingdelivery", Arrays.asList("delivered"));
    }

    private ShippingRoutes() {
    }

    public static void register(Backend b) {
        State s = b.state;
        credits(b);
        directShip(b);

        // The order tabs: the store's orders in the tab's statuses, newest first, one page.
        Backend.Handler tab = call -> {
            call.userId();
            List<String> statuses = TABS.get(call.query("status"));
            if (statuses == null) {
                throw new Backend.Fail(400, "Unknown order status " + call.query("status"));
            }
            long store = call.queryLong("storeId", 0);
            OrderList list = page(b, s.rows("sellerOrders", r -> r.get("storeId").getAsLong() == store
                    && statuses.contains(r.get("orderStatus").getAsString())), call);
            // A store that owes its custom theme's charges is shown them (and whether a payment of them is open) instead.
            JsonObject shop = s.find("stores", "storeId", store);
            if (shop != null && shop.has("customThemeCharges") && shop.get("customThemeCharges").getAsDouble() > 0) {
                list.setCustomThemeCharges(shop.get("customThemeCharges").getAsBigDecimal());
                list.setCustomThemeChargesPaymentPending(!s.rows("customThemePayments", r -> r.get("storeId").getAsLong() == store
                        && "CREATED".equals(r.get("status").getAsString())).isEmpty());
            }
            return list;
        };
        b.on("GET", "orders/v2", tab);
        b.on("GET", "orders", tab);

        // Search: an order number, a date, a product, or the buyer's name or phone.
        b.on("GET", "orders/stores/{storeId}", call -> {
            long store = call.pathLong("storeId");
            String id = call.query("orderId"), date = call.query("orderDate"), product = call.query("productName");
            String name = call.query("buyerName"), phone = call.query("buyerPhoneNumber");
            return page(b, s.rows("sellerOrders", r -> r.get("storeId").getAsLong() == store
                    && (empty(id) || r.get("orderId").getAsString().equals(id))
                    && (empty(date) || r.get("orderTimestamp").getAsString().startsWith(date))
                    && (empty(product) || products(r).contains(product.toLowerCase()))
                    && (empty(name) || text(r, "orderCustomerName").toLowerCase().contains(name.toLowerCase()))
                    && (empty(phone) || text(r, "orderCustomerPhone").contains(phone))), call);
        });

        b.on("GET", "orders/{orderId}", call -> {
            call.userId();
            return details(b, order(s, call.path("orderId")));
        });

        b.on("PUT", "orders/{orderId}", call -> {
            call.userId();
            JsonObject order = order(s, call.path("orderId"));
            String from = order.get("orderStatus").getAsString();
            for (JsonElement sub : order.getAsJsonArray("suborders")) {
                if (from.equals(sub.getAsJsonObject().get("suborderStatus").getAsString())) {
                    move(sub.getAsJsonObject(), "suborderStatus", call);
                }
            }
            settle(order);
            return success("Order updated");
        });

        b.on("PUT", "orders/suborders/{suborderId}", call -> {
            call.userId();
            JsonObject order = orderOf(s, call.pathLong("suborderId"));
            move(suborder(order, call.pathLong("suborderId")), "suborderStatus", call);
            settle(order);
            return success("Suborder updated");
        });

        b.on("GET", "orders/cancellation/reasons/{orderId}", call -> {
            order(s, call.path("orderId"));
            JsonArray reasons = new JsonArray();
            for (String r : new String[]{"Product out of stock", "Unable to ship to the buyer's location",
                    "Buyer asked to cancel", "Others"}) {
                reasons.add(r);
            }
            return reasons;
        });

        b.on("PUT", "orders/{orderId}/stores/{storeId}/buyerAddress", call -> {
            call.userId();
            JsonObject order = order(s, call.path("orderId"));
            UserAddress address = call.body(UserAddress.class);
            if (empty(address.getUserAddress()) || empty(address.getUserPincode())) {
                throw new Backend.Fail(400, "Please enter the buyer's full address");
            }
            order.addProperty("orderCustomerName", address.getUserName());
            order.addProperty("orderCustomerPhone", address.getUserMobileNumber());
            order.addProperty("orderCustomerAddress", address.getUserAddress());
            order.addProperty("orderCustomerCity", address.getUserCity());
            order.addProperty("orderCustomerPincode", address.getUserPincode());
            return success("Buyer address updated");
        });

        b.on("POST", "orders/{orderId}/shipmentIds", call -> tracking(s, order(s, call.path("orderId")), call));
        b.on("POST", "shippers/orders/{orderId}/trackingId", call -> tracking(s, order(s, call.path("orderId")), call));
        b.on("POST", "shippers/suborders/{suborderId}/trackingId", call -> {
            JsonObject order = orderOf(s, call.pathLong("suborderId"));
            OrderTracking t = call.body(OrderTracking.class);
            JsonObject sub = suborder(order, call.pathLong("suborderId"));
            sub.addProperty("trackingNumber", t.getTrackingNumber());
            sub.addProperty("shippingPartner", t.getShippingPartner());
            return success("Tracking id saved");
        });

        b.on("GET", "stores/{storeId}/storePolicies", call -> {
            JsonObject policy = s.find("storePolicies", "storeId", call.path("storeId"));
            return policy == null ? new StorePolicy() : s.as(policy, StorePolicy.class);
        });

        // Pickup addresses of the store.
        b.on("GET", "stores/{storeId}/pickupAddresses", call -> {
            ListPickupAddressElement list = new ListPickupAddressElement();
            List<PickupAddress> addresses = new ArrayList<>();
            for (JsonObject row : s.rows("pickupAddresses", r -> r.get("storeId").getAsString().equals(call.path("storeId")))) {
                addresses.add(s.as(row, PickupAddress.class));
            }
            list.setElements(addresses);
            return list;
        });
        b.on("POST", "stores/{storeId}/pickupAddresses", call -> {
            JsonObject row = pickupAddress(s, call);
            row.addProperty("pickupLocationId", s.nextId());
            row.addProperty("storeId", call.pathLong("storeId"));
            s.add("pickupAddresses", row);
            return s.as(row, PickupAddress.class);
        });
        b.on("PUT", "stores/{storeId}/pickupAddresses/{pickupLocationId}", call -> {
            JsonObject old = s.get("pickupAddresses", "pickupLocationId", call.path("pickupLocationId"), "No such pickup address");
            JsonObject row = pickupAddress(s, call);
            for (Map.Entry<String, JsonElement> e : row.entrySet()) {
                if (!e.getKey().equals("pickupLocationId") && !e.getKey().equals("storeId")) {
                    old.add(e.getKey(), e.getValue());
                }
            }
            return s.as(old, PickupAddress.class);
        });

        // A pickup address removed from the store's (the pickup address list's delete).
        b.on("DELETE", "stores/{storeId}/pickupAddresses/{pickupLocationId}", call -> {
            call.userId();
            JsonObject row = s.get("pickupAddresses", "pickupLocationId", call.path("pickupLocationId"), "No such pickup address");
            if (!row.get("storeId").getAsString().equals(call.path("storeId"))) {
                throw new Backend.Fail(403, "This pickup address is another store's");
            }
            s.remove("pickupAddresses", row);
            // As the list does, the next address of the store takes the place of a removed default.
            List<JsonObject> left = s.rows("pickupAddresses", r -> r.get("storeId").getAsString().equals(call.path("storeId")));
            if (row.has("status") && "default".equals(row.get("status").getAsString()) && !left.isEmpty()) {
                left.get(0).addProperty("status", "default");
            }
            return success("Address deleted");
        });

        b.on("GET", "shippers/pincode/{pincode}", call -> {
            JsonObject pin = s.get("pincodes", "pincode", call.path("pincode"), "We don't deliver to this pincode yet");
            JsonObject answer = new JsonObject();
            answer.addProperty("city", pin.get("city").getAsString());
            return b.gson.fromJson(answer, PincodeAvailability.class);
        });

        b.on("POST", "shippers/availability", call -> {
            AvailabilityShipping asked = call.body(AvailabilityShipping.class);
            boolean served = s.find("pincodes", "pincode", asked.getBuyerPincode()) != null;
            AvailabilityShippingDetails answer = new AvailabilityShippingDetails();
            answer.setBuyerPincode(asked.getBuyerPincode());
            answer.setPaymentMode(asked.getPaymentMode());
            answer.setShop101ShippingAvailable(String.valueOf(served));
            answer.setMaxCodAmount(new BigDecimal(50000));
            return answer;
        });

        b.on("GET", "shippers/all", call -> {
            JsonArray names = new JsonArray();
            for (JsonElement e : s.table("shippers")) {
                names.add(e.getAsJsonObject().get("shipperName").getAsString());
            }
            return names;
        });

        // The shippers that can pick the order up, each with its charges for every package weight.
        b.on("GET", "shippers/orders/{orderId}", call -> shippers(b, order(s, call.path("orderId")), call));
        b.on("GET", "shippers/suborders/{suborderId}", call -> shippers(b, orderOf(s, call.pathLong("suborderId")), call));
        b.on("POST", "shippers/orders/{orderId}/shippingCharges/all", call -> charges(b, order(s, call.path("orderId")), call));
        b.on("POST", "shippers/suborders/{suborderId}/shippingCharges/all", call -> charges(b, orderOf(s, call.pathLong("suborderId")), call));

        b.on("GET", "shippers/{shipperId}/availabilityOn", call ->
                availability(shipper(s, call.pathLong("shipperId")), call.query("date")));

        // A pickup: the charge comes off the store's shipping credits, or the amount missing is due.
        b.on("POST", "shippers/orders/{orderId}/pickup/v1", call -> pickup(b, order(s, call.path("orderId")), null, call));
        b.on("POST", "shippers/suborders/{suborderId}/pickup/v1", call -> {
            JsonObject order = orderOf(s, call.pathLong("suborderId"));
            return pickup(b, order, suborder(order, call.pathLong("suborderId")), call);
        });

        b.on("GET", "shippers/orders/{orderId}/rescheduledPickup", call ->
                pickupShipper(b, order(s, call.path("orderId")).getAsJsonArray("suborders").get(0).getAsJsonObject()));
        b.on("GET", "shippers/suborders/{suborderId}/rescheduledPickup", call ->
                pickupShipper(b, suborder(orderOf(s, call.pathLong("suborderId")), call.pathLong("suborderId"))));
        b.on("POST", "shippers/orders/{orderId}/rescheduledPickup", call -> {
            JsonObject order = order(s, call.path("orderId"));
            for (JsonElement sub : order.getAsJsonArray("suborders")) {
                reschedule(b, sub.getAsJsonObject(), call);
            }
            return success("success");
        });
        b.on("POST", "shippers/suborders/{suborderId}/rescheduledPickup", call -> {
            reschedule(b, suborder(orderOf(s, call.pathLong("suborderId")), call.pathLong("suborderId")), call);
            return success("success");
        });

        // A reseller's order of a wholesaler's goods ("isWholesaleOrder"), or one suborder of it, cancelled with the reason
        // picked; and a buyer's shipped order that the seller asks to speed up: the issue is kept, and the order shows it.
        Backend.Handler cancelResold = call -> {
            call.userId();
            String suborderId = call.path("suborderId");
            JsonObject order = suborderId == null ? order(s, call.path("orderId")) : orderOf(s, Long.parseLong(suborderId));
            if (!order.has("isWholesaleOrder") || !order.get("isWholesaleOrder").getAsBoolean()) {
                throw new Backend.Fail(400, "Only an order of a wholesaler's products is cancelled this way");
            }
            if (empty(call.query("reason"))) {
                throw new Backend.Fail(400, "Please choose a reason");
            }
            int cancelled = 0;
            for (JsonElement e : order.getAsJsonArray("suborders")) {
                JsonObject sub = e.getAsJsonObject();
                if ((suborderId == null || sub.get("suborderId").getAsString().equals(suborderId))
                        && NEXT.getOrDefault(sub.get("suborderStatus").getAsString(), new ArrayList<>()).contains("canceled")) {
                    sub.addProperty("suborderStatus", "canceled");
                    sub.addProperty("cancellationReason", call.query("reason"));
                    sub.addProperty("cancellationComment", call.query("comment"));
                    cancelled++;
                }
            }
            if (cancelled == 0) {
                throw new Backend.Fail(400, "This order has shipped and can no longer be cancelled");
            }
            settle(order);
            return success(suborderId == null ? "Order cancelled" : "Suborder cancelled");
        };
        b.on("PUT", "orders/cancellation/reseller/{orderId}", cancelResold);
        b.on("PUT", "orders/cancellation/reseller/suborders/{suborderId}", cancelResold);
        b.on("POST", "orders/{orderId}/issue", call -> {
            JsonObject order = order(s, call.path("orderId"));
            com.ixneto.ExpressDeliveryRequestModal issue = call.body(com.ixneto.ExpressDeliveryRequestModal.class);
            if (!order.has("canRaiseQuery") || !order.get("canRaiseQuery").getAsBoolean() || empty(issue.getIssueType())) {
                throw new Backend.Fail(400, "A query can't be raised for this order");
            }
            JsonObject row = call.json();
            row.add("orderId", order.get("orderId"));
            row.addProperty("createdAt", System.currentTimeMillis());
            s.add("orderIssues", row);
            order.addProperty("isTicketRaised", true);
            return success("Your request is received");
        });

        // Weight disputes, returns, the non-returnable categories and the orders' details by mail.
        // A weight dispute ("weightDisputes"): the shipper's measure of a shipped suborder against the seller's; each charge
        // is the shipper's rate for the weight that counts (the larger of the dead and the volumetric weight).
        b.on("GET", "shippers/stores/{storeId}/weightDispute", call -> {
            long store = call.pathLong("storeId");
            List<JsonObject> rows = s.rows("weightDisputes", r -> r.get("storeId").getAsLong() == store);
            JsonArray page = new JsonArray();
            int offset = (int) call.queryLong("offset", 0), limit = (int) call.queryLong("limit", 10);
            for (int i = offset; i < rows.size() && i < offset + limit; i++) {
                page.add(weightDispute(b, rows.get(i)));
            }
            return page;
        });
        b.on("PUT", "shippers/orders/weightDispute", call -> settleDisputes(b, call, "orderId"));
        b.on("PUT", "shippers/suborders/weightDispute", call -> settleDisputes(b, call, "suborderId"));

        // A return of a resold suborder once delivered: its reason and quantity, then the pictures of the product.
        b.on("POST", "orders/suborders/{suborderId}/reversePickup", call -> {
            JsonObject order = orderOf(s, call.pathLong("suborderId"));
            JsonObject sub = suborder(order, call.pathLong("suborderId"));
            JsonObject asked = call.json();
            long quantity = asked.has("quantity") ? asked.get("quantity").getAsLong() : 0;
            if (!"delivered".equals(text(sub, "suborderStatus")) || !sub.has("returnEligible") || !sub.get("returnEligible").getAsBoolean()) {
                throw new Backend.Fail(400, "This order can no longer be returned");
            }
            if (empty(text(asked, "reason")) || quantity <= 0 || quantity > sub.get("suborderQuantity").getAsLong()) {
                throw new Backend.Fail(400, "Please choose a reason and a quantity up to the quantity ordered");
            }
            sub.addProperty("suborderStatus", "reversepickupapproved");
            sub.addProperty("returnEligible", false);
            sub.addProperty("returnReason", text(asked, "reason"));
            sub.addProperty("returnQuantity", quantity);
            settle(order);
            return success("Success");
        });
        b.on("POST", "orders/suborders/{suborderId}/reversePickupImages", call -> {
            call.userId();
            JsonObject sub = suborder(orderOf(s, call.pathLong("suborderId")), call.pathLong("suborderId"));
            if (!"reversepickupapproved".equals(text(sub, "suborderStatus"))) {
                throw new Backend.Fail(400, "Please ask for the return first");
            }
            List<byte[]> images = parts(call);
            if (images.isEmpty()) {
                throw new Backend.Fail(400, "Please add a picture of the product");
            }
            JsonArray kept = new JsonArray();
            for (byte[] image : images) {
                kept.add(java.util.Base64.getEncoder().encodeToString(image));
            }
            sub.add("returnImages", kept);
            return success("Success");
        });

        b.on("GET", "admin/Category/NonReturnableCategoryList", call -> {
            JsonObject answer = new JsonObject();
            answer.add("listElements", s.table("nonReturnableCategories"));
            return answer;
        });

        // The store's open orders with what they owe, written to the store's email (kept in "mails", where a mail would go).
        b.on("POST", "saas/stores/{storeId}/customThemeCharges/mailOrderDetails", call -> {
            call.userId();
            JsonObject store = s.get("stores", "storeId", call.path("storeId"), "No such store");
            if (empty(text(store, "storeEmail"))) {
                throw new Backend.Fail(400, "Please add your email to your store first");
            }
            StringBuilder body = new StringBuilder("Custom theme charges due: " + text(store, "customThemeCharges") + "\n");
            for (JsonObject order : s.rows("sellerOrders", r -> r.get("storeId").getAsLong() == store.get("storeId").getAsLong()
                    && r.get("orderStatus").getAsString().startsWith("pending"))) {
                body.append(text(order, "orderId")).append(' ').append(text(order, "orderCustomerName")).append(' ')
                        .append(text(order, "orderAmount")).append(' ').append(text(order, "orderPaymentMode")).append('\n');
            }
            JsonObject mail = new JsonObject();
            mail.addProperty("to", text(store, "storeEmail"));
            mail.addProperty("subject", "Your orders' payment details");
            mail.addProperty("body", body.toString());
            s.add("mails", mail);
            Backend.log("mail to " + text(store, "storeEmail") + ": " + body);
            return success("Success");
        });
    }

    /** A weight dispute as the list shows it: its suborder, the shipper, and each side's weight and charge. */
    static JsonObject weightDispute(Backend b, JsonObject row) {
        State s = b.state;
        JsonObject order = orderOf(s, row.get("suborderId").getAsLong());
        JsonObject sub = suborder(order, row.get("suborderId").getAsLong());
        JsonObject shipper = shipper(s, row.get("shipperId").getAsLong());
        boolean cod = "COD".equalsIgnoreCase(text(order, "orderPaymentMode"));
        long dead = row.get("deadWeight").getAsLong(), declared = row.get("pickupWeight").getAsLong();
        long measured = Math.max(dead, volumetric(row.getAsJsonObject("actualDimensions")));
        JsonObject d = row.deepCopy();
        d.addProperty("orderId", order.get("orderId").getAsLong());
        d.addProperty("numberOfSuborders", order.getAsJsonArray("suborders").size());
        d.addProperty("productId", sub.get("productId").getAsLong());
        d.addProperty("productName", text(sub, "suborderProductName"));
        d.addProperty("shippingPartner", text(shipper, "shipperName"));
        d.addProperty("trackingNumber", text(sub, "trackingNumber"));
        d.addProperty("weightConsidered", measured);
        d.add("shipperShippingCharge", charge(shipper, Math.max(500, Math.max(declared, volumetric(row.getAsJsonObject("dimensions")))), cod).get("shippingCharge"));
        d.add("actualShipperShippingCharge", charge(shipper, Math.max(500, measured), cod).get("shippingCharge"));
        d.add("shipperCodCharge", charge(shipper, measured, cod).get("codCharge"));
        return d;
    }

    static long volumetric(JsonObject dimensions) {
        return dimensions == null ? 0 : (long) (dimensions.get("length").getAsDouble() * dimensions.get("breadth").getAsDouble()
                * dimensions.get("height").getAsDouble() / 5d);
    }

    /**
     * Settles the store's weight disputes of the orders or suborders sent: disputed (the shipper measures again), the
     * difference agreed to (taken from the shipping credits), or a dispute called off.
     */
    static JsonObject settleDisputes(Backend b, Backend.Call call, String field) {
        State s = b.state;
        long user = call.userId();
        long store = s.get("users", "userId", user, "No such user").get("storeId").getAsLong();
        boolean disputed = Boolean.parseBoolean(call.query("isDisputed")), agreed = Boolean.parseBoolean(call.query("agreed"));
        JsonObject sent = call.json();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement id : sent.has("listElements") ? sent.getAsJsonArray("listElements") : new JsonArray()) {
            List<JsonObject> found = s.rows("weightDisputes", r -> r.get("storeId").getAsLong() == store
                    && id.getAsLong() == (field.equals("orderId") ? orderOf(s, r.get("suborderId").getAsLong()).get("orderId").getAsLong()
                    : r.get("suborderId").getAsLong()));
            if (found.isEmpty()) {
                throw new Backend.Fail(404, "No weight dispute for " + id.getAsString());
            }
            rows.addAll(found);
        }
        if (rows.isEmpty() || disputed && agreed) {
            throw new Backend.Fail(400, "Please choose the orders to settle");
        }
        for (JsonObject row : rows) {
            if (row.get("hasSellerAgreedToPayDifference").getAsBoolean()) {
                throw new Backend.Fail(400, "The difference of this order is paid already");
            }
            if (!disputed && !agreed && !row.get("isDisputed").getAsBoolean()) {
                throw new Backend.Fail(400, "This order has no dispute to cancel");
            }
        }
        for (JsonObject row : rows) {
            row.addProperty("isDisputed", disputed);
            row.addProperty("hasSellerAgreedToPayDifference", agreed);
            if (agreed) {
                JsonObject d = weightDispute(b, row);
                JsonObject used = new JsonObject();
                used.addProperty("storeId", store);
                used.addProperty("typeOfOperation", "USED");
                used.addProperty("amount", d.get("actualShipperShippingCharge").getAsLong() - d.get("shipperShippingCharge").getAsLong());
                used.addProperty("timestamp", System.currentTimeMillis());
                used.addProperty("remarks", "Weight difference for order " + d.get("orderId").getAsString());
                s.add("shippingCredits", used);
            }
        }
        return success("Success");
    }

    /** The contents of each part of a multipart upload. */
    static List<byte[]> parts(Backend.Call call) {
        String type = String.valueOf(call.header("Content-Type"));
        List<byte[]> parts = new ArrayList<>();
        if (!type.contains("boundary=")) {
            return parts;
        }
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes();
        int at = CreativeRoutes.indexOf(call.bytes, boundary, 0);
        while (at >= 0) {
            int start = CreativeRoutes.indexOf(call.bytes, "\r\n\r\n".getBytes(), at);
            int next = start < 0 ? -1 : CreativeRoutes.indexOf(call.bytes, boundary, start);
            if (next < 0) {
                break;
            }
            if (next - 2 > start + 4) {
                parts.add(Arrays.copyOfRange(call.bytes, start + 4, next - 2));
            }
            at = next;
        }
        return parts;
    }

    /** Shipping credits: the balance and the history, and recharges that wait for their payment. */
    static void credits(Backend b) {
        State s = b.state;
        b.on("GET", "stores/{storeId}/belvoDex/history", call -> {
            long store = call.pathLong("storeId");
            List<JsonObject> rows = s.rows("shippingCredits", r -> r.get("storeId").getAsLong() == store);
            rows.sort(Comparator.comparing((JsonObject r) -> r.get("timestamp").getAsLong()).reversed());
            long added = 0, used = 0, pending = 0;
            for (JsonObject r : rows) {
                String type = text(r, "typeOfOperation");
                long amount = r.get("amount").getAsLong();
                added += "RECHARGE".equals(type) || "REFUND".equals(type) ? amount : 0;
                used += "USED".equals(type) ? amount : 0;
                pending += "IN_PROCESS".equals(type) ? amount : 0;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("availableCredits", added - used);
            answer.addProperty("usableCredits", added - used);
            answer.addProperty("totalCreditsHold", 0);
            answer.addProperty("totalRecharge", added);
            answer.addProperty("totalAdded", added);
            answer.addProperty("totalUsed", used);
            answer.addProperty("totalInProcess", pending);
            JsonArray history = new JsonArray();
            int offset = (int) call.queryLong("offset", 0), limit = (int) call.queryLong("limit", 20);
            for (int i = offset; i < rows.size() && i < offset + limit; i++) {
                history.add(rows.get(i));
            }
            answer.add("belvoDexHistory", history);
            return answer;
        });
        // A recharge waits, in process, for the payment that the app opens; it counts only once paid.
        b.on("POST", "stores/{storeId}/belvoDex/recharges/razorpay", call -> {
            call.userId();
            BigDecimal amount = new BigDecimal(call.query("amount"));
            if (amount.signum() <= 0) {
                throw new Backend.Fail(400, "Please enter an amount to recharge");
            }
            long id = s.nextId();
            JsonObject row = new JsonObject();
            row.addProperty("rechargeId", id);
            row.addProperty("storeId", call.pathLong("storeId"));
            row.addProperty("typeOfOperation", "IN_PROCESS");
            row.addProperty("amount", amount.longValue());
            row.addProperty("timestamp", System.currentTimeMillis());
            row.addProperty("remarks", "Recharge");
            row.addProperty("razorpayOrderId", "order_" + Long.toHexString(s.nextId() * 7919L));
            boolean first = s.rows("shippingCredits", r -> r.get("storeId").getAsLong() == call.pathLong("storeId")
                    && "RECHARGE".equals(text(r, "typeOfOperation"))).isEmpty();
            s.add("shippingCredits", row);
            JsonObject answer = new JsonObject();
            answer.addProperty("razorpayOrderId", row.get("razorpayOrderId").getAsString());
            answer.addProperty("notes", "Shipping credits recharge of " + amount);
            answer.addProperty("belvoDexPaymentId", id);
            answer.addProperty("isFirstRecharge", first);
            return answer;
        });
        b.on("PUT", "belvoDex/recharges/{rechargeId}/razorpay/cancel", call -> {
            JsonObject row = s.get("shippingCredits", "rechargeId", call.path("rechargeId"), "No such recharge");
            if (!"IN_PROCESS".equals(text(row, "typeOfOperation"))) {
                throw new Backend.Fail(400, "This recharge is already closed");
            }
            row.addProperty("typeOfOperation", "FAILED");
            row.addProperty("remarks", "Recharge not paid");
            return success("success");
        });
    }

    /** Direct shipment: the seller's buyer addresses, and an order the seller enters to ship it. */
    static void directShip(Backend b) {
        State s = b.state;
        b.on("GET", "users/{userId}/shippingAddresses", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject row : s.rows("buyerAddresses", r -> r.get("userId").getAsString().equals(call.path("userId")))) {
                list.add(b.gson.toJsonTree(s.as(row, ShippingAddressRequestModel.class)));
            }
            JsonObject answer = new JsonObject();
            answer.add("shippingAddresses", list);
            return answer;
        });
        b.on("POST", "users/{userId}/shippingAddresses", call -> {
            JsonObject row = buyerAddress(call);
            row.addProperty("userLocationId", s.nextId());
            row.addProperty("userId", call.pathLong("userId"));
            s.add("buyerAddresses", row);
            return success("success");
        });
        b.on("PUT", "users/{userId}/shippingAddresses/{id}", call -> {
            JsonObject old = s.get("buyerAddresses", "userLocationId", call.path("id"), "No such address");
            for (Map.Entry<String, JsonElement> e : buyerAddress(call).entrySet()) {
                if (!e.getKey().equals("userLocationId")) {
                    old.add(e.getKey(), e.getValue());
                }
            }
            return success("success");
        });
        b.on("DELETE", "users/{userId}/shippingAddresses/{id}", call -> {
            s.remove("buyerAddresses", s.get("buyerAddresses", "userLocationId", call.path("id"), "No such address"));
            return success("success");
        });
        b.on("GET", "shippers/different/rto/address/eligible", call -> {
            JsonArray names = new JsonArray();
            for (JsonObject shipper : s.rows("shippers", r -> r.has("differentRto") && r.get("differentRto").getAsBoolean())) {
                names.add(shipper.get("shipperName").getAsString());
            }
            JsonObject answer = new JsonObject();
            answer.add("shippersName", names);
            return answer;
        });
        // The seller's own order: to the buyer address chosen, accepted already, waiting to be shipped. The older form
        // sends no quantity: one piece.
        b.on("POST", "orders/v2/stores/{storeId}/selfOrders", call -> {
            long user = call.userId();
            IxreRo asked = call.body(IxreRo.class);
            asked.setProductQuantity(asked.getProductQuantity() == null ? 1 : asked.getProductQuantity());
            JsonObject buyer = s.get("buyerAddresses", "userLocationId", asked.getOrderAddressId(), "Please choose the buyer's address");
            if (empty(asked.getProductName()) || asked.getProductPrice() == null || asked.getProductPrice().signum() <= 0
                    || asked.getProductQuantity() <= 0) {
                throw new Backend.Fail(400, "Please enter the product's name, price and quantity");
            }
            long store = call.pathLong("storeId");
            boolean first = s.rows("sellerOrders", r -> r.get("storeId").getAsLong() == store && r.has("selfOrder")).isEmpty();
            JsonObject order = new JsonObject();
            order.addProperty("orderId", 2600000000L + s.nextId());
            order.addProperty("storeId", store);
            order.addProperty("selfOrder", true);
            order.addProperty("orderStatus", "pendingshipment");
            order.addProperty("orderTimestamp", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
            BigDecimal amount = asked.getProductPrice().multiply(new BigDecimal(asked.getProductQuantity()));
            order.addProperty("orderAmount", amount);
            order.addProperty("orderPaymentMode", empty(asked.getOrderPaymentMode()) ? "cod" : asked.getOrderPaymentMode());
            order.addProperty("orderCustomerName", text(buyer, "userName"));
            order.addProperty("orderCustomerPhone", text(buyer, "userMobileNumber"));
            order.addProperty("orderCustomerAddress", (text(buyer, "userAddress") + " " + text(buyer, "userAddressLine2")).trim());
            order.addProperty("orderCustomerCity", text(buyer, "userCity"));
            order.addProperty("orderCustomerPincode", text(buyer, "userPincode"));
            JsonObject sub = new JsonObject();
            sub.addProperty("suborderId", s.nextId());
            sub.addProperty("suborderProductName", asked.getProductName());
            sub.addProperty("suborderQuantity", asked.getProductQuantity());
            sub.addProperty("suborderPrice", asked.getProductPrice());
            sub.addProperty("subCategoryName", asked.getProductCategoryName());
            sub.addProperty("suborderStatus", "pendingshipment");
            JsonArray subs = new JsonArray();
            subs.add(sub);
            order.add("suborders", subs);
            s.add("sellerOrders", order);
            JsonObject answer = b.gson.toJsonTree(summary(b, order)).getAsJsonObject();
            answer.addProperty("isFirstOrder", first);
            return answer;
        });
    }

    static JsonObject buyerAddress(Backend.Call call) {
        ShippingAddressRequestModel asked = call.body(ShippingAddressRequestModel.class);
        if (empty(asked.getUserName()) || empty(asked.getUserAddress()) || empty(asked.getUserPincode())) {
            throw new Backend.Fail(400, "Please enter the buyer's name, address and pincode");
        }
        return call.backend.gson.toJsonTree(asked).getAsJsonObject();
    }

    static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }

    static String text(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
    }

    static String products(JsonObject order) {
        StringBuilder names = new StringBuilder();
        for (JsonElement sub : order.getAsJsonArray("suborders")) {
            names.append(text(sub.getAsJsonObject(), "suborderProductName").toLowerCase()).append('\n');
        }
        return names.toString();
    }

    static JsonObject success(String status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        return answer;
    }

    static JsonObject order(State s, String orderId) {
        return s.get("sellerOrders", "orderId", orderId, "No such order");
    }

    static JsonObject orderOf(State s, long suborderId) {
        for (JsonObject order : s.rows("sellerOrders", r -> true)) {
            for (JsonElement sub : order.getAsJsonArray("suborders")) {
                if (sub.getAsJsonObject().get("suborderId").getAsLong() == suborderId) {
                    return order;
                }
            }
        }
        throw new Backend.Fail(404, "No such suborder");
    }

    static JsonObject suborder(JsonObject order, long suborderId) {
        for (JsonElement sub : order.getAsJsonArray("suborders")) {
            if (sub.getAsJsonObject().get("suborderId").getAsLong() == suborderId) {
                return sub.getAsJsonObject();
            }
        }
        throw new Backend.Fail(404, "No such suborder");
    }

    /** The order as the list shows it: its suborder count, and whether its suborders differ in status. */
    static Order summary(Backend b, JsonObject row) {
        Order order = b.state.as(row, Order.class);
        JsonArray subs = row.getAsJsonArray("suborders");
        order.setNumberOfSubOrders(subs.size());
        String first = subs.get(0).getAsJsonObject().get("suborderStatus").getAsString();
        for (JsonElement sub : subs) {
            if (!sub.getAsJsonObject().get("suborderStatus").getAsString().equals(first)) {
                order.setMultipleStatus(true);
            }
        }
        CustomerEntity customer = new CustomerEntity();
        customer.setUserName(text(row, "orderCustomerName"));
        customer.setUserMobileNumber(text(row, "orderCustomerPhone"));
        customer.setUserAddress(text(row, "orderCustomerAddress"));
        customer.setUserPincode(text(row, "orderCustomerPincode"));
        order.setCustomerEntity(customer);
        return order;
    }

    static OrderList page(Backend b, List<JsonObject> rows, Backend.Call call) {
        rows.sort(Comparator.comparing((JsonObject r) -> r.get("orderTimestamp").getAsString()).reversed());
        int offset = (int) call.queryLong("offset", 0), limit = (int) call.queryLong("limit", 10);
        List<Order> orders = new ArrayList<>();
        for (int i = offset; i < rows.size() && i < offset + limit; i++) {
            orders.add(summary(b, rows.get(i)));
        }
        OrderList list = new OrderList();
        list.setNumOrders(rows.size());
        list.setOrders(orders);
        return list;
    }

    static JsonObject details(Backend b, JsonObject row) {
        JsonObject answer = new JsonObject();
        answer.add("orderDetails", b.gson.toJsonTree(summary(b, row)));
        JsonArray subs = new JsonArray(), resold = new JsonArray();
        for (JsonElement sub : row.getAsJsonArray("suborders")) {
            JsonObject entity = b.gson.toJsonTree(b.state.as(sub.getAsJsonObject(), SubOrderDetailEntity.class)).getAsJsonObject();
            entity.addProperty("storeId", row.get("storeId").getAsLong());
            // Nothing is charged, and no shipper, day or slot is set, until a pickup is booked.
            for (String charge : new String[]{"codCharge", "shippingCharge"}) {
                if (!entity.has(charge)) {
                    entity.addProperty(charge, 0);
                }
            }
            for (String pickup : new String[]{"shippingPartner", "pickupDate", "pickupTimeslot"}) {
                if (!entity.has(pickup)) {
                    entity.addProperty(pickup, "");
                }
            }
            // A suborder resold from a supplier's catalog is listed apart (its return goes through the supplier).
            (sub.getAsJsonObject().has("resold") ? resold : subs).add(entity);
        }
        boolean wholesale = row.has("isWholesaleOrder") && row.get("isWholesaleOrder").getAsBoolean();
        answer.add("suborderDetailsList", wholesale ? new JsonArray() : subs);
        if (wholesale) {
            resold.addAll(subs);
        }
        answer.add("resellSuborderDetailsList", resold);
        answer.add("wholesaleSuborderDetailsList", new JsonArray());
        answer.addProperty("orderPaymentMode", text(row, "orderPaymentMode"));
        answer.addProperty("isOrderBlocked", StoreRoutes.gstBlocked(b.state, row.get("storeId").getAsLong()));
        JsonObject fix = new JsonObject();
        fix.addProperty("isValidAddress", !text(row, "orderCustomerAddress").isEmpty()
                && text(row, "orderCustomerPincode").matches("\\d{6}"));
        answer.add("delhiveryAddFixDetails", fix);
        return answer;
    }

    /** Moves an order or suborder to the status the call asks for, when that is its next step. */
    static void move(JsonObject row, String field, Backend.Call call) {
        String from = row.get(field).getAsString(), to = call.query("value");
        if (!"status".equals(call.query("update")) || !NEXT.getOrDefault(from, new ArrayList<>()).contains(to)) {
            throw new Backend.Fail(400, "This order can't be moved from " + from + " to " + to);
        }
        row.addProperty(field, to);
        if ("canceled".equals(to)) {
            row.addProperty("cancellationReason", String.valueOf(call.query("reason")));
            row.addProperty("cancellationComment", call.query("comment"));
        }
        if ("pendingshipment".equals(to)) {
            row.addProperty("shippingTimeHours", call.queryLong("numOfHours", 0));
        }
    }

    /** The order's status follows its suborders: the earliest status of those still open, or their common one. */
    static void settle(JsonObject order) {
        List<String> flow = Arrays.asList("pendingapproval", "pendingshipment", "pendingpickup", "pendingdelivery",
                "delivered", "returned", "canceled");
        String status = null;
        for (JsonElement sub : order.getAsJsonArray("suborders")) {
            String s = sub.getAsJsonObject().get("suborderStatus").getAsString();
            if (status == null || flow.indexOf(s) < flow.indexOf(status)) {
                status = s;
            }
        }
        order.addProperty("orderStatus", status);
    }

    static Object tracking(State s, JsonObject order, Backend.Call call) {
        OrderTracking t = call.body(OrderTracking.class);
        for (JsonElement sub : order.getAsJsonArray("suborders")) {
            sub.getAsJsonObject().addProperty("trackingNumber", t.getTrackingNumber());
            sub.getAsJsonObject().addProperty("shippingPartner", t.getShippingPartner());
        }
        return success("Tracking id saved");
    }

    static JsonObject pickupAddress(State s, Backend.Call call) {
        PickupAddress asked = call.body(PickupAddress.class);
        if (empty(asked.getPickupAddressLine1()) || empty(asked.getPickupPincode())) {
            throw new Backend.Fail(400, "Please enter the pickup address and pincode");
        }
        return call.backend.gson.toJsonTree(asked).getAsJsonObject();
    }

    static JsonObject shipper(State s, long shipperId) {
        return s.get("shippers", "shipperId", shipperId, "No such shipper");
    }

    /** The next three days on which the shipper picks up, from tomorrow. */
    static List<String> dates() {
        List<String> dates = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            dates.add(LocalDate.now().plusDays(i).toString());
        }
        return dates;
    }

    static ShipperAvailability availability(JsonObject shipper, String date) {
        ShipperAvailability a = new ShipperAvailability();
        a.setShipperId(shipper.get("shipperId").getAsLong());
        a.setShippingDate(empty(date) ? dates().get(0) : date);
        List<String> slots = new ArrayList<>();
        if (dates().contains(a.getShippingDate())) {
            for (JsonElement slot : shipper.getAsJsonArray("timeSlots")) {
                slots.add(slot.getAsString());
            }
        }
        a.setTimeSlots(slots);
        return a;
    }

    /** A shipper's charge for a package: a base, a rate per 500 g, and the cash-on-delivery fee. */
    static JsonObject charge(JsonObject shipper, long grams, boolean cod) {
        JsonObject c = new JsonObject();
        long shipping = shipper.get("baseCharge").getAsLong() + shipper.get("chargePer500g").getAsLong() * ((grams + 499) / 500 - 1);
        long codFee = cod ? shipper.get("codCharge").getAsLong() : 0;
        c.addProperty("shipperId", shipper.get("shipperId").getAsLong());
        c.addProperty("weightUsed", grams);
        c.addProperty("shippingCharge", shipping);
        c.addProperty("codCharge", codFee);
        c.addProperty("totalShipmentCharges", shipping + codFee);
        return c;
    }

    static JsonObject shippers(Backend b, JsonObject order, Backend.Call call) {
        State s = b.state;
        if (s.find("pincodes", "pincode", call.query("pickupPincode")) == null) {
            throw new Backend.Fail(400, "Pickup is not available from pincode " + call.query("pickupPincode"));
        }
        boolean cod = "COD".equalsIgnoreCase(text(order, "orderPaymentMode"));
        JsonArray list = new JsonArray();
        for (JsonElement e : s.table("shippers")) {
            list.add(b.gson.toJsonTree(shipperDetails(b, e.getAsJsonObject(), cod)));
        }
        JsonObject answer = new JsonObject();
        answer.add("shipperDetailList", list);
        JsonObject user = s.find("users", "storeId", order.get("storeId").getAsLong());
        answer.addProperty("userEmail", user == null ? "" : text(user, "userEmail"));
        // A store whose "kycRequired" flag is on gives its KYC (the PAN card of its bank account) before it ships, and
        // waits while the server's team has not verified the account that it was given with.
        JsonObject store = s.find("stores", "storeId", order.get("storeId").getAsLong());
        JsonObject bank = s.find("bankAccounts", "storeId", order.get("storeId").getAsLong());
        boolean kyc = store != null && store.has("kycRequired") && store.get("kycRequired").getAsBoolean();
        boolean pan = bank != null && (bank.has("panCardUrl") || bank.has("panCardUrlPng"));
        answer.addProperty("kycMandatory", kyc && !pan);
        answer.addProperty("waitForKycVerification", kyc && pan && !"verified".equals(text(bank, "accountVerificationStatus")));
        return b.gson.toJsonTree(b.gson.fromJson(answer, ShipperDetailsResponseModel.class)).getAsJsonObject();
    }

    /** Each asked shipper's charges for the package: the larger of its dead and its volumetric weight counts. */
    static JsonObject charges(Backend b, JsonObject order, Backend.Call call) {
        ShipperChargesRequestModel asked = call.body(ShipperChargesRequestModel.class);
        long grams = Math.max(asked.getPickupWeight(), asked.getDimensions() == null ? 0 : asked.getDimensions().getShippingVolumetricWeight());
        JsonArray list = new JsonArray();
        for (ShipperBasicDetails shipper : asked.getShipperBasicDetails()) {
            list.add(charge(shipper(b.state, shipper.getShipperId()), Math.max(500, grams), "COD".equalsIgnoreCase(text(order, "orderPaymentMode"))));
        }
        JsonObject answer = new JsonObject();
        answer.add("shipperChargesList", list);
        return answer;
    }

    static ShipperDetails shipperDetails(Backend b, JsonObject shipper, boolean cod) {
        ShipperDetails d = new ShipperDetails();
        d.setShipperId(shipper.get("shipperId").getAsLong());
        d.setShipperName(shipper.get("shipperName").getAsString());
        d.setVolumetricWeightEnabled(shipper.get("volumetricWeightEnabled").getAsBoolean());
        d.setErrorMessage("");
        d.setDates(dates());
        d.setAvailability(availability(shipper, null));
        List<ShipperCharges> charges = new ArrayList<>();
        for (long grams = 500; grams <= 10000; grams += 500) {
            charges.add(b.gson.fromJson(charge(shipper, grams, cod), ShipperCharges.class));
        }
        d.setSplitShipmentChargesList(charges);
        return d;
    }

    /** The store's usable shipping credits: what was added less what was used. */
    static long credits(State s, long storeId) {
        long total = 0;
        for (JsonObject row : s.rows("shippingCredits", r -> r.get("storeId").getAsLong() == storeId)) {
            long amount = row.get("amount").getAsLong();
            String type = row.get("typeOfOperation").getAsString();
            total += "RECHARGE".equals(type) || "REFUND".equals(type) ? amount : "USED".equals(type) ? -amount : 0;
        }
        return total;
    }

    static JsonObject pickup(Backend b, JsonObject order, JsonObject only, Backend.Call call) {
        State s = b.state;
        call.userId();
        PickupOrder asked = call.body(PickupOrder.class);
        JsonObject shipper = shipper(s, asked.getShipperId());
        if (!availability(shipper, asked.getPickupDate()).getTimeSlots().contains(asked.getPickupTimeSlot())) {
            throw new Backend.Fail(400, "Please choose an available pickup slot");
        }
        JsonObject address = s.get("pickupAddresses", "pickupLocationId", asked.getPickupLocationId(), "Please add a pickup address");
        long grams = Math.max(asked.getPickupWeight(), asked.getDimensions() == null ? 0 : asked.getDimensions().getShippingVolumetricWeight());
        JsonObject charge = charge(shipper, Math.max(500, grams), "COD".equalsIgnoreCase(text(order, "orderPaymentMode")));
        long fee = charge.get("totalShipmentCharges").getAsLong();
        long store = order.get("storeId").getAsLong();
        JsonObject answer = new JsonObject();
        long balance = credits(s, store);
        if (balance < fee) {
            answer.addProperty("dueAmount", fee - balance);
            return answer;
        }
        for (JsonElement e : order.getAsJsonArray("suborders")) {
            JsonObject sub = e.getAsJsonObject();
            if (only != null && sub != only) {
                continue;
            }
            if (!"pendingshipment".equals(sub.get("suborderStatus").getAsString())) {
                throw new Backend.Fail(400, "Only an accepted order can be shipped");
            }
            sub.addProperty("suborderStatus", "pendingpickup");
            sub.addProperty("shippingPartner", shipper.get("shipperName").getAsString());
            sub.addProperty("pickupDate", asked.getPickupDate());
            sub.addProperty("pickupTimeslot", asked.getPickupTimeSlot());
            sub.addProperty("pickupAddress", text(address, "pickupAddressLine1") + ", " + text(address, "pickupCity"));
            sub.addProperty("pickupPincode", text(address, "pickupPincode"));
            sub.add("shippingCharge", charge.get("shippingCharge"));
            sub.add("codCharge", charge.get("codCharge"));
        }
        order.addProperty("shipperId", shipper.get("shipperId").getAsLong());
        settle(order);
        JsonObject used = new JsonObject();
        used.addProperty("storeId", store);
        used.addProperty("typeOfOperation", "USED");
        used.addProperty("amount", fee);
        used.addProperty("timestamp", System.currentTimeMillis());
        used.addProperty("remarks", "Shipping for order " + order.get("orderId").getAsString());
        s.add("shippingCredits", used);
        answer.addProperty("dueAmount", 0);
        answer.addProperty("isFirstShipment", s.rows("shippingCredits", r -> "USED".equals(text(r, "typeOfOperation"))
                && r.get("storeId").getAsLong() == store).size() == 1);
        return answer;
    }

    /** The shipper of a suborder waiting for pickup, with the days and slots it can come on instead. */
    static ShipperDetails pickupShipper(Backend b, JsonObject sub) {
        State s = b.state;
        if (!"pendingpickup".equals(text(sub, "suborderStatus"))) {
            throw new Backend.Fail(400, "Only a pickup that is scheduled can be rescheduled");
        }
        JsonObject shipper = s.find("shippers", "shipperName", text(sub, "shippingPartner"));
        if (shipper == null) {
            throw new Backend.Fail(404, "The shipper of this pickup is not available");
        }
        ShipperDetails d = shipperDetails(b, shipper, false);
        d.setAvailability(availability(shipper, null));
        return d;
    }

    static void reschedule(Backend b, JsonObject sub, Backend.Call call) {
        State s = b.state;
        PickupOrder asked = call.body(PickupOrder.class);
        pickupShipper(b, sub);
        JsonObject shipper = s.find("shippers", "shipperName", text(sub, "shippingPartner"));
        if (!availability(shipper, asked.getPickupDate()).getTimeSlots().contains(asked.getPickupTimeSlot())) {
            throw new Backend.Fail(400, "Please choose an available pickup slot");
        }
        sub.addProperty("pickupDate", asked.getPickupDate());
        sub.addProperty("pickupTimeslot", asked.getPickupTimeSlot());
    }
}
