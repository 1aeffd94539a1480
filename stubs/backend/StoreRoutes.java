package backend;

/*
 * The backend replacement's routes for the store and its inventory (see Backend): the store's details and settings,
 * its product categories, its own products ("storeProducts": listed, made, edited, stocked out, hidden and deleted),
 * the images uploaded to its app gallery, its custom variant lists, the GST classifications a product takes
 * ("gstSubcategories"), its GST details ("gstDetails"): a store whose "gstRequired" flag is on has its orders
 * blocked (see ShippingRoutes.details) until it has given them; its webstore theme, the storefront's categories
 * section and the payment gateways it can take payments through.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixneto.CustomVariantListModel;
import com.ixneto.GetStoreResponse;
import com.ixneto.GstDetailsResponseModel;
import com.ixneto.LongListWrapper;
import com.ixneto.ProductInventoryList;
import com.ixneto.categoriesOption.CategoriesOptionModel;
import com.ixneto.productcustomer.ProductEntity;
import com.ixneto.productcustomer.ProductVariantEntity;
import com.ixneto.productcustomer.StoreProductDetail;
import com.ixneto.store.ListCategoryElements;
import com.ixneto.store.ProductCategory;
import com.ixneto.store.Store;
import com.ixneto.storePaymentDelivery.StorePaymentIntegrationPaymentListResponse;
import com.ixneto.storeproductmanagement.ImageUploadResponseModel;
import com.ixneto.storeproductmanagement.UploadProductRequestEntity;

import java.util.ArrayList;
import java.util.List;

public final class StoreRoutes {

    private StoreRoutes() {
    }

    public static void register(Backend b) {
        State s = b.state;

        b.on("GET", "stores/{storeId}", call -> {
            GetStoreResponse answer = new GetStoreResponse();
            answer.setStore(s.as(store(s, call), Store.class));
            return answer;
        });

        // The fields of the store that the setup screens send; the id, domain and type stay the server's.
        b.on("PUT", "stores/{storeId}", call -> {
            JsonObject store = store(s, call);
            JsonObject sent = call.json();
            if (!sent.has("storeName") || sent.get("storeName").getAsString().trim().isEmpty()) {
                throw new Backend.Fail(400, "Please enter your store name");
            }
            for (String field : sent.keySet()) {
                if (!field.equals("storeId") && !sent.get(field).isJsonNull()) {
                    store.add(field, sent.get(field));
                }
            }
            return new ListCategoryElements();
        });

        b.on("GET", "stores/{storeId}/productCategories", call -> {
            List<ProductCategory> categories = new ArrayList<>();
            for (JsonObject row : s.rows("storeCategories", r -> r.get("storeId").getAsString().equals(call.path("storeId")))) {
                JsonObject category = row.deepCopy();
                long id = row.get("productCategoryId").getAsLong();
                category.addProperty("productCount", products(s, call.pathLong("storeId")).stream()
                        .filter(p -> p.has("productCategoryId") && p.get("productCategoryId").getAsLong() == id).count());
                categories.add(s.as(category, ProductCategory.class));
            }
            ListCategoryElements answer = new ListCategoryElements();
            answer.setElements(categories);
            return answer;
        });

        // The inventory, newest first, a page at a time.
        b.on("GET", "products", call -> {
            List<JsonObject> all = products(s, call.queryLong("storeId", 0));
            long offset = call.queryLong("offset", 0);
            long limit = call.queryLong("limit", all.size());
            List<StoreProductDetail> page = new ArrayList<>();
            long outOfStock = 0;
            for (int i = 0; i < all.size(); i++) {
                if (i >= offset && i < offset + limit) {
                    page.add(detail(s, all.get(all.size() - 1 - i)));
                }
                if (stock(all.get(i)) == 0) {
                    outOfStock++;
                }
            }
            ProductInventoryList answer = new ProductInventoryList();
            answer.setProductInventory(page);
            answer.setTotalProductsCount(all.size());
            answer.setInventoryCount(all.size());
            answer.setOutOfStockProductsCount(outOfStock);
            answer.setPinnedProductIds(new ArrayList<>());
            return answer;
        });

        b.on("GET", "products/{productId}", call -> detail(s, product(s, call.path("productId"))));

        b.on("POST", "images/stores/{storeId}/appGallery", call -> {
            call.userId();
            long id = s.nextId();
            JsonObject answer = b.gson.toJsonTree(new ImageUploadResponseModel()).getAsJsonObject();
            answer.addProperty("imageName", id + ".png");
            answer.addProperty("imageUrl", b.url() + "img/" + id + ".png");
            return answer;
        });

        b.on("DELETE", "images/stores/{storeId}/appGallery/all", call -> LaunchRoutes.success("Gallery cleared"));

        b.on("POST", "products/app", call -> {
            long user = call.userId();
            UploadProductRequestEntity sent = call.body(UploadProductRequestEntity.class);
            JsonObject row = new JsonObject();
            row.addProperty("productId", s.nextId());
            row.addProperty("storeId", s.get("users", "userId", user, "No such user").get("storeId").getAsLong());
            row.addProperty("productStatus", "visible");
            row.addProperty("wholesellerId", 0);
            JsonArray images = new JsonArray();
            for (Long id : sent.getImageIdList() == null ? new ArrayList<Long>() : sent.getImageIdList()) {
                images.add(b.url() + "img/" + id + ".png");
            }
            row.add("imageUrls", images);
            fill(s, row, b.gson.toJsonTree(sent).getAsJsonObject());
            s.add("storeProducts", row);
            return s.as(row, ProductEntity.class);
        });

        b.on("PUT", "products/{productId}", call -> {
            call.userId();
            JsonObject row = product(s, call.path("productId"));
            JsonObject sent = call.json();
            JsonObject fields = sent.has("product") ? sent.getAsJsonObject("product") : new JsonObject();
            fields.remove("productId");
            fields.remove("storeId");
            if (sent.has("productVariants")) {
                fields.add("productVariants", sent.get("productVariants"));
            }
            fill(s, row, fields);
            return s.as(row, ProductEntity.class);
        });

        b.on("PUT", "products/stockOut", call -> {
            for (JsonElement id : com.google.gson.JsonParser.parseString(call.body()).getAsJsonArray()) {
                for (JsonElement variant : product(s, id.getAsString()).getAsJsonArray("productVariants")) {
                    variant.getAsJsonObject().addProperty("productVariantQuantity", 0);
                }
            }
            return LaunchRoutes.success("Marked out of stock");
        });

        b.on("PUT", "products/visibility", call -> {
            String status = call.query("status");
            for (JsonElement id : com.google.gson.JsonParser.parseString(call.body()).getAsJsonArray()) {
                product(s, id.getAsString()).addProperty("productStatus", status);
            }
            return LaunchRoutes.success("Products updated");
        });

        b.on("DELETE", "products/{productId}", call -> {
            call.userId();
            s.remove("storeProducts", product(s, call.path("productId")));
            return LaunchRoutes.success("Product deleted");
        });

        b.on("PUT", "products", call -> {
            call.userId();
            for (Long id : call.body(LongListWrapper.class).getListElements()) {
                s.remove("storeProducts", product(s, String.valueOf(id)));
            }
            return LaunchRoutes.success("Products deleted");
        });

        b.on("GET", "stores/{storeId}/customVariantLists", call -> {
            JsonObject answer = new JsonObject();
            JsonArray lists = new JsonArray();
            s.rows("customVariantLists", r -> r.get("storeId").getAsString().equals(call.path("storeId"))).forEach(lists::add);
            answer.add("listElements", lists);
            return answer;
        });

        // A custom variant list renamed, or given other values, by the seller.
        b.on("PUT", "stores/{storeId}/customVariantLists/{customVariantListId}", call -> {
            JsonObject list = s.get("customVariantLists", "variantListId", call.path("customVariantListId"), "No such variant list");
            JsonObject sent = call.json();
            if (!sent.has("variantListName") || sent.get("variantListName").getAsString().trim().isEmpty()) {
                throw new Backend.Fail(400, "Please enter a name for the variant list");
            }
            list.add("variantListName", sent.get("variantListName"));
            list.add("variantsList", sent.get("variantsList"));
            return s.as(list, CustomVariantListModel.class);
        });

        // GST classification: the subcategories whose name, category or HSN number holds the search.
        b.on("GET", "stores/gstCategories", call -> {
            String search = String.valueOf(call.query("search")).toLowerCase();
            JsonArray found = new JsonArray();
            for (JsonElement e : s.table("gstSubcategories")) {
                JsonObject sub = e.getAsJsonObject();
                if ((sub.get("gstSubcategoryName").getAsString() + " " + sub.get("gstCategoryName").getAsString() + " "
                        + sub.get("hsnNumber").getAsString()).toLowerCase().contains(search)) {
                    found.add(sub);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("subcategorySearchResultList", found);
            answer.add("categorySearchResultList", new JsonArray());
            return answer;
        });

        // The classification screen's lists: every subcategory, and those of them the seller chose recently.
        b.on("GET", "products/customGstCategories/{customGstCategoryId}/childCategories", call -> {
            List<String> recent = java.util.Arrays.asList(String.valueOf(call.query("recentGstSubcategoryIds")).split(","));
            JsonArray recentList = new JsonArray();
            for (JsonElement e : s.table("gstSubcategories")) {
                if (recent.contains(e.getAsJsonObject().get("gstSubcategoryId").getAsString())) {
                    recentList.add(e);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("cacheInvalidationTimestamp", s.data.get("gstCatalogUpdatedAt"));
            answer.add("customGstIntermediateCategoryResponseList", new JsonArray());
            answer.add("gstSubCategoryInfoList", s.table("gstSubcategories"));
            answer.add("recentGstSubcategoryInfoList", recentList);
            return answer;
        });

        b.on("GET", "stores/{storeId}/gstDetails", call -> {
            JsonObject row = s.find("gstDetails", "storeId", call.path("storeId"));
            if (row == null) {
                GstDetailsResponseModel none = new GstDetailsResponseModel();
                none.setStoreId(call.pathLong("storeId"));
                return none;
            }
            return s.as(row, GstDetailsResponseModel.class);
        });

        // The KYC documents of the GST details (certificate, PAN card, selfies), kept as sent.
        b.on("POST", "images/stores/{storeId}/gstImage", call -> {
            call.userId();
            JsonObject row = s.find("gstDocs", "key", call.path("storeId") + "/" + call.query("imageType"));
            if (row == null) {
                row = s.add("gstDocs", new JsonObject());
                row.addProperty("key", call.path("storeId") + "/" + call.query("imageType"));
            }
            row.addProperty("bytes", java.util.Base64.getEncoder().encodeToString(firstPart(call)));
            return LaunchRoutes.success("Document uploaded");
        });

        b.on("GET", "images/stores/{storeId}/gstImage", call -> {
            JsonObject row = s.get("gstDocs", "key", call.path("storeId") + "/" + call.query("imageType"), "No document yet");
            return new okhttp3.mockwebserver.MockResponse().setHeader("Content-Type", "image/png")
                    .setBody(new okio.Buffer().write(java.util.Base64.getDecoder().decode(row.get("bytes").getAsString())));
        });

        // GST details as the seller saves them; they wait for verification.
        b.on("PUT", "stores/{storeId}/gstDetails", call -> {
            call.userId();
            JsonObject sent = call.json();
            JsonObject row = s.find("gstDetails", "storeId", call.path("storeId"));
            if (row == null) {
                row = new JsonObject();
                row.addProperty("storeId", call.pathLong("storeId"));
                s.add("gstDetails", row);
            }
            for (String field : sent.keySet()) {
                row.add(field, sent.get(field));
            }
            row.addProperty("gstDetailsVerificationStatus", "PENDING");
            row.addProperty("activeStatus", "ACTIVE");
            return LaunchRoutes.success("GST details saved");
        });

        // A call back asked for from the GST package screen, kept for the support team.
        b.on("POST", "stores/{storeId}/requestForAssistance", call -> {
            JsonObject row = call.json();
            row.addProperty("storeId", call.pathLong("storeId"));
            row.addProperty("userId", call.userId());
            s.add("assistanceRequests", row);
            return LaunchRoutes.success("We will call you shortly");
        });

        // The webstore themes, and the one the seller's store shows.
        b.on("GET", "users/{userId}/customizeThemes", call -> {
            JsonObject store = s.get("stores", "storeId", s.get("users", "userId", call.path("userId"), "No such user").get("storeId"), "No such store");
            JsonObject answer = new JsonObject();
            answer.add("appliedTheme", store.has("appliedTheme") ? store.get("appliedTheme") : s.table("themes").get(0).getAsJsonObject().get("themeId"));
            answer.add("themes", s.table("themes"));
            return answer;
        });

        b.on("PUT", "users/{userId}/customizeThemes/{themeId}", call -> {
            JsonObject theme = s.get("themes", "themeId", call.path("themeId"), "No such theme");
            JsonObject store = s.get("stores", "storeId", s.get("users", "userId", call.path("userId"), "No such user").get("storeId"), "No such store");
            if (theme.get("paid").getAsBoolean() && !(store.has("premium") && store.get("premium").getAsBoolean())) {
                throw new Backend.Fail(405, theme.get("themeName").getAsString() + " is a premium theme. Become a premium member to apply it.");
            }
            store.add("appliedTheme", theme.get("themeId"));
            return LaunchRoutes.success("Theme applied");
        });

        // The storefront's categories section (how many it shows, of the counts offered; orders on WhatsApp; the theme
        // subscription it comes with): the store's own once it saved one, else the server's default.
        b.on("GET", "stores/{storeId}/categoriesOption", call -> s.as(categoriesOption(s, call), CategoriesOptionModel.class));
        b.on("PUT", "stores/{storeId}/categoriesOption", call -> {
            JsonObject option = categoriesOption(s, call);
            call.json().entrySet().forEach(e -> option.add(e.getKey(), e.getValue()));
            return s.as(option, CategoriesOptionModel.class);
        });

        // The payment gateways a store can take online payments through, each in the state the store has it in.
        b.on("GET", "payments/gatewayIntegrations/{storeId}", call -> {
            JsonObject store = store(s, call);
            JsonObject states = store.has("paymentGatewayStates") ? store.getAsJsonObject("paymentGatewayStates") : new JsonObject();
            JsonArray gateways = new JsonArray();
            for (JsonElement e : s.table("paymentGateways")) {
                JsonObject gateway = e.getAsJsonObject().deepCopy();
                String name = gateway.get("paymentGatewayName").getAsString();
                gateway.addProperty("integrationState", states.has(name) ? states.get(name).getAsString() : "Not activated");
                gateways.add(gateway);
            }
            JsonObject answer = new JsonObject();
            answer.add("paymentGateways", gateways);
            return s.as(answer, StorePaymentIntegrationPaymentListResponse.class);
        });
    }

    private static JsonObject categoriesOption(State s, Backend.Call call) {
        call.userId();
        JsonObject store = store(s, call);
        if (!store.has("categoriesOption")) {
            store.add("categoriesOption", s.data.getAsJsonObject("app").get("categoriesOption").deepCopy());
        }
        return store.getAsJsonObject("categoriesOption");
    }

    /** The content of a multipart upload's first part: between its headers and the next boundary. */
    private static byte[] firstPart(Backend.Call call) {
        String type = call.header("Content-Type");
        byte[] boundary = ("\r\n--" + type.substring(type.indexOf("boundary=") + 9)).getBytes();
        int start = CreativeRoutes.indexOf(call.bytes, "\r\n\r\n".getBytes(), 0);
        int end = start < 0 ? -1 : CreativeRoutes.indexOf(call.bytes, boundary, start);
        if (end < 0) {
            throw new Backend.Fail(400, "Please attach the document");
        }
        return java.util.Arrays.copyOfRange(call.bytes, start + 4, end);
    }

    /** Whether the store has given its GST details: a GST or provisional id on the server, verified or not. */
    static boolean gstGiven(State s, long storeId) {
        JsonObject row = s.find("gstDetails", "storeId", storeId);
        return row != null && (row.has("gstId") && !row.get("gstId").isJsonNull() && !row.get("gstId").getAsString().isEmpty()
                || row.has("provisionalId") && !row.get("provisionalId").isJsonNull() && !row.get("provisionalId").getAsString().isEmpty());
    }

    /** Whether the store must give GST details before it processes orders (its "gstRequired" flag) and has not. */
    static boolean gstBlocked(State s, long storeId) {
        JsonObject store = s.find("stores", "storeId", storeId);
        return store != null && store.has("gstRequired") && store.get("gstRequired").getAsBoolean() && !gstGiven(s, storeId);
    }

    private static JsonObject store(State s, Backend.Call call) {
        return s.get("stores", "storeId", call.path("storeId"), "No such store");
    }

    private static JsonObject product(State s, String productId) {
        return s.get("storeProducts", "productId", productId, "This product is no longer in your store");
    }

    /** A store's own products, in the order they were made. */
    private static List<JsonObject> products(State s, long storeId) {
        return s.rows("storeProducts", r -> r.get("storeId").getAsLong() == storeId);
    }

    private static long stock(JsonObject product) {
        long max = 0;
        for (JsonElement variant : product.getAsJsonArray("productVariants")) {
            max = Math.max(max, variant.getAsJsonObject().get("productVariantQuantity").getAsLong());
        }
        return max;
    }

    /** Copies the sent fields onto the product; new variants get ids, and the price is the first variant's. */
    private static void fill(State s, JsonObject row, JsonObject sent) {
        for (String field : sent.keySet()) {
            if (!sent.get(field).isJsonNull() && !field.equals("imageIds")) {
                row.add(field, sent.get(field));
            }
        }
        if (!row.has("productName") || row.get("productName").getAsString().trim().isEmpty()) {
            throw new Backend.Fail(400, "Please enter a product name");
        }
        JsonArray variants = row.has("productVariants") ? row.getAsJsonArray("productVariants") : new JsonArray();
        if (variants.size() == 0) {
            throw new Backend.Fail(400, "Please enter the product's price");
        }
        for (JsonElement e : variants) {
            JsonObject variant = e.getAsJsonObject();
            if (!variant.has("productVariantId") || variant.get("productVariantId").getAsLong() == 0) {
                variant.addProperty("productVariantId", s.nextId());
            }
        }
        row.add("productPrice", variants.get(0).getAsJsonObject().get("productVariantPrice"));
        JsonObject category = s.find("storeCategories", "productCategoryId", row.has("productCategoryId") ? row.get("productCategoryId") : "");
        if (category != null) {
            row.add("productCategoryName", category.get("productCategoryName"));
        }
        JsonObject gst = s.find("gstSubcategories", "gstSubcategoryId", row.has("gstSubcategoryId") ? row.get("gstSubcategoryId") : "");
        if (gst != null) {
            row.add("gstSubCategoryInfo", gst);
        }
    }

    private static StoreProductDetail detail(State s, JsonObject row) {
        StoreProductDetail detail = new StoreProductDetail();
        ProductEntity product = s.as(row, ProductEntity.class);
        detail.setProduct(product);
        List<ProductVariantEntity> variants = new ArrayList<>();
        for (JsonElement variant : row.getAsJsonArray("productVariants")) {
            variants.add(s.as(variant.getAsJsonObject(), ProductVariantEntity.class));
        }
        detail.setVariants(variants);
        detail.setImageCount((long) row.getAsJsonArray("imageUrls").size());
        // The product's share texts: its name before the store's own (the inventory's promote dialog posts them).
        JsonObject message = DashboardRoutes.shareMessage(s.get("stores", "storeId", row.get("storeId").getAsLong(), "No such store"));
        message.keySet().forEach(channel -> message.addProperty(channel, product.getProductName() + " - " + message.get(channel).getAsString()));
        detail.setShareTrackableMessage(s.as(message, com.ixneto.ShareTrackableMessage.class));
        return detail;
    }
}
