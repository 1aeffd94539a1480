/*
 * Registers HTTP handlers on a Backend, each reading or changing rows of the shared State tables
 * (sales, bankAccounts, storeSubscriptions and others) and answering with Gson objects, arrays or
 * a MockResponse. Most handlers first call store, which rejects with a 403 any path store id that
 * differs from the signed-in user's store, before the handler reads or writes a table. The
 * earnings list, payout history and payment-sheet handlers share payouts, which groups a store's
 * paid sales by paid-on date and transaction id, newest first. Subscribing adds a PENDING_PAYMENT
 * row that activate turns ACTIVE, at once for a zero upfront charge or after verifySignature
 * matches the HMAC from signature.
 */
package backend;

/*
 * The backend replacement's routes for earnings and premium (see Backend): the store's bank account (both paths the app
 * reads and writes it by, one account), its proof, earnings and payouts from the store's orders, payment summary and
 * sales, the credit wallet, the weekly bonus, and the premium subscriptions with the server-side check of a
 * payment's signature (the stand-in payment gateway's HMAC of order and payment id under the state's key secret). Also
 * each payout's breakup (bonus, offers, refunds), payment sheets, the seller's own PayU account, premium coupons and
 * the custom theme's charges.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class EarningsRoutes {

    private EarningsRoutes() {
    }

    public static void register(Backend b) {
        State s = b.state;

        // The bank account: NetworkService and AppClient name it by two paths, the server keeps one row a store. The
        // account that buyers pay into directly (self collection) is another.
        for (String path : new String[]{"stores/{storeId}/bankDetails", "stores/{storeId}/bankAccountDetails",
                "stores/{storeId}/selfCollectionBankAccountDetails"}) {
            String table = path.contains("selfCollection") ? "selfCollectionAccounts" : "bankAccounts";
            b.on("GET", path, call -> {
                long store = store(call);
                JsonObject row = s.find(table, "storeId", store);
                if (row == null && path.endsWith("AccountDetails")) {
                    throw new Backend.Fail(404, "Bank account details do not exist");
                }
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("storeId", store);
                }
                return row;
            });
            b.on("PUT", path, call -> {
                long store = store(call);
                JsonObject sent = call.json();
                JsonObject row = s.find(table, "storeId", store);
                if (row == null) {
                    row = s.add(table, new JsonObject());
                }
                for (String field : sent.keySet()) {
                    row.add(field, sent.get(field));
                }
                row.addProperty("storeId", store);
                // A changed account is verified again by the server's team.
                row.addProperty("accountVerificationStatus", "pendingverification");
                return LaunchRoutes.success("Bank details saved");
            });
        }

        // The account's proof and KYC images: as the seller uploaded them (the multipart part named third), else the
        // seed's placeholders, where the account has them.
        String[][] images = {{"bankDetails/{storeId}/proof", "proofUrl", "proof"},
                {"images/stores/{storeId}/panCard", "panCardUrl", "file"},
                {"images/stores/{storeId}/proprietorshipDoc", "proprietorshipDocUrl", "file"}};
        for (String[] image : images) {
            b.on("GET", image[0], call -> {
                JsonObject row = s.find("bankAccounts", "storeId", store(call));
                if (row != null && row.has(image[1] + "Png")) {
                    return new okhttp3.mockwebserver.MockResponse().setHeader("Content-Type", "image/png").setBody(
                            new okio.Buffer().write(java.util.Base64.getDecoder().decode(row.get(image[1] + "Png").getAsString())));
                }
                if (row == null || !row.has(image[1])) {
                    throw new Backend.Fail(404, "No such document uploaded");
                }
                String url = row.get(image[1]).getAsString();
                return Backend.image(url.substring(url.lastIndexOf('/') + 1));
            });
            b.on("POST", image[0], call -> {
                long store = store(call);
                JsonObject row = s.find("bankAccounts", "storeId", store);
                if (row == null) {
                    row = s.add("bankAccounts", new JsonObject());
                    row.addProperty("storeId", store);
                }
                byte[] png = CreativeRoutes.part(call, image[2]);
                row.addProperty(image[1] + "Png", java.util.Base64.getEncoder().encodeToString(png));
                return LaunchRoutes.success("Document uploaded");
            });
        }

        // The seller's own PayU account, which the store's online payments go to once it is verified. The form's
        // errors come with the title and message its dialog shows.
        b.on("GET", "users/{userId}/paymentGateways/payu", call -> {
            JsonObject row = s.find("payuAccounts", "userId", DashboardRoutes.user(s, call).get("userId").getAsLong());
            JsonObject answer = row == null ? new JsonObject() : row.deepCopy();
            if (row == null) {
                answer.addProperty("key", "");
                answer.addProperty("salt", "");
            }
            answer.add("faqlink", s.get("paymentGateways", "paymentGatewayName", "payU", "No PayU").get("faqLink"));
            return answer;
        });
        b.on("PUT", "users/{userId}/paymentGateways/payu", call -> {
            JsonObject user = DashboardRoutes.user(s, call);
            JsonObject sent = call.json();
            String wrong = !sent.has("mid") || sent.get("mid").isJsonNull() ? "The merchant id is a number, as PayU shows it"
                    : sent.get("key").getAsString().trim().isEmpty() || sent.get("salt").getAsString().trim().isEmpty()
                    ? "Please give the key and salt of your PayU account" : null;
            if (wrong != null) {
                JsonObject error = new JsonObject();
                error.addProperty("status", wrong);
                error.addProperty("title", "Verification failed");
                error.addProperty("message", wrong);
                return new okhttp3.mockwebserver.MockResponse().setResponseCode(400).setBody(error.toString());
            }
            JsonObject row = s.find("payuAccounts", "userId", user.get("userId").getAsLong());
            if (row == null) {
                row = s.add("payuAccounts", new JsonObject());
                row.add("userId", user.get("userId"));
            }
            for (String field : new String[]{"mid", "key", "salt"}) {
                row.add(field, sent.get(field));
            }
            JsonObject store = s.get("stores", "storeId", user.get("storeId").getAsLong(), "No such store");
            if (!store.has("paymentGatewayStates")) {
                store.add("paymentGatewayStates", new JsonObject());
            }
            store.getAsJsonObject("paymentGatewayStates").addProperty("payU", "Payment enabled");
            JsonObject answer = new JsonObject();
            answer.addProperty("title", "Account verified");
            answer.addProperty("message", "Your store now takes online payments into your PayU account");
            return answer;
        });
        // The store's PayU payments switched off or on again (toState: the action the setup screen sends).
        b.on("POST", "payments/gatewayIntegrations/payU/{storeId}/changeState", call -> {
            JsonObject store = s.get("stores", "storeId", store(call), "No such store");
            if (s.find("payuAccounts", "userId", call.userId()) == null) {
                throw new Backend.Fail(400, "Add your PayU account first");
            }
            String state = "Payment disable".equalsIgnoreCase(call.query("toState")) ? "Payment disabled" : "Payment enabled";
            store.getAsJsonObject("paymentGatewayStates").addProperty("payU", state);
            JsonObject answer = new JsonObject();
            answer.addProperty("title", "PayU");
            answer.addProperty("message", state);
            return answer;
        });

        // Earnings: the store's bank transfers, newest first, ten a page; the pagination key is where the next page
        // starts. A weekly payout holds its paid orders' margin and the week's bonus; offers and the refunds of
        // cancelled or returned orders come as transfers of their own. Pending: the margin of delivered orders not paid.
        b.on("GET", "stores/{storeId}/earnings", call -> {
            long store = store(call);
            int from = call.query("paginationKey") == null || call.query("paginationKey").isEmpty()
                    ? 0 : Integer.parseInt(call.query("paginationKey"));
            JsonObject bank = s.find("bankAccounts", "storeId", store);
            Map<String, JsonObject> transfers = new TreeMap<>(java.util.Comparator.reverseOrder());
            java.util.function.BiFunction<String, String, JsonObject> transfer = (date, id) -> transfers.computeIfAbsent(
                    date + "|" + id, k -> {
                        JsonObject item = new JsonObject();
                        item.addProperty("paymentDate", LocalDate.parse(date).atTime(12, 0).atZone(IST).toInstant().toEpochMilli());
                        item.addProperty("transactionId", id);
                        item.addProperty("bankTransactionId", id);
                        item.addProperty("success", true);
                        item.addProperty("nodalAccount", false);
                        item.addProperty("totalAmount", 0);
                        item.addProperty("hasMonthChanged", false);
                        item.addProperty("showPaymentStrip", false);
                        item.addProperty("bankAccountNumber", bank == null ? "" : bank.get("bankAccountNumber").getAsString());
                        item.addProperty("bankIfscCode", bank == null ? "" : bank.get("bankIFSCCode").getAsString());
                        return item;
                    });
            for (String[] week : payouts(s, store).keySet()) {
                JsonObject item = transfer.apply(week[0], week[1]);
                item.addProperty("margin", sum(paid(s, store, week), "margin"));
                item.addProperty("bonus", sum(s.rows("bonusPayouts", r -> r.get("storeId").getAsLong() == store
                        && r.get("paidOn").getAsString().equals(week[0])), "amount"));
            }
            for (JsonObject row : s.rows("offerPayouts", r -> r.get("storeId").getAsLong() == store)) {
                JsonObject item = transfer.apply(row.get("paidOn").getAsString(), row.get("transactionId").getAsString());
                item.addProperty("offerAmount", (item.has("offerAmount") ? item.get("offerAmount").getAsDouble() : 0) + row.get("amount").getAsDouble());
            }
            for (JsonObject row : s.rows("sales", r -> r.get("storeId").getAsLong() == store && r.has("refundedIn"))) {
                JsonObject item = transfer.apply(row.get("refundedOn").getAsString(), row.get("refundedIn").getAsString());
                item.addProperty("refundAmount", (item.has("refundAmount") ? item.get("refundAmount").getAsDouble() : 0) + row.get("amount").getAsDouble());
                item.addProperty("refundReason", "RETURNED".equals(row.get("status").getAsString()) ? "Return" : "Cancellation");
            }
            JsonArray list = new JsonArray();
            List<JsonObject> all = new ArrayList<>(transfers.values());
            for (JsonObject item : all.subList(Math.min(from, all.size()), Math.min(from + 10, all.size()))) {
                for (String part : new String[]{"margin", "bonus", "offerAmount", "refundAmount"}) {
                    item.addProperty("totalAmount", item.get("totalAmount").getAsDouble() + (item.has(part) ? item.get(part).getAsDouble() : 0));
                }
                list.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.add("weeklyEarningsInfoList", list);
            answer.addProperty("paginationKey", String.valueOf(from + list.size()));
            answer.addProperty("pendingAmount", sum(s.rows("sales", r -> r.get("storeId").getAsLong() == store
                    && "DELIVERED".equals(r.get("status").getAsString()) && !r.has("paidOn")), "margin"));
            answer.addProperty("showPaymentStrip", false);
            answer.add("sellerBankAccountInfo", bank);
            return answer;
        });

        // One payout's margin, order by order: the store's orders paid on the date, what the buyer paid and the margin.
        b.on("GET", "stores/{storeId}/earnings/margin", call -> {
            long store = store(call);
            JsonArray list = new JsonArray();
            for (JsonObject row : s.rows("sales", r -> r.get("storeId").getAsLong() == store && r.has("paidOn")
                    && r.get("paidOn").getAsString().equals(call.query("paymentDate")))) {
                JsonObject item = new JsonObject();
                item.addProperty("deliveryDate", LocalDate.parse(row.get("date").getAsString()).atStartOfDay(IST)
                        .toInstant().toEpochMilli());
                item.add("buyerPaid", row.get("amount"));
                item.add("margin", row.get("margin"));
                list.add(item);
            }
            return list;
        });

        // One payout's bonus, week by week: the bonuses paid on the date, with the week's orders and sales.
        b.on("GET", "stores/{storeId}/earnings/bonus", call -> {
            long store = store(call);
            JsonArray list = new JsonArray();
            for (JsonObject row : s.rows("bonusPayouts", r -> r.get("storeId").getAsLong() == store
                    && r.get("paidOn").getAsString().equals(call.query("paymentDate")))) {
                LocalDate monday = LocalDate.parse(row.get("weekEnding").getAsString()).with(java.time.DayOfWeek.MONDAY);
                JsonObject item = new JsonObject();
                item.addProperty("weekEnding", monday.plusDays(7).atStartOfDay(IST).toInstant().toEpochMilli());
                item.add("bonusAmount", row.get("amount"));
                item.addProperty("noOfSuborders", s.rows("sales", r -> r.get("storeId").getAsLong() == store
                        && !"CANCELLED".equals(r.get("status").getAsString())
                        && LocalDate.parse(r.get("date").getAsString()).with(java.time.DayOfWeek.MONDAY).equals(monday)).size());
                item.addProperty("totalSales", weekSales(s, store, monday));
                list.add(item);
            }
            return list;
        });

        // An offers' transfer: what each offer earned.
        b.on("GET", "stores/{storeId}/earnings/offers", call -> {
            JsonObject offers = new JsonObject();
            for (JsonObject row : offers(s, store(call), call.query("transactionId"))) {
                String offer = row.get("offer").getAsString();
                offers.addProperty(offer, (offers.has(offer) ? offers.get(offer).getAsDouble() : 0) + row.get("amount").getAsDouble());
            }
            return offers;
        });

        // A refund's transfer: the cancelled or returned order, its product, and the account it went to.
        b.on("GET", "stores/{storeId}/earnings/refunds", call -> {
            long store = store(call);
            List<JsonObject> refunds = refunds(s, store, call.query("transactionId"));
            if (refunds.isEmpty()) {
                throw new Backend.Fail(404, "No refund was paid with this transfer");
            }
            JsonObject row = refunds.get(0);
            JsonObject product = row.has("productId") ? s.find("products", "productId", row.get("productId").getAsLong()) : null;
            long on = LocalDate.parse(row.get("date").getAsString()).atStartOfDay(IST).toInstant().toEpochMilli();
            JsonObject refund = new JsonObject();
            refund.add("refundAmount", row.get("amount"));
            refund.addProperty("modeOfRefund", "Bank transfer");
            refund.addProperty("transactionStatus", "SUCCESS");
            refund.addProperty("bankTransactionId", call.query("transactionId"));
            JsonObject details = new JsonObject();
            details.addProperty("RETURNED".equals(row.get("status").getAsString()) ? "returnAndRvpTimestamp" : "deliveredTimestamp", on);
            details.add("productId", row.get("productId"));
            if (product != null) {
                details.add("productName", product.get("productName"));
                details.add("productImageUrl", product.getAsJsonArray("imageUrls").get(0));
            }
            details.addProperty("suborderquantity", 1);
            details.add("margin", row.get("margin"));
            details.add("buyerPays", row.get("amount"));
            details.add("refundDetails", refund);
            JsonObject bank = s.find("bankAccounts", "storeId", store);
            JsonObject answer = new JsonObject();
            answer.add("suborderDetails", details);
            answer.addProperty("modeOfRefund", "Bank transfer");
            answer.addProperty("referenceId", call.query("transactionId"));
            answer.addProperty("bankTransactionId", call.query("transactionId"));
            if (bank != null) {
                answer.add("bankAccountNumber", bank.get("bankAccountNumber"));
                answer.add("bankIfscCode", bank.get("bankIFSCCode"));
            }
            return answer;
        });

        // Payment summary: first the payout under process (the unpaid delivered orders, no date), then each paid week.
        b.on("GET", "payments/stores/{storeId}/payoutHistory", call -> {
            long store = store(call);
            JsonArray list = new JsonArray();
            list.add(payout(null, s.rows("sales", r -> r.get("storeId").getAsLong() == store
                    && "DELIVERED".equals(r.get("status").getAsString()) && !r.has("paidOn"))));
            for (Map.Entry<String[], List<JsonObject>> week : payouts(s, store).entrySet()) {
                list.add(payout(week.getKey()[0], week.getValue()));
            }
            return list;
        });

        // A paid payout's payment sheet, mailed to the seller's verified e-mail: the request is kept for the mailing.
        b.on("POST", "payments/stores/{storeId}/payoutSheet", call -> {
            long store = store(call);
            String date = call.query("payoutDate");
            if (payouts(s, store).keySet().stream().noneMatch(week -> week[0].equals(date))) {
                throw new Backend.Fail(404, "No payment was made on " + date);
            }
            JsonObject user = s.get("users", "userId", call.userId(), "No such user");
            if (!user.has("isEmailVerified") || !user.get("isEmailVerified").getAsBoolean()) {
                throw new Backend.Fail(400, "Please verify your e-mail first");
            }
            JsonObject request = new JsonObject();
            request.addProperty("storeId", store);
            request.addProperty("payoutDate", date);
            request.add("email", user.get("userEmail"));
            s.add("payoutSheetRequests", request);
            return LaunchRoutes.success("The payment sheet will be mailed to " + user.get("userEmail").getAsString());
        });

        // Sales: the store's orders, but cancelled ones, summed by day, week and month, and the overview's counts.
        b.on("GET", "sales/stores/{storeId}", call -> {
            long store = store(call);
            Map<String, Double> days = new TreeMap<>();
            Map<String, Double> weeks = new TreeMap<>();
            Map<String, Double> months = new TreeMap<>();
            JsonObject overview = new JsonObject();
            String[] fields = {"totalClosedOrders", "totalUnderProcessingOrders", "totalOpenCancelledOrders",
                    "totalOpenReturnedOrders", "totalSelfFulfilledClosedOrders", "totalShop101FulfilledClosedOrders",
                    "totalOpenTransactions", "totalOpenShippingCharges", "totalOpenPaymentGatewayCharges",
                    "totalOpenPaymentsReceivedByShop101"};
            for (String field : fields) {
                overview.addProperty(field, 0);
            }
            for (JsonObject row : s.rows("sales", r -> r.get("storeId").getAsLong() == store)) {
                String status = row.get("status").getAsString();
                double amount = row.get("amount").getAsDouble();
                boolean paid = row.has("paidOn");
                // Amounts: paid (closed), delivered and waiting for the payout (open), on their way (under processing).
                add(overview, "CANCELLED".equals(status) ? "totalOpenCancelledOrders" : "RETURNED".equals(status)
                        ? "totalOpenReturnedOrders" : paid ? "totalClosedOrders" : "DELIVERED".equals(status)
                        ? "totalOpenTransactions" : "totalUnderProcessingOrders", amount);
                if (paid) {
                    add(overview, "SELF".equals(row.get("fulfilledBy").getAsString())
                            ? "totalSelfFulfilledClosedOrders" : "totalShop101FulfilledClosedOrders", amount);
                } else if ("DELIVERED".equals(status)) {
                    add(overview, "totalOpenShippingCharges", row.get("shipping").getAsDouble());
                    add(overview, "totalOpenPaymentGatewayCharges", row.get("gatewayCharge").getAsDouble());
                    add(overview, "totalOpenPaymentsReceivedByShop101", amount);
                }
                if ("CANCELLED".equals(status)) {
                    continue;
                }
                LocalDate date = LocalDate.parse(row.get("date").getAsString());
                days.merge(date.toString(), amount, Double::sum);
                weeks.merge(date.get(IsoFields.WEEK_BASED_YEAR) + "-" + String.format("%02d",
                        date.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR)), amount, Double::sum);
                months.merge(date.toString().substring(0, 7), amount, Double::sum);
            }
            JsonObject sales = new JsonObject();
            sales.add("salesOverview", overview);
            JsonArray daily = new JsonArray();
            days.forEach((day, amount) -> {
                JsonObject row = new JsonObject();
                row.addProperty("date", day);
                row.addProperty("dailySale", amount);
                daily.add(row);
            });
            JsonArray weekly = new JsonArray();
            weeks.forEach((week, amount) -> {
                int year = Integer.parseInt(week.substring(0, 4));
                int number = Integer.parseInt(week.substring(5));
                LocalDate begin = LocalDate.of(year, 1, 4).with(IsoFields.WEEK_OF_WEEK_BASED_YEAR, number)
                        .with(java.time.DayOfWeek.MONDAY);
                JsonObject row = new JsonObject();
                row.addProperty("year", year);
                row.addProperty("weekNumber", number);
                row.addProperty("beginDate", begin.toString());
                row.addProperty("endDate", begin.plusDays(6).toString());
                row.addProperty("weeklySale", amount);
                weekly.add(row);
            });
            JsonArray monthly = new JsonArray();
            months.forEach((month, amount) -> {
                LocalDate first = LocalDate.parse(month + "-01");
                JsonObject row = new JsonObject();
                row.addProperty("year", first.getYear());
                row.addProperty("monthNumber", first.getMonthValue());
                row.addProperty("monthName", first.getMonth().getDisplayName(java.time.format.TextStyle.FULL,
                        java.util.Locale.ENGLISH));
                row.addProperty("monthlySales", amount);
                monthly.add(row);
            });
            sales.add("dailySales", daily);
            sales.add("weeklySales", weekly);
            sales.add("monthlySales", monthly);
            return sales;
        });

        // The credit wallet: the balance (credits not expired, less what was used) and the history, newest first, by day.
        b.on("GET", "stores/{storeId}/dorraLio/transactions", call -> {
            long store = store(call);
            long now = System.currentTimeMillis();
            List<JsonObject> rows = s.rows("walletTransactions", r -> r.get("storeId").getAsLong() == store);
            rows.sort((x, y) -> Long.compare(millis(y.get("createdAt").getAsString()),
                    millis(x.get("createdAt").getAsString())));
            double balance = 0;
            for (JsonObject row : rows) {
                boolean credit = "credit".equals(row.get("type").getAsString());
                if (!credit || millis(row.get("expiresAt").getAsString()) > now) {
                    balance += (credit ? 1 : -1) * row.get("amount").getAsDouble();
                }
            }
            int offset = (int) call.queryLong("offset", 0);
            int limit = (int) call.queryLong("limit", 10);
            Map<Long, JsonArray> days = new LinkedHashMap<>();
            for (JsonObject row : rows.subList(Math.min(offset, rows.size()), Math.min(offset + limit, rows.size()))) {
                JsonObject item = new JsonObject();
                item.addProperty("storeId", store);
                item.add("amount", row.get("amount"));
                item.add("type", row.get("type"));
                item.add("title", row.get("title"));
                item.add("description", row.get("description"));
                item.addProperty("credit", "credit".equals(row.get("type").getAsString()));
                item.addProperty("createdAt", millis(row.get("createdAt").getAsString()));
                if (row.has("expiresAt")) {
                    item.addProperty("expiresAt", millis(row.get("expiresAt").getAsString()));
                }
                days.computeIfAbsent(LocalDate.parse(row.get("createdAt").getAsString().substring(0, 10))
                        .atStartOfDay(IST).toInstant().toEpochMilli(), d -> new JsonArray()).add(item);
            }
            JsonArray history = new JsonArray();
            days.forEach((day, items) -> {
                JsonObject group = new JsonObject();
                group.addProperty("date", day);
                group.add("transactionHistory", items);
                history.add(group);
            });
            JsonObject answer = new JsonObject();
            answer.addProperty("walletAmount", balance);
            answer.addProperty("bannerHeaderText", "Available balance");
            answer.addProperty("bannerText", "Use your credits on your next orders");
            answer.addProperty("bannerSubText", "Credits expire on the date shown");
            answer.addProperty("showCreditBagsStrip", false);
            answer.addProperty("hasBurnedCredits", rows.stream().anyMatch(r -> "debit".equals(r.get("type").getAsString())));
            answer.add("transactionHistory", history);
            return answer;
        });

        // The credit wallet's terms and questions, as the seed keeps them.
        b.on("GET", "wallet/termsFaqs", call -> {
            call.userId();
            return s.table("walletTermsFaqs");
        });

        // The weekly bonus: this week's sales against the levels; the active level is the next one to reach.
        b.on("GET", "stores/{storeId}/bonus/targets", call -> {
            long store = store(call);
            LocalDate monday = LocalDate.now(IST).with(java.time.DayOfWeek.MONDAY);
            double sales = weekSales(s, store, monday);
            JsonArray levels = new JsonArray();
            boolean found = false;
            List<JsonObject> all = s.rows("bonusLevels", r -> true);
            for (int i = 0; i < all.size(); i++) {
                JsonObject level = all.get(i);
                boolean active = !found && (level.get("targetValue").getAsDouble() > sales || i == all.size() - 1);
                found |= active;
                JsonObject row = new JsonObject();
                row.add("level", level.get("level"));
                row.addProperty("targetValue", level.get("targetValue").getAsString());
                row.add("bonusAmount", level.get("bonusPercentage"));
                row.addProperty("active", active);
                levels.add(row);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("weeklySales", sales);
            answer.add("supplyBonusTargetList", levels);
            answer.addProperty("newUser", s.rows("sales", r -> r.get("storeId").getAsLong() == store
                    && LocalDate.parse(r.get("date").getAsString()).isBefore(monday)).isEmpty());
            answer.addProperty("bonusTrackingAvailable", !s.rows("bonusPayouts",
                    r -> r.get("storeId").getAsLong() == store).isEmpty());
            return answer;
        });

        // Bonus tracking: each past week with sales, its level reached, the bonus it earns and what was paid for it.
        b.on("GET", "stores/{storeId}/bonus/tracking", call -> {
            long store = store(call);
            TreeMap<LocalDate, Boolean> mondays = new TreeMap<>(java.util.Comparator.reverseOrder());
            LocalDate thisWeek = LocalDate.now(IST).with(java.time.DayOfWeek.MONDAY);
            for (JsonObject row : s.rows("sales", r -> r.get("storeId").getAsLong() == store)) {
                LocalDate monday = LocalDate.parse(row.get("date").getAsString()).with(java.time.DayOfWeek.MONDAY);
                if (monday.isBefore(thisWeek)) {
                    mondays.put(monday, true);
                }
            }
            JsonArray weeks = new JsonArray();
            for (LocalDate monday : mondays.keySet()) {
                List<JsonObject> rows = s.rows("sales", r -> r.get("storeId").getAsLong() == store
                        && !"CANCELLED".equals(r.get("status").getAsString())
                        && LocalDate.parse(r.get("date").getAsString()).with(java.time.DayOfWeek.MONDAY).equals(monday));
                List<JsonObject> closed = new ArrayList<>();
                for (JsonObject row : rows) {
                    if (row.has("paidOn")) {
                        closed.add(row);
                    }
                }
                double net = sum(rows, "amount");
                JsonObject reached = null;
                for (JsonObject level : s.rows("bonusLevels", r -> r.get("targetValue").getAsDouble() <= net)) {
                    reached = level;
                }
                int percent = reached == null ? 0 : reached.get("bonusPercentage").getAsInt();
                String sunday = monday.plusDays(6).toString();
                JsonObject week = new JsonObject();
                // The week ends as the next one begins.
                week.addProperty("weekEnding", monday.plusDays(7).atStartOfDay(IST).toInstant().toEpochMilli());
                week.addProperty("netOrders", rows.size());
                week.addProperty("netSales", net);
                week.addProperty("closedOrders", closed.size());
                week.addProperty("closedSales", sum(closed, "amount"));
                week.addProperty("totalBonusPaid", sum(s.rows("bonusPayouts", r -> r.get("storeId").getAsLong() == store
                        && sunday.equals(r.get("weekEnding").getAsString())), "amount"));
                week.addProperty("applicablePercentage", percent);
                week.addProperty("applicableBonus", sum(closed, "amount") * percent / 100);
                week.addProperty("bonusLevel", reached == null ? "" : reached.get("level").getAsString());
                weeks.add(week);
            }
            return weeks;
        });

        // Premium features: the services on offer, each marked subscribed where the store has an active subscription.
        b.on("GET", "subscriptions/v2/stores/{storeId}/services", call -> {
            long store = store(call);
            JsonArray list = new JsonArray();
            for (JsonObject service : s.rows("subscriptionServices", r -> true)) {
                JsonObject row = service.deepCopy();
                JsonObject active = subscription(s, store, service, "ACTIVE");
                row.addProperty("subscribed", active != null);
                if (active != null) {
                    row.add("storeSubscriptionId", active.get("storeSubscriptionId"));
                    row.add("startDate", active.get("startDate"));
                }
                list.add(row);
            }
            return list;
        });

        // The own-domain ("rapid grow") plan's page: the store's address, the plan, and whether the store has it.
        b.on("GET", "subscriptions/stores/{storeId}/rapidDomain", call -> {
            long store = store(call);
            JsonObject service = s.get("subscriptionServices", "rapidDomain", true, "No domain plan on offer");
            JsonObject shop = s.get("stores", "storeId", store, "No such store");
            JsonObject plan = service.getAsJsonObject("defaultSubscriptionPlan").deepCopy();
            plan.add("title", service.get("title"));
            plan.add("iconUrl", service.get("iconUrl"));
            plan.add("subscriptionServiceId", service.get("subscriptionServiceId"));
            JsonArray features = new JsonArray();
            for (com.google.gson.JsonElement feature : service.getAsJsonArray("features")) {
                JsonObject row = new JsonObject();
                row.add("title", feature);
                row.addProperty("subTitle", "");
                row.add("imageUrl", service.get("iconUrl"));
                row.add("body", new JsonArray());
                features.add(row);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("videoUrl", "");
            answer.add("imageUrl", service.get("bannerUrl"));
            answer.add("storeUrl", shop.get("domain"));
            answer.add("storeName", shop.get("storeName"));
            answer.addProperty("isSubscribed", subscription(s, store, service, "ACTIVE") != null);
            answer.add("features", features);
            answer.add("testimonials", new JsonArray());
            answer.add("storeSubscriptionDetail", plan);
            return answer;
        });

        // A premium coupon on a plan: the plan as the server offers it, priced with the coupon's discount.
        b.on("PUT", "subscriptions/stores/{storeId}/coupons/{couponCode}/validate", call -> {
            store(call);
            long planId = call.json().get("subscriptionPlanId").getAsLong();
            JsonObject coupon = null;
            for (JsonObject row : s.rows("subscriptionCoupons", r -> r.get("couponCode").getAsString()
                    .equalsIgnoreCase(call.path("couponCode").trim()) && r.get("subscriptionPlanId").getAsLong() == planId)) {
                coupon = row;
            }
            if (coupon == null) {
                throw new Backend.Fail(400, "The coupon " + call.path("couponCode") + " is not valid on this plan");
            }
            JsonObject service = s.rows("subscriptionServices", r -> r.getAsJsonObject("defaultSubscriptionPlan")
                    .get("subscriptionPlanId").getAsLong() == planId).get(0);
            JsonObject plan = service.getAsJsonObject("defaultSubscriptionPlan").deepCopy();
            long actual = plan.get("upfrontCharge").getAsLong();
            long off = Math.round(actual * coupon.get("discountPercentage").getAsDouble() / 100);
            plan.add("title", service.get("title"));
            plan.add("iconUrl", service.get("iconUrl"));
            plan.add("subscriptionServiceId", service.get("subscriptionServiceId"));
            plan.add("couponId", coupon.get("couponId"));
            plan.add("couponCode", coupon.get("couponCode"));
            plan.add("couponDiscountPercentage", coupon.get("discountPercentage"));
            plan.addProperty("couponDiscountAmount", off);
            plan.addProperty("actualUpFrontCharge", actual);
            plan.addProperty("upfrontChargeWithCouponDisCount", actual - off);
            plan.addProperty("upfrontCharge", actual - off);
            plan.addProperty("appliedText", coupon.get("couponCode").getAsString() + " applied");
            return plan;
        });

        // What the abandoned-cart service did for a subscribed store: a text to each buyer who left a phone number, and
        // the browser notifications sent.
        b.on("GET", "subscriptions/stores/{storeId}/services/abandonedCartSummary", call -> {
            long store = store(call);
            JsonObject service = s.get("subscriptionServices", "abandonedCart", true, "No abandoned cart service on offer");
            if (subscription(s, store, service, "ACTIVE") == null) {
                throw new Backend.Fail(403, "Subscribe to " + service.get("title").getAsString() + " to see its updates");
            }
            List<JsonObject> carts = s.rows("abandonedCarts", r -> r.get("storeId").getAsLong() == store);
            JsonObject answer = new JsonObject();
            answer.addProperty("numberOfSMSSent", carts.stream().filter(r -> r.has("phoneNumber")
                    && !r.get("phoneNumber").getAsString().isEmpty()).count());
            answer.addProperty("numberOfWebPushNotificationSent", carts.stream().filter(r -> r.has("isWebPushNotificationSent")
                    && r.get("isWebPushNotificationSent").getAsBoolean()).count());
            return answer;
        });

        // Subscribing to a plan: a free plan is active at once; a paid one waits for its payment, under a payment
        // gateway order that a retry of the same plan reuses until it is paid.
        b.on("POST", "subscriptions/v2/stores/{storeId}", call -> {
            long store = store(call);
            long planId = call.json().get("subscriptionPlanId").getAsLong();
            JsonObject service = null;
            for (JsonObject row : s.rows("subscriptionServices", r -> r.getAsJsonObject("defaultSubscriptionPlan")
                    .get("subscriptionPlanId").getAsLong() == planId)) {
                service = row;
            }
            if (service == null) {
                throw new Backend.Fail(404, "This plan is not on offer");
            }
            if (subscription(s, store, service, "ACTIVE") != null) {
                throw new Backend.Fail(409, "You have already subscribed to " + service.get("title").getAsString());
            }
            JsonObject pending = subscription(s, store, service, "PENDING_PAYMENT");
            if (pending == null) {
                pending = new JsonObject();
                pending.addProperty("storeSubscriptionId", s.nextId());
                pending.addProperty("storeId", store);
                pending.add("subscriptionServiceId", service.get("subscriptionServiceId"));
                pending.addProperty("subscriptionPlanId", planId);
                pending.addProperty("status", "PENDING_PAYMENT");
                pending.addProperty("razorpayOrderId", "order_" + s.nextId());
                s.add("storeSubscriptions", pending);
            }
            if (service.getAsJsonObject("defaultSubscriptionPlan").get("upfrontCharge").getAsDouble() <= 0) {
                activate(pending);
            }
            JsonObject answer = new JsonObject();
            answer.add("storeSubscriptionId", pending.get("storeSubscriptionId"));
            answer.add("razorpayOrderId", pending.get("razorpayOrderId"));
            answer.addProperty("notes", "{\"storeSubscriptionId\": " + pending.get("storeSubscriptionId") + "}");
            return answer;
        });

        // The payment's check: the gateway signs order id and payment id with the merchant's key secret; only a
        // matching signature for this subscription's own order unlocks it.
        b.on("PUT", "subscriptions/stores/{storeId}/{storeSubscriptionId}/razorpay/verifySignature", call -> {
            long store = store(call);
            JsonObject sub = s.get("storeSubscriptions", "storeSubscriptionId", call.path("storeSubscriptionId"),
                    "No such subscription");
            String order = call.query("razorpay_order_id");
            String payment = call.query("razorpay_payment_id");
            if (sub.get("storeId").getAsLong() != store || !sub.get("razorpayOrderId").getAsString().equals(order)
                    || payment == null || !signature(s, order, payment).equals(call.query("razorpay_signature"))) {
                throw new Backend.Fail(400, "The payment could not be verified");
            }
            sub.addProperty("razorpayPaymentId", payment);
            activate(sub);
            return LaunchRoutes.success("Subscription activated");
        });

        b.on("PUT", "subscriptions/stores/{storeId}/{storeSubscriptionId}/razorpay/paymentFailed", call -> {
            store(call);
            JsonObject sub = s.get("storeSubscriptions", "storeSubscriptionId", call.path("storeSubscriptionId"),
                    "No such subscription");
            sub.addProperty("lastPaymentFailed", true);
            return LaunchRoutes.success("Payment failure noted");
        });

        b.on("PUT", "subscriptions/stores/{storeId}/{storeSubscriptionId}/cancel", call -> {
            JsonObject sub = s.get("storeSubscriptions", "storeSubscriptionId", call.path("storeSubscriptionId"),
                    "No such subscription");
            if (!sub.get("storeId").getAsString().equals(call.path("storeId"))) {
                throw new Backend.Fail(403, "This subscription is not yours");
            }
            sub.addProperty("status", "CANCELLED");
            return LaunchRoutes.success("Subscription cancelled");
        });

        // The custom theme's charges the store owes: a payment gateway order for them, and its cancellation when the
        // payment did not go through.
        b.on("POST", "saas/stores/{storeId}/customThemeCharges/razorpay/initiatePayment", call -> {
            long store = store(call);
            JsonObject shop = s.get("stores", "storeId", store, "No such store");
            if (!shop.has("customThemeCharges") || shop.get("customThemeCharges").getAsDouble() <= 0) {
                throw new Backend.Fail(400, "No theme charges are due");
            }
            JsonObject order = new JsonObject();
            order.addProperty("customThemePaymentId", s.nextId());
            order.addProperty("storeId", store);
            order.addProperty("deviceId", call.query("deviceId"));
            order.add("amount", shop.get("customThemeCharges"));
            order.addProperty("razorPayOrderId", "order_" + s.nextId());
            order.addProperty("notes", "{\"storeId\": " + store + "}");
            order.addProperty("status", "CREATED");
            s.add("customThemePayments", order);
            return order;
        });
        b.on("PUT", "stores/{storeId}/customThemes/orders/{orderId}/razorpay/cancel", call -> {
            long store = store(call);
            JsonObject order = s.get("customThemePayments", "customThemePaymentId", call.path("orderId"), "No such payment");
            if (order.get("storeId").getAsLong() != store) {
                throw new Backend.Fail(403, "This payment is not yours");
            }
            order.addProperty("status", "CANCELLED");
            return LaunchRoutes.success("Payment cancelled");
        });
    }

    /** The store's subscription to the service in the given state, or null. */
    static JsonObject subscription(State s, long store, JsonObject service, String status) {
        for (JsonObject row : s.rows("storeSubscriptions", r -> r.get("storeId").getAsLong() == store
                && r.get("subscriptionServiceId").equals(service.get("subscriptionServiceId"))
                && status.equals(r.get("status").getAsString()))) {
            return row;
        }
        return null;
    }

    static void activate(JsonObject sub) {
        sub.addProperty("status", "ACTIVE");
        sub.addProperty("startDate", LocalDate.now(IST).toString());
    }

    /** The gateway's signature of a payment: HMAC-SHA256 of "orderId|paymentId" under the state's key secret. */
    public static String signature(State s, String order, String payment) throws Exception {
        // The key secret is created here from SecureRandom on first use and kept in the state's
        // data, where the real payment gateway signs with the merchant's own account secret; the
        // hex-encoded HMAC-SHA256 of "orderId|paymentId" is the same form the gateway sends.
        if (!s.data.has("paymentGatewaySecret")) {
            s.data.addProperty("paymentGatewaySecret", Long.toHexString(new java.security.SecureRandom().nextLong()));
        }
        javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
        mac.init(new javax.crypto.spec.SecretKeySpec(s.data.get("paymentGatewaySecret").getAsString().getBytes(
                java.nio.charset.StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte x : mac.doFinal((order + "|" + payment).getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", x));
        }
        return hex.toString();
    }

    /** A time of the seed ("2026-11-20T10:30"), in milliseconds, India time. */
    static long millis(String time) {
        return java.time.LocalDateTime.parse(time).atZone(IST).toInstant().toEpochMilli();
    }

    /** What the store sold, cancelled orders aside, in the week from the Monday. */
    static double weekSales(State s, long store, LocalDate monday) {
        return sum(s.rows("sales", r -> r.get("storeId").getAsLong() == store
                && !"CANCELLED".equals(r.get("status").getAsString())
                && !LocalDate.parse(r.get("date").getAsString()).isBefore(monday)
                && LocalDate.parse(r.get("date").getAsString()).isBefore(monday.plusDays(7))), "amount");
    }

    static final ZoneId IST = ZoneId.of("Asia/Kolkata");

    /** The store's paid orders by payout (paid-on date and bank transaction id), newest first. */
    static Map<String[], List<JsonObject>> payouts(State s, long store) {
        Map<String, List<JsonObject>> byKey = new TreeMap<>(java.util.Comparator.reverseOrder());
        for (JsonObject row : s.rows("sales", r -> r.get("storeId").getAsLong() == store && r.has("paidOn"))) {
            byKey.computeIfAbsent(row.get("paidOn").getAsString() + "|" + row.get("transactionId").getAsString(),
                    k -> new ArrayList<>()).add(row);
        }
        Map<String[], List<JsonObject>> out = new LinkedHashMap<>();
        byKey.forEach((key, rows) -> out.put(key.split("\\|"), rows));
        return out;
    }

    /** The offers paid with the bank transaction. */
    static List<JsonObject> offers(State s, long store, String transaction) {
        return s.rows("offerPayouts", r -> r.get("storeId").getAsLong() == store
                && r.get("transactionId").getAsString().equals(transaction));
    }

    /** The store's cancelled or returned orders whose refund was paid with the bank transaction. */
    static List<JsonObject> refunds(State s, long store, String transaction) {
        return s.rows("sales", r -> r.get("storeId").getAsLong() == store && r.has("refundedIn")
                && r.get("refundedIn").getAsString().equals(transaction));
    }

    static List<JsonObject> paid(State s, long store, String[] week) {
        return payouts(s, store).entrySet().stream().filter(e -> e.getKey()[0].equals(week[0])
                && e.getKey()[1].equals(week[1])).findFirst().get().getValue();
    }

    /** One payout of the payment summary: what was collected for the orders, the deductions, what is paid. */
    static JsonObject payout(String date, List<JsonObject> rows) {
        double collected = sum(rows, "amount");
        double shipping = sum(rows, "shipping");
        double gateway = sum(rows, "gatewayCharge");
        JsonObject payout = new JsonObject();
        payout.addProperty("date", date);
        payout.addProperty("amountCollectedByShop101", collected);
        payout.addProperty("amountPaidByShop101", collected - shipping - gateway);
        JsonObject deductions = new JsonObject();
        deductions.addProperty("Shipping charges", shipping);
        deductions.addProperty("Payment gateway charges", gateway);
        payout.add("deductions", deductions);
        payout.addProperty("sheetAvailable", date != null);
        payout.addProperty("paymentSettled", date != null);
        return payout;
    }

    static double sum(List<JsonObject> rows, String field) {
        double total = 0;
        for (JsonObject row : rows) {
            total += row.has(field) ? row.get(field).getAsDouble() : 0;
        }
        return total;
    }

    static void add(JsonObject json, String field, double value) {
        json.addProperty(field, json.get(field).getAsDouble() + value);
    }

    /** The store of the path, which must be the signed-in seller's. */
    static long store(Backend.Call call) {
        long user = call.userId();
        JsonObject row = call.backend.state.get("users", "userId", user, "No such user");
        if (!row.get("storeId").getAsString().equals(call.path("storeId"))) {
            throw new Backend.Fail(403, "This store is not yours");
        }
        return row.get("storeId").getAsLong();
    }
}
