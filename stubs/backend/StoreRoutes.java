/*
 * Registers on a Backend the handlers that answer the app's store and inventory requests from the
 * in-memory JSON tables of State, chiefly "stores", "storeProducts", "storeCategories",
 * "gstSubcategories" and "gstDetails". Each handler reads its path, query and body values from its
 * Backend.Call, finds rows with State's find, get and rows, changes those same row objects in
 * place so the next request sees the change, and returns an app model object, a JsonObject or a
 * MockResponse of image bytes, or throws a Backend.Fail with a status and message. New and edited
 * products go through fill, which gives new variants ids from nextId and copies the first
 * variant's price into productPrice. The inventory and search routes take products in the order
 * they were added and page from the newest.
 */
package backend;

/*
 * The backend replacement's routes for the store and its inventory (see Backend): the store's details and settings,
 * its product categories, its own products ("storeProducts": listed, searched, filtered, made, edited, stocked out,
 * hidden and deleted; resold ones repriced),
 * the images uploaded to its app gallery, its custom variant lists, the GST classifications a product takes
 * ("gstSubcategories"), its GST details ("gstDetails"): a store whose "gstRequired" flag is on has its orders
 * blocked (see ShippingRoutes.details) until it has given them; its webstore theme, the storefront's categories
 * section (which the order options read and write too) and the payment gateways it can take payments through; the
 * bestseller bundle switch, the joining questions' answers, the WhatsApp number of its ads and its collages.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.ixneto.CustomGstIntermediateCategory;
import com.ixneto.CustomVariantListModel;
import com.ixneto.GSTCategoryModel;
import com.ixneto.GSTProductAppyModel;
import com.ixneto.GetStoreResponse;
import com.ixneto.GstDetailsResponseModel;
import com.ixneto.InstagramProduct;
import com.ixneto.LongListWrapper;
import com.ixneto.ProductInventoryList;
import com.ixneto.StoreCollageModel;
import com.ixneto.SubmitWhatsappNumberResponse;
import com.ixneto.UpdateWholesaleProductRequest;
import com.ixneto.categoriesOption.CategoriesOptionModel;
import com.ixneto.productFilters.ProductFilterRequest;
import com.ixneto.productFilters.ProductFilterResponse;
import com.ixneto.productcustomer.ProductEntity;
import com.ixneto.productcustomer.ProductSearchResponse;
import com.ixneto.productcustomer.ProductVariantEntity;
import com.ixneto.productcustomer.StoreProductDetail;
import com.ixneto.productcustomer.WholesaleProductVariantEntity;
import com.ixneto.store.ListCategoryElements;
import com.ixneto.store.ProductCategory;
import com.ixneto.store.Store;
import com.ixneto.storePaymentDelivery.StorePaymentIntegrationPaymentListResponse;
import com.ixneto.storeproductmanagement.BulkInstagramProductUploadRequestModel;
import com.ixneto.storeproductmanagement.BulkUploadResponseModel;
import com.ixneto.storeproductmanagement.ImageUploadResponseModel;
import com.ixneto.storeproductmanagement.InstagramProductUploadRequestEntity;
import com.ixneto.storeproductmanagement.SimilarProductsBulkUploadRequestModel;
import com.ixneto.storeproductmanagement.UploadProductRequestEntity;
import com.melvevia.client.remote.response.onboardingflow.OnboardingFormResponse;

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
                // The category's GST classifications, from the subcategory ids it was saved with (none yet: an empty list).
                JsonArray gst = new JsonArray();
                for (JsonElement gstId : row.has("gstSubcategoryIdList") ? row.getAsJsonArray("gstSubcategoryIdList") : new JsonArray()) {
                    gst.add(s.find("gstSubcategories", "gstSubcategoryId", gstId));
                }
                category.add("gstSubcategoryInfoList", gst);
                categories.add(s.as(category, ProductCategory.class));
            }
            ListCategoryElements answer = new ListCategoryElements();
            answer.setElements(categories);
            return answer;
        });

        // The inventory, newest first, a page at a time; of one category; narrowed to the list the app asks for
        // (stockStatus): out of stock, pinned by the store, without a GST classification, or awaiting approval.
        b.on("GET", "products", call -> {
            String list = String.valueOf(call.query("stockStatus"));
            List<Long> pins = pinned(s, s.get("stores", "storeId", call.queryLong("storeId", 0), "No such store"));
            return inventory(s, call, p -> (call.query("categoryId") == null
                    || p.has("productCategoryId") && p.get("productCategoryId").getAsString().equals(call.query("categoryId")))
                    && (!list.equals("outOfStock") || stock(p) == 0)
                    && (!list.equals("pinnedProducts") || pins.contains(p.get("productId").getAsLong()))
                    && (!list.equals("gstUncategorisedProducts") || s.find("gstSubcategories", "gstSubcategoryId", p.get("gstSubcategoryId")) == null)
                    && (!list.equals("approvalPending") || new JsonPrimitive("approvalpending").equals(p.get("productStatus"))));
        });

        // The inventory as the filter screen narrowed it: any of the chosen categories, quantity and price ranges.
        b.on("POST", "products/v2", call -> {
            call.userId();
            ProductFilterRequest sent = call.body(ProductFilterRequest.class);
            return inventory(s, call, p -> (sent.getCategories().isEmpty() || sent.getCategories().stream().anyMatch(c ->
                    p.has("productCategoryId") && c.getProductCategoryId() != null && c.getProductCategoryId() == p.get("productCategoryId").getAsLong()))
                    && (sent.getQuantityFilters().isEmpty() || sent.getQuantityFilters().stream().anyMatch(q ->
                    within(stock(p), q.getMinQuantity(), q.getMaxQuantity())))
                    && (sent.getPriceFilters().isEmpty() || sent.getPriceFilters().stream().anyMatch(r ->
                    within(p.get("productPrice").getAsLong(), r.getMinPrice(), r.getMaxPrice()))));
        });

        // The store's own products whose name or description holds the search (all of them for none), newest first.
        b.on("GET", "stores/{storeId}/products", call -> {
            String search = call.query("search") == null ? "" : call.query("search").trim().toLowerCase();
            List<JsonObject> all = products(s, call.pathLong("storeId"));
            List<ProductEntity> found = new ArrayList<>();
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject p = all.get(i);
                if ((p.get("productName").getAsString() + " " + (p.has("productDescription") ? p.get("productDescription").getAsString() : ""))
                        .toLowerCase().contains(search)) {
                    found.add(s.as(p, ProductEntity.class));
                }
            }
            long offset = call.queryLong("offset", 0);
            ProductSearchResponse answer = new ProductSearchResponse();
            answer.setProductEntityList(found.subList((int) Math.min(offset, found.size()),
                    (int) Math.min(found.size(), offset + call.queryLong("limit", found.size()))));
            // One share text for the page, as the promote screen shares each product with it and the product's link.
            answer.setShareTrackableMessage(s.as(DashboardRoutes.shareMessage(s.get("stores", "storeId", call.pathLong("storeId"),
                    "No such store")), com.ixneto.ShareTrackableMessage.class));
            return answer;
        });

        // The filter screen's choices: the store's categories with their product counts, and the server's quantity and
        // price ranges ("app.productFilters").
        b.on("GET", "stores/{storeId}/products/filters", call -> {
            call.userId();
            JsonObject answer = s.data.getAsJsonObject("app").getAsJsonObject("productFilters").deepCopy();
            JsonArray categories = new JsonArray();
            for (JsonObject row : s.rows("storeCategories", r -> r.get("storeId").getAsString().equals(call.path("storeId")))) {
                JsonObject category = row.deepCopy();
                category.addProperty("productCount", String.valueOf(products(s, call.pathLong("storeId")).stream().filter(p ->
                        p.has("productCategoryId") && p.get("productCategoryId").getAsLong() == row.get("productCategoryId").getAsLong()).count()));
                categories.add(category);
            }
            answer.add("categories", categories);
            return s.as(answer, ProductFilterResponse.class);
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
            UploadProductRequestEntity sent = call.body(UploadProductRequestEntity.class);
            return s.as(make(b, call.userId(), b.gson.toJsonTree(sent).getAsJsonObject(), sent.getImageIdList()), ProductEntity.class);
        });

        // One product an image, each with the same details.
        b.on("POST", "products/app/bulk/similar", call -> {
            long user = call.userId();
            SimilarProductsBulkUploadRequestModel sent = call.body(SimilarProductsBulkUploadRequestModel.class);
            JsonObject answer = new JsonObject();
            JsonArray made = new JsonArray();
            for (Long image : sent.getProductImageIdList() == null ? new ArrayList<Long>() : sent.getProductImageIdList()) {
                made.add(make(b, user, b.gson.toJsonTree(sent.getUploadProductRequestEntity()).getAsJsonObject(),
                        java.util.Collections.singletonList(image)));
            }
            if (made.size() == 0) {
                throw new Backend.Fail(400, "Please add at least one image");
            }
            answer.add("productEntityList", made);
            return answer;
        });

        // A resold product's category, status and its variants' cost and margin; the price is their sum.
        b.on("PUT", "products/resell/{productId}", call -> {
            call.userId();
            JsonObject row = product(s, call.path("productId"));
            UpdateWholesaleProductRequest sent = call.body(UpdateWholesaleProductRequest.class);
            row.addProperty("productCategoryId", sent.getProductCategoryId());
            row.addProperty("productStatus", sent.getProductStatus());
            for (WholesaleProductVariantEntity v : sent.getProductVariants()) {
                for (JsonElement e : row.getAsJsonArray("productVariants")) {
                    JsonObject variant = e.getAsJsonObject();
                    if (v.getProductVariantId() != null && variant.get("productVariantId").getAsLong() == v.getProductVariantId()) {
                        variant.addProperty("productVariantRevisedWholesaleCostPrice", v.getProductVariantWholesaleCostPrice());
                        variant.addProperty("productVariantSellerMargin", v.getProductVariantSellerMargin());
                        variant.addProperty("discountPercentage", v.getDiscountPercentage());
                        variant.addProperty("productVariantPrice", v.getProductVariantWholesaleCostPrice().add(v.getProductVariantSellerMargin()));
                    }
                }
            }
            row.add("productPrice", row.getAsJsonArray("productVariants").get(0).getAsJsonObject().get("productVariantPrice"));
            return LaunchRoutes.success("Product updated");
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
            // The pictures that are to follow (images/{productId}): their URLs, which the answer names.
            JsonArray coming = new JsonArray();
            JsonArray pending = new JsonArray();
            for (long i = sent.has("imageCount") ? sent.get("imageCount").getAsLong() : 0; i > 0; i--) {
                pending.add(s.nextId());
                coming.add(b.url() + "images/products/" + pending.get(pending.size() - 1).getAsLong() + ".png");
            }
            row.add("pendingImageIds", pending);
            JsonObject answer = row.deepCopy();
            if (coming.size() > 0) {
                answer.add("imageUrls", coming);
            }
            return s.as(answer, ProductEntity.class);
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

        // A product pinned (status true) or unpinned; the pins are kept on its store, at most the store's maximum.
        b.on("PUT", "products/{productId}/pinning", call -> {
            call.userId();
            JsonObject product = product(s, call.path("productId"));
            JsonObject store = s.get("stores", "storeId", product.get("storeId").getAsLong(), "No such store");
            List<Long> pins = pinned(s, store);
            pins.remove(Long.valueOf(product.get("productId").getAsLong()));
            boolean pin = Boolean.parseBoolean(call.query("status"));
            if (pin && pins.size() >= maxPinned(s, store)) {
                throw new Backend.Fail(400, "You can pin at most " + maxPinned(s, store) + " product(s). Unpin one to pin this product.");
            }
            if (pin) {
                pins.add(product.get("productId").getAsLong());
            }
            store.add("pinnedProductIds", b.gson.toJsonTree(pins));
            return LaunchRoutes.success(pin ? "Product pinned" : "Product unpinned");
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

        // Product images, variants, wholesale: a product's pictures added in the background and removed, a
        // store category's picture, the store's own variant lists made and deleted, and one wholesale margin for every
        // product that has no wholesale price. An uploaded picture's bytes are kept ("uploadedImages") and served back.
        b.on("POST", "images/{productId}", call -> {
            call.userId();
            JsonObject row = product(s, call.path("productId"));
            JsonArray pending = row.has("pendingImageIds") ? row.getAsJsonArray("pendingImageIds") : new JsonArray();
            long id = pending.size() > 0 ? pending.remove(0).getAsLong() : s.nextId();
            String url = keepImage(b, id, call.bytes);
            row.getAsJsonArray("imageUrls").add(url);
            JsonObject answer = new JsonObject();
            answer.addProperty("imageName", id + ".png");
            answer.addProperty("imageUrl", url);
            return answer;
        });

        b.on("PUT", "images/{storeid}/{productid}", call -> {
            call.userId();
            JsonObject row = product(s, call.path("productid"));
            JsonArray ids = call.json().has("listElements") ? call.json().getAsJsonArray("listElements") : new JsonArray();
            JsonArray kept = new JsonArray();
            for (JsonElement url : row.getAsJsonArray("imageUrls")) {
                String name = url.getAsString().substring(url.getAsString().lastIndexOf('/') + 1);
                if (!ids.contains(new com.google.gson.JsonPrimitive(Long.valueOf(name.substring(0, name.lastIndexOf('.')))))) {
                    kept.add(url);
                }
            }
            if (kept.size() == 0) {
                throw new Backend.Fail(400, "A product needs at least one image");
            }
            row.add("imageUrls", kept);
            return LaunchRoutes.success("Images deleted");
        });

        b.on("GET", "images/products/{name}", call -> {
            JsonObject image = s.get("uploadedImages", "name", call.path("name"), "No such image");
            return new okhttp3.mockwebserver.MockResponse().setHeader("Content-Type", "image/png")
                    .setBody(new okio.Buffer().write(java.util.Base64.getDecoder().decode(image.get("bytes").getAsString())));
        });

        b.on("POST", "images/stores/{storeId}/categories/{categoryId}", call -> {
            call.userId();
            JsonObject category = s.get("storeCategories", "productCategoryId", call.path("categoryId"), "No such category");
            if (!category.get("storeId").getAsString().equals(call.path("storeId"))) {
                throw new Backend.Fail(404, "No such category");
            }
            long id = s.nextId();
            category.addProperty("categoryThumbnailUrl", keepImage(b, id, CreativeRoutes.part(call, "file")));
            JsonObject answer = new JsonObject();
            answer.addProperty("imageName", id + ".png");
            answer.add("imageUrl", category.get("categoryThumbnailUrl"));
            return answer;
        });

        b.on("POST", "stores/{storeId}/customVariantLists", call -> {
            CustomVariantListModel sent = call.body(CustomVariantListModel.class);
            String name = sent.getVariantListName() == null ? "" : sent.getVariantListName().trim();
            if (name.isEmpty()) {
                throw new Backend.Fail(400, "Please enter a name for the variant list");
            }
            if (s.rows("customVariantLists", r -> r.get("storeId").getAsString().equals(call.path("storeId"))
                    && r.get("variantListName").getAsString().trim().equalsIgnoreCase(name)).size() > 0) {
                throw new Backend.Fail(409, "A variant list named " + name + " already exists");
            }
            JsonObject row = new JsonObject();
            row.addProperty("variantListId", s.nextId());
            row.addProperty("storeId", store(s, call).get("storeId").getAsLong());
            row.addProperty("variantListName", name);
            row.add("variantsList", b.gson.toJsonTree(sent.getVariantsList() == null ? new ArrayList<String>() : sent.getVariantsList()));
            s.add("customVariantLists", row);
            return s.as(row, CustomVariantListModel.class);
        });

        b.on("DELETE", "stores/{storeId}/customVariantLists/{customVariantListId}", call -> {
            JsonObject list = s.get("customVariantLists", "variantListId", call.path("customVariantListId"), "No such variant list");
            if (!list.get("storeId").getAsString().equals(call.path("storeId"))) {
                throw new Backend.Fail(404, "No such variant list");
            }
            s.remove("customVariantLists", list);
            return LaunchRoutes.success("Variant list deleted");
        });

        // The margin is how much lower than the retail price the wholesale price is, in percent.
        b.on("PUT", "products/stores/{storeId}/wholesale", call -> {
            call.userId();
            long margin = call.queryLong("margin", -1);
            if (margin < 0 || margin > 100) {
                throw new Backend.Fail(400, "Margin can't be more than 100%");
            }
            int priced = 0;
            for (JsonObject p : products(s, store(s, call).get("storeId").getAsLong())) {
                if (missingWholesalePrice(p)) {
                    for (JsonElement e : p.getAsJsonArray("productVariants")) {
                        JsonObject variant = e.getAsJsonObject();
                        variant.addProperty("productVariantWholesaleSellingPrice", variant.get("productVariantPrice").getAsBigDecimal()
                                .multiply(java.math.BigDecimal.valueOf(100 - margin)).divide(java.math.BigDecimal.valueOf(100), 2, java.math.RoundingMode.HALF_UP));
                    }
                    priced++;
                }
            }
            return LaunchRoutes.success("Wholesale price added to " + priced + " products");
        });

        // The store's products without a wholesale price a page at a time (none reads as 0), and one
        // product's wholesale price (with the commission on it) set on each of its variants.
        b.on("GET", "products/missingWholesalePrice", call -> {
            call.userId();
            List<JsonObject> missing = new ArrayList<>();
            products(s, call.queryLong("storeId", 0)).stream().filter(StoreRoutes::missingWholesalePrice).forEach(missing::add);
            long offset = call.queryLong("offset", 0);
            List<StoreProductDetail> page = new ArrayList<>();
            for (long i = offset; i < Math.min(missing.size(), offset + call.queryLong("limit", missing.size())); i++) {
                StoreProductDetail detail = detail(s, missing.get((int) i));
                detail.getVariants().stream().filter(v -> v.getProductVariantWholesaleSellingPrice() == null)
                        .forEach(v -> v.setProductVariantWholesaleSellingPrice(java.math.BigDecimal.ZERO));
                page.add(detail);
            }
            com.ixneto.ProductsListElement answer = new com.ixneto.ProductsListElement();
            answer.setListElements(page);
            return answer;
        });

        b.on("PUT", "products/{productId}/wholesalePrice", call -> {
            call.userId();
            JsonObject row = product(s, call.path("productId"));
            com.ixneto.AddWholesalePriceModel sent = call.body(com.ixneto.AddWholesalePriceModel.class);
            if (sent.getVariantWholesellingPrice() == null || sent.getVariantWholesellingPrice().signum() <= 0) {
                throw new Backend.Fail(400, "Please enter a wholesale price");
            }
            for (JsonElement e : row.getAsJsonArray("productVariants")) {
                e.getAsJsonObject().addProperty("productVariantWholesaleSellingPrice", sent.getVariantWholesellingPrice());
                e.getAsJsonObject().addProperty("productVariantShop101Commission", sent.getVariantCommission());
            }
            return LaunchRoutes.success("Wholesale price added");
        });

        // GST classification: the subcategories whose name, category or HSN number holds the search, and the categories
        // whose name holds it; the classification screen, which sends no search, lists every category to browse.
        b.on("GET", "stores/gstCategories", call -> {
            String search = call.query("search") == null ? "" : call.query("search").toLowerCase();
            JsonArray found = new JsonArray();
            JsonArray categories = new JsonArray();
            for (JsonElement e : s.table("gstSubcategories")) {
                JsonObject sub = e.getAsJsonObject();
                if ((sub.get("gstSubcategoryName").getAsString() + " " + sub.get("gstCategoryName").getAsString() + " "
                        + sub.get("hsnNumber").getAsString()).toLowerCase().contains(search)) {
                    found.add(sub);
                }
                JsonElement category = b.gson.toJsonTree(s.as(sub, GSTCategoryModel.class));
                if (sub.get("gstCategoryName").getAsString().toLowerCase().contains(search) && !categories.contains(category)) {
                    categories.add(category);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("subcategorySearchResultList", found);
            answer.add("categorySearchResultList", categories);
            answer.add("otherGstCategoryIdAndNameList", categories);
            return answer;
        });

        // A GST category's subcategories, browsed from the classification screens.
        b.on("GET", "stores/gstCategories/{gstCategoryId}",
                call -> s.rows("gstSubcategories", sub -> sub.get("gstCategoryId").getAsLong() == call.pathLong("gstCategoryId")));

        // A store category's GST classification applied to each of its products (asked when the category is saved).
        b.on("PUT", "products/productCategoryGstSubcategory", call -> {
            GSTProductAppyModel sent = call.body(GSTProductAppyModel.class);
            JsonObject category = s.get("storeCategories", "productCategoryId", sent.getProductCategoryId(), "No such category");
            JsonObject gst = s.get("gstSubcategories", "gstSubcategoryId", sent.getGstSubcategoryId(), "No such GST classification");
            for (JsonObject product : products(s, category.get("storeId").getAsLong())) {
                if (product.has("productCategoryId") && product.get("productCategoryId").getAsLong() == sent.getProductCategoryId()) {
                    product.addProperty("gstSubcategoryId", sent.getGstSubcategoryId());
                    product.add("gstSubCategoryInfo", gst);
                }
            }
            return LaunchRoutes.success("GST classification applied to the category's products");
        });

        // The classification screens' lists: for 0 the GST categories to browse and every subcategory, for a category its
        // own subcategories; and the subcategories the seller chose recently.
        b.on("GET", "products/customGstCategories/{customGstCategoryId}/childCategories", call -> {
            long parent = call.pathLong("customGstCategoryId");
            List<String> recent = java.util.Arrays.asList(String.valueOf(call.query("recentGstSubcategoryIds")).split(","));
            JsonArray recentList = new JsonArray();
            JsonArray categories = new JsonArray();
            for (JsonElement e : s.table("gstSubcategories")) {
                if (recent.contains(e.getAsJsonObject().get("gstSubcategoryId").getAsString())) {
                    recentList.add(e);
                }
                CustomGstIntermediateCategory category = new CustomGstIntermediateCategory();
                category.setId(e.getAsJsonObject().get("gstCategoryId").getAsLong());
                category.setName(e.getAsJsonObject().get("gstCategoryName").getAsString());
                if (parent == 0 && !categories.contains(b.gson.toJsonTree(category))) {
                    categories.add(b.gson.toJsonTree(category));
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("cacheInvalidationTimestamp", s.data.get("gstCatalogUpdatedAt"));
            answer.add("customGstIntermediateCategoryResponseList", categories);
            answer.add("gstSubCategoryInfoList", b.gson.toJsonTree(s.rows("gstSubcategories",
                    sub -> parent == 0 || sub.get("gstCategoryId").getAsLong() == parent)));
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

        // The GST prompts: the status a seller without a GST number picks, the state the store sells from, a GST
        // Buddy of that state, the CA-assisted tax filing taken or dropped, and a GST classification asked for.
        b.on("POST", "users/{userId}/stores/{storeId}/gstDetails", call -> {
            call.userId();
            JsonObject row = gstRow(s, call.pathLong("storeId"));
            JsonObject sent = call.json();
            for (String field : sent.keySet()) {
                if (!sent.get(field).isJsonNull() && !field.equals("tempVerificationStatus")) {
                    row.add(field, sent.get(field));
                }
            }
            String status = sent.has("tempVerificationStatus") ? sent.get("tempVerificationStatus").getAsString() : "";
            row.addProperty("gstDetailsVerificationStatus", status.isEmpty() ? "PENDING" : status);
            return s.as(row, GstDetailsResponseModel.class);
        });

        b.on("PUT", "stores/{storeId}/sellingStates", call -> {
            JsonObject sent = call.json();
            if (!sent.has("sellingState") || sent.get("sellingState").getAsString().trim().isEmpty()) {
                throw new Backend.Fail(400, "Please choose the state you sell from");
            }
            JsonObject row = gstRow(s, store(s, call).get("storeId").getAsLong());
            row.add("sellingState", sent.get("sellingState"));
            row.add("icState", sent.get("icState"));
            return LaunchRoutes.success("Selling state saved");
        });

        b.on("PUT", "stores/{storeId}/icAssignment", call -> {
            String state = String.valueOf(call.query("icState"));
            JsonObject helper = s.find("gstHelpers", "state", state);
            if (helper == null) {
                throw new Backend.Fail(400, "No GST Buddy is available in " + state + " yet");
            }
            JsonObject row = gstRow(s, store(s, call).get("storeId").getAsLong());
            row.addProperty("sellingState", state);
            row.addProperty("icState", state);
            row.addProperty("isIcAvailable", true);
            row.add("icId", helper.get("icId"));
            return LaunchRoutes.success("GST Buddy assigned");
        });

        b.on("PUT", "stores/{storeId}/caAssistedTaxFiling", call -> {
            JsonObject row = gstRow(s, store(s, call).get("storeId").getAsLong());
            boolean opted = call.json().has("serviceOpted") && call.json().get("serviceOpted").getAsBoolean();
            row.addProperty("caAssistedTaxFilingStatus", opted ? "opted" : "discontinued");
            return LaunchRoutes.success(opted ? "A CA will call you for your tax filing" : "Tax filing discontinued");
        });

        b.on("POST", "stores/{storeId}/gstCategorySuggestion", call -> {
            String text = call.query("gstSubcategorySuggestion");
            if (text == null || text.trim().isEmpty()) {
                throw new Backend.Fail(400, "Please type in your query for us to help you!");
            }
            JsonObject row = new JsonObject();
            row.addProperty("storeId", store(s, call).get("storeId").getAsLong());
            row.addProperty("suggestion", text.trim());
            row.addProperty("productId", call.queryLong("productId", 0));
            row.addProperty("productCategoryId", call.queryLong("productCategoryId", 0));
            s.add("gstCategorySuggestions", row);
            return LaunchRoutes.success("GST classification requested");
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

        // The store's Paytm number (payment settings): an OTP sent to it, then checked, as sign-in's is.
        b.on("POST", "OTP/paytm", call -> {
            long user = call.userId();
            String number = call.query("paytmNumber") == null ? "" : call.query("paytmNumber").trim();
            if (call.queryLong("userId", 0) != user) {
                throw new Backend.Fail(403, "Please sign in again.");
            }
            if (!number.matches("[6-9]\\d{9}")) {
                throw new Backend.Fail(400, "Please enter a valid 10 digit Paytm number");
            }
            s.table("paytmNumberChecks").remove(s.find("paytmNumberChecks", "userId", user));
            JsonObject row = new JsonObject();
            row.addProperty("userId", user);
            row.addProperty("paytmNumber", number);
            s.add("paytmNumberChecks", row);
            s.newOtp(number, 4);
            return LaunchRoutes.success("OTP sent to " + number);
        });

        b.on("PUT", "stores/{storeId}/validatePaytmNumber", call -> {
            long user = call.userId();
            JsonObject store = store(s, call);
            JsonObject check = s.find("paytmNumberChecks", "userId", user);
            if (check == null || !check.get("paytmNumber").getAsString().equals(call.query("paytmNumber"))
                    || s.find("users", "userId", user).get("storeId").getAsLong() != store.get("storeId").getAsLong()) {
                throw new Backend.Fail(400, "Please ask for a new OTP");
            }
            String number = check.get("paytmNumber").getAsString();
            if (!String.valueOf(call.query("otp")).equals(s.otps.get(number))) {
                throw new Backend.Fail(400, "The OTP you entered is incorrect");
            }
            s.otps.remove(number);
            s.remove("paytmNumberChecks", check);
            store.addProperty("paytmNumber", number);
            store.addProperty("selfCollectionPaytm", true);
            return LaunchRoutes.success("Paytm number verified");
        });

        // The side menu's switch for bundles of the store's bestsellers (the side menu reads it back as bestsellerBundleEnabled).
        b.on("PUT", "stores/{storeId}/bestsellerProductBundleToggle", call -> {
            call.userId();
            store(s, call).addProperty("bestsellerBundleEnabled", Boolean.parseBoolean(call.query("isEnabled")));
            return LaunchRoutes.success("Saved");
        });

        // The questions a new seller answers on joining ("onboardingQuestions"), and the answers kept with the store.
        b.on("GET", "stores/{storeId}/onboardingForm", call -> {
            call.userId();
            JsonObject answer = new JsonObject();
            answer.add("questions", s.table("onboardingQuestions"));
            return s.as(answer, OnboardingFormResponse.class);
        });

        b.on("POST", "stores/{storeId}/onboardingForm", call -> {
            call.userId();
            JsonObject store = store(s, call);
            JsonArray answers = call.json().getAsJsonArray("answers");
            for (JsonElement q : s.table("onboardingQuestions")) {
                String id = q.getAsJsonObject().get("questionId").getAsString();
                if (q.getAsJsonObject().get("mandatoryQuestion").getAsBoolean() && java.util.stream.StreamSupport.stream(answers.spliterator(), false).noneMatch(a -> a.getAsJsonObject()
                        .get("questionId").getAsString().equals(id) && a.getAsJsonObject().getAsJsonArray("selectedOptions").size() > 0)) {
                    throw new Backend.Fail(400, "Please answer: " + q.getAsJsonObject().get("statement").getAsString());
                }
            }
            store.add("onboardingAnswers", answers);
            return LaunchRoutes.success("Thank you");
        });

        // The WhatsApp number of the store's click-to-WhatsApp ads ("ctwSetups"): an OTP sent to it (printed to the log, as an
        // SMS would go), then the number kept once the OTP comes back. A Facebook sign-in that still holds comes first.
        b.on("POST", "stores/{storeId}/whatsapp/number", call -> {
            call.userId();
            String phone = String.valueOf(call.query("phoneNumber"));
            if (!phone.matches("[6-9][0-9]{9}")) {
                throw new Backend.Fail(422, "Please enter a valid WhatsApp number");
            }
            JsonObject setup = s.find("ctwSetups", "storeId", call.pathLong("storeId"));
            SubmitWhatsappNumberResponse answer = new SubmitWhatsappNumberResponse();
            answer.setFacebookTokenValid(setup != null && setup.has("facebookAccessToken"));
            if (setup != null && setup.has("whatsAppNumber") && phone.equals(setup.get("whatsAppNumber").getAsString())) {
                answer.setOtpStatus("verified");
            } else if (Boolean.TRUE.equals(answer.isFacebookTokenValid())) {
                s.newOtp(phone, 5);
                answer.setOtpStatus("sent");
            }
            return answer;
        });

        b.on("POST", "stores/{storeId}/whatsapp/otp", call -> {
            call.userId();
            String phone = String.valueOf(call.query("phoneNumber"));
            if (!s.otps.containsKey(phone) || !s.otps.get(phone).equals(call.query("otp"))) {
                throw new Backend.Fail(422, "The OTP doesn't match");
            }
            s.otps.remove(phone);
            s.get("ctwSetups", "storeId", call.pathLong("storeId"), "Please link your Facebook page first").addProperty("whatsAppNumber", phone);
            return LaunchRoutes.success("WhatsApp number verified");
        });

        // A collage of the store's newest product images (up to four) to share the store with, kept in "storeCollages".
        b.on("POST", "stores/{storeId}/collage", call -> {
            call.userId();
            List<JsonObject> all = products(s, call.pathLong("storeId"));
            if (all.isEmpty()) {
                throw new Backend.Fail(400, "Add products to your store to make a collage");
            }
            JsonObject row = new JsonObject();
            row.addProperty("storeId", call.pathLong("storeId"));
            row.addProperty("collageUrl", b.url() + "img/collage-" + s.nextId() + ".png");
            JsonArray images = new JsonArray();
            for (int i = all.size() - 1; i >= Math.max(0, all.size() - 4); i--) {
                images.add(all.get(i).getAsJsonArray("imageUrls").get(0));
            }
            row.add("imageUrls", images);
            s.add("storeCollages", row);
            StoreCollageModel answer = new StoreCollageModel();
            answer.setCollageNames(new ArrayList<>(java.util.Collections.singletonList(row.get("collageUrl").getAsString())));
            return answer;
        });

        // Instagram drafts: the posts of the store's linked account ("instagramPosts"; Instagram itself is not rebuilt) that a
        // sync has brought in and that are neither products yet nor discarded, made into products one or many at a time;
        // the account unlinked.
        b.on("GET", "instagram/products", call -> {
            call.userId();
            List<JsonObject> drafts = linked(s, s.get("stores", "storeId", call.query("storeId"), "No such store"))
                    ? s.rows("instagramPosts", r -> r.get("storeId").getAsString().equals(call.query("storeId"))
                    && r.get("synced").getAsBoolean() && !r.has("productId") && !r.has("discarded")) : new ArrayList<>();
            long offset = Math.min(call.queryLong("offset", 0), drafts.size());
            JsonArray page = new JsonArray();
            drafts.subList((int) offset, (int) Math.min(drafts.size(), offset + call.queryLong("limit", drafts.size()))).forEach(page::add);
            JsonObject answer = new JsonObject();
            answer.add("listElements", page);
            return s.as(answer, InstagramProduct.class);
        });

        b.on("PUT", "instagram/stores/{storeId}", call -> {
            call.userId();
            if (!linked(s, store(s, call))) {
                throw new Backend.Fail(400, "Please link your Instagram account first");
            }
            s.rows("instagramPosts", r -> r.get("storeId").getAsLong() == call.pathLong("storeId")).forEach(r -> r.addProperty("synced", true));
            return LaunchRoutes.success("Instagram synced");
        });

        b.on("PUT", "instagram/stores/{storeId}/images", call -> {
            call.userId();
            for (Long id : call.body(LongListWrapper.class).getListElements()) {
                instagramPost(s, call.pathLong("storeId"), id).addProperty("discarded", true);
            }
            return LaunchRoutes.success("Posts discarded");
        });

        b.on("POST", "products/instagram/{instagramId}", call -> s.as(fromPost(b, call.userId(), call.pathLong("instagramId"), call.json()), ProductEntity.class));

        b.on("POST", "products/instagram/bulk", call -> {
            long user = call.userId();
            JsonArray made = new JsonArray();
            for (InstagramProductUploadRequestEntity entry : call.body(BulkInstagramProductUploadRequestModel.class).getInstagramProductUploadRequestEntity()) {
                made.add(fromPost(b, user, entry.getInstagramId(), b.gson.toJsonTree(entry.getProductDetails()).getAsJsonObject()));
            }
            if (made.size() == 0) {
                throw new Backend.Fail(400, "Please select at least one post");
            }
            JsonObject answer = new JsonObject();
            answer.add("productEntityList", made);
            return s.as(answer, BulkUploadResponseModel.class);
        });

        b.on("DELETE", "instagram/authorization", call -> {
            s.get("stores", "storeId", s.get("users", "userId", call.userId(), "No such user").get("storeId"), "No such store")
                    .addProperty("instagramLinked", false);
            return LaunchRoutes.success("Instagram account unlinked");
        });
    }

    /** A page of the store's products that pass the test, newest first, with the inventory's counts. */
    private static ProductInventoryList inventory(State s, Backend.Call call, java.util.function.Predicate<JsonObject> test) {
        List<JsonObject> all = products(s, call.queryLong("storeId", 0));
        List<JsonObject> passed = new ArrayList<>();
        all.stream().filter(test).forEach(passed::add);
        long offset = call.queryLong("offset", 0);
        long limit = call.queryLong("limit", passed.size());
        List<StoreProductDetail> page = new ArrayList<>();
        for (int i = 0; i < passed.size(); i++) {
            if (i >= offset && i < offset + limit) {
                page.add(detail(s, passed.get(passed.size() - 1 - i)));
            }
        }
        ProductInventoryList answer = new ProductInventoryList();
        answer.setProductInventory(page);
        answer.setTotalProductsCount(passed.size());
        answer.setInventoryCount(all.size());
        answer.setOutOfStockProductsCount(all.stream().filter(p -> stock(p) == 0).count());
        answer.setNumOfProductsMissingWholesalePrice(all.stream().filter(StoreRoutes::missingWholesalePrice).count());
        JsonObject store = s.get("stores", "storeId", call.queryLong("storeId", 0), "No such store");
        answer.setPinnedProductIds(pinned(s, store));
        answer.setMaxPinnedProductsCount(maxPinned(s, store));
        return answer;
    }

    /** The ids of the products the store has pinned ("pinnedProductIds", kept on the store) that it still holds. */
    private static List<Long> pinned(State s, JsonObject store) {
        List<Long> ids = new ArrayList<>();
        if (store.has("pinnedProductIds")) {
            store.getAsJsonArray("pinnedProductIds").forEach(id -> {
                if (s.find("storeProducts", "productId", id) != null) {
                    ids.add(id.getAsLong());
                }
            });
        }
        return ids;
    }

    /** How many products the store may pin: its own maximum, the server's ("app.maxPinnedProductsCount") until it has one. */
    private static int maxPinned(State s, JsonObject store) {
        return (store.has("maxPinnedProductsCount") ? store : s.data.getAsJsonObject("app")).get("maxPinnedProductsCount").getAsInt();
    }

    /** Whether the store's own product has no wholesale price yet (its first variant's). */
    private static boolean missingWholesalePrice(JsonObject product) {
        JsonObject variant = product.getAsJsonArray("productVariants").get(0).getAsJsonObject();
        return product.get("wholesellerId").getAsLong() == 0 && (!variant.has("productVariantWholesaleSellingPrice")
                || variant.get("productVariantWholesaleSellingPrice").getAsBigDecimal().signum() == 0);
    }

    /** Keeps an uploaded picture's bytes under the id and gives the URL that serves them. */
    private static String keepImage(Backend b, long id, byte[] bytes) {
        if (bytes.length == 0) {
            throw new Backend.Fail(400, "Please choose a picture");
        }
        JsonObject image = new JsonObject();
        image.addProperty("name", id + ".png");
        image.addProperty("bytes", java.util.Base64.getEncoder().encodeToString(bytes));
        b.state.add("uploadedImages", image);
        return b.url() + "images/products/" + id + ".png";
    }

    private static boolean within(long value, Long min, Long max) {
        return (min == null || value >= min) && (max == null || value <= max);
    }

    /** A new product of the user's store from the sent details, with the images of the ids; its own (no wholesaler). */
    private static JsonObject make(Backend b, long user, JsonObject sent, List<Long> imageIds) {
        State s = b.state;
        JsonObject row = new JsonObject();
        row.addProperty("productId", s.nextId());
        row.addProperty("storeId", s.get("users", "userId", user, "No such user").get("storeId").getAsLong());
        row.addProperty("productStatus", "visible");
        row.addProperty("wholesellerId", 0);
        JsonArray images = new JsonArray();
        for (Long id : imageIds == null ? new ArrayList<Long>() : imageIds) {
            images.add(b.url() + "img/" + id + ".png");
        }
        row.add("imageUrls", images);
        fill(s, row, sent);
        s.add("storeProducts", row);
        return row;
    }

    /** Whether the store has linked its Instagram account. */
    static boolean linked(State s, JsonObject store) {
        return store.has("instagramLinked") && store.get("instagramLinked").getAsBoolean();
    }

    private static JsonObject instagramPost(State s, long storeId, long instagramId) {
        JsonObject post = s.find("instagramPosts", "instagramId", instagramId);
        if (post == null || post.get("storeId").getAsLong() != storeId || post.has("discarded")) {
            throw new Backend.Fail(404, "This Instagram post is no longer among your drafts");
        }
        return post;
    }

    /** A product of the user's store made from the Instagram post with the sent details, the post's image its own. */
    private static JsonObject fromPost(Backend b, long user, long instagramId, JsonObject sent) {
        JsonObject post = instagramPost(b.state, b.state.get("users", "userId", user, "No such user").get("storeId").getAsLong(), instagramId);
        if (post.has("productId")) {
            throw new Backend.Fail(409, "This post is already a product in your store");
        }
        JsonObject row = make(b, user, sent, null);
        row.getAsJsonArray("imageUrls").add(post.get("instagramImageUrl"));
        post.add("productId", row.get("productId"));
        return row;
    }

    private static JsonObject categoriesOption(State s, Backend.Call call) {
        call.userId();
        return categoriesOption(s, store(s, call));
    }

    /** The store's categories option (orders on WhatsApp, the website link on shares), the default until it saves one. */
    static JsonObject categoriesOption(State s, JsonObject store) {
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

    /** The store's GST details row, made empty when it has none yet. */
    static JsonObject gstRow(State s, long storeId) {
        JsonObject row = s.find("gstDetails", "storeId", storeId);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("storeId", storeId);
            s.add("gstDetails", row);
        }
        return row;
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
        JsonObject store = s.get("stores", "storeId", row.get("storeId").getAsLong(), "No such store");
        detail.setPinnedProductIds(pinned(s, store));
        detail.setMaxPinnedProductsCount(maxPinned(s, store));
        detail.setProductPinned(detail.getPinnedProductIds().contains(product.getProductId()));
        JsonObject message = DashboardRoutes.shareMessage(store);
        message.keySet().forEach(channel -> message.addProperty(channel, product.getProductName() + " - " + message.get(channel).getAsString()));
        detail.setShareTrackableMessage(s.as(message, com.ixneto.ShareTrackableMessage.class));
        return detail;
    }
}
