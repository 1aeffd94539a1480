package backend;

/*
 * The backend replacement's routes for the catalog feed (see Backend): the popular feed a page at a time (with the
 * price filter), the category hierarchy, the collections (of catalogs, and of their products) and the shared
 * catalogs, a catalog's page with its products, a product's variants and details, search, the catalogs seen and
 * opened, the wishlist, share tracking and the shares made, and the margin asked before a product's first share.
 * Catalogs, products, categories and collections come from the seed; what a catalog shows (its product count, starting
 * price, images, whether it is wishlisted) is computed from its products and the user's wishlist on each answer.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

public final class FeedRoutes {

    private FeedRoutes() {
    }

    public static void register(Backend b) {
        State s = b.state;

        b.on("GET", "stores/{storeId}/catalogs/popular", call ->
                page(b, call, "catalogues", catalogs(s, call.userId(), c -> true), com.melvevia.client.remote.response.PopularCatalogsListResponse.class));
        b.on("POST", "stores/{storeId}/catalogs/popular", call -> {
            long user = call.userId();
            JsonArray prices = call.json().has("priceFilters") ? call.json().getAsJsonArray("priceFilters") : new JsonArray();
            return page(b, call, "catalogues", catalogs(s, user, c -> inPrices(c, prices)),
                    com.melvevia.client.remote.response.PopularCatalogsListResponse.class);
        });

        // The segments with their sub and leaf categories (parentId 0, level 0: from the top).
        b.on("GET", "categories/hierarchy", call -> s.table("categories"));
        b.on("GET", "categories/hierarchy/banners", call -> {
            JsonObject json = new JsonObject();
            json.add("ixbeTixCategoryList", s.table("categories"));
            json.addProperty("bannerVisible", false);
            return json;
        });

        b.on("GET", "stores/{storeId}/categories/{categoryId}/{subCategoryId}/{leafCategoryId}/catalogs", call ->
                page(b, call, "catalogues", catalogs(s, call.userId(), c -> inCategory(call, c)), null));
        b.on("POST", "stores/{storeId}/categories/{categoryId}/{subCategoryId}/{leafCategoryId}/catalogs", call -> {
            long user = call.userId();
            JsonArray prices = com.google.gson.JsonParser.parseString(call.body().isEmpty() ? "[]" : call.body()).getAsJsonArray();
            List<JsonObject> found = catalogs(s, user, c -> inCategory(call, c) && inPrices(c, prices));
            String sort = call.query("sortType");
            if (sort != null && sort.toUpperCase(Locale.ROOT).contains("PRICE")) {
                boolean high = sort.toUpperCase(Locale.ROOT).contains("HIGH_TO_LOW") || sort.toUpperCase(Locale.ROOT).contains("DESC");
                found.sort((x, y) -> (high ? -1 : 1) * Integer.compare(x.get("catalogueStartingPrice").getAsInt(),
                        y.get("catalogueStartingPrice").getAsInt()));
            }
            return page(b, call, "catalogues", found, null);
        });

        b.on("GET", "stores/{storeId}/collections", call -> {
            call.userId();
            JsonArray list = new JsonArray();
            for (JsonObject c : s.rows("collections", r -> true)) {
                list.add(collection(c));
            }
            JsonObject json = new JsonObject();
            json.add("wholesaleCollectionDetails", list);
            json.addProperty("paginationKey", 0);
            return json;
        });
        b.on("GET", "stores/{storeId}/collections/{collectionId}/catalogs", call -> collectionFeed(b, call));
        // A collection's products (those of its catalogs), a page at a time from the pagination key (negative: the start).
        b.on("GET", "stores/{storeId}/productCollections/{collectionId}", call -> {
            long user = call.userId();
            JsonObject collection = s.get("collections", "collectionId", call.path("collectionId"), "This collection is no longer available");
            List<JsonObject> products = new ArrayList<>();
            for (JsonElement id : collection.getAsJsonArray("catalogueIds")) {
                JsonObject catalog = s.get("catalogs", "catalogueId", id, "This catalog is no longer available");
                products(s, catalog).forEach(p -> products.add(entity(s, user, catalog, p)));
            }
            int from = (int) Math.min(products.size(), Math.max(0, call.queryLong("paginationKey", 0)));
            int to = (int) Math.min(products.size(), from + call.queryLong("limit", 5));
            JsonArray page = new JsonArray();
            products.subList(from, to).forEach(page::add);
            JsonObject json = new JsonObject();
            json.add("productCollection", collection(collection));
            json.add("products", page);
            json.addProperty("paginationKey", to);
            return json;
        });
        b.on("POST", "stores/{storeId}/collections/{collectionId}/catalogs", call -> collectionFeed(b, call));

        // The catalogs this store shared, newest first.
        b.on("GET", "stores/{storeId}/sharedCatalogs", call -> {
            long user = call.userId();
            List<JsonObject> shared = new ArrayList<>();
            List<JsonObject> shares = s.rows("shares", r -> r.get("storeId").getAsString().equals(call.path("storeId"))
                    && r.has("catalogueId") && !r.get("catalogueId").isJsonNull());
            for (int i = shares.size() - 1; i >= 0; i--) {
                String id = shares.get(i).get("catalogueId").getAsString();
                if (shared.stream().noneMatch(c -> c.get("catalogueId").getAsString().equals(id))) {
                    shared.addAll(catalogs(s, user, c -> c.get("catalogueId").getAsString().equals(id)));
                }
            }
            return page(b, call, "catalogues", shared, null);
        });

        // A catalog's page: the catalog and its products (the path's name says product, the app sends the catalog id).
        b.on("GET", "stores/{storeId}/catalogs/products/{productId}", call -> {
            long user = call.userId();
            JsonObject catalog = s.get("catalogs", "catalogueId", call.path("productId"), "This catalog is no longer available");
            JsonObject json = catalog(s, user, catalog);
            json.addProperty("catalogueId", catalog.get("catalogueId").getAsLong());
            json.addProperty("deliveryDuration", "5-7 days");
            json.addProperty("dispatchDuration", "2 days");
            JsonArray entities = new JsonArray();
            for (JsonObject p : products(s, catalog)) {
                entities.add(entity(s, user, catalog, p));
            }
            json.add("resellerFeedEntities", entities);
            return filled(com.ixneto.catalogProducts.CatalogProduct.class, json);
        });

        b.on("GET", "stores/{storeId}/products/{productId}/details", call -> {
            long user = call.userId();
            JsonObject p = s.get("products", "productId", call.path("productId"), "This product is no longer available");
            return entity(s, user, s.get("catalogs", "catalogueId", p.get("catalogueId"), "No catalog"), p);
        });

        b.on("GET", "products/{productId}/variants", call -> {
            long user = call.userId();
            JsonObject p = s.get("products", "productId", call.path("productId"), "This product is no longer available");
            JsonObject catalog = s.get("catalogs", "catalogueId", p.get("catalogueId"), "This catalog is no longer available");
            JsonObject json = new JsonObject();
            JsonObject product = new JsonObject();
            product.addProperty("productId", p.get("productId").getAsLong());
            product.addProperty("productName", p.get("productName").getAsString());
            product.addProperty("storeId", 1);
            product.addProperty("productCategoryName", catalog.get("masterCategoryName").getAsString());
            json.add("product", product);
            json.add("productVariants", variants(p));
            json.addProperty("resellerMargin", p.get("resellerMargin").getAsLong());
            json.add("resellerFeedEntity", entity(s, user, catalog, p));
            json.addProperty("resellingProduct", true);
            return json;
        });

        // Search by name: the catalogs whose name, category or one of whose products' names hold every word of the query.
        b.on("POST", "stores/{storeId}/catalogs/search", call -> {
            long user = call.userId();
            JsonObject req = call.json();
            String[] words = req.get("catalogueName").getAsString().toLowerCase(Locale.ROOT).trim().split("\\s+");
            JsonArray prices = req.has("filter") && req.getAsJsonObject("filter").has("priceFilters")
                    ? req.getAsJsonObject("filter").getAsJsonArray("priceFilters") : new JsonArray();
            List<JsonObject> found = catalogs(s, user, c -> {
                StringBuilder text = new StringBuilder(c.get("catalogueName").getAsString() + " " + c.get("masterCategoryName").getAsString());
                for (JsonObject p : products(s, c)) {
                    text.append(' ').append(p.get("productName").getAsString());
                }
                String all = text.toString().toLowerCase(Locale.ROOT);
                for (String w : words) {
                    if (!all.contains(w)) {
                        return false;
                    }
                }
                return inPrices(c, prices);
            });
            JsonObject answer = slice(found, req.get("offset").getAsInt(), req.get("limit").getAsInt(), "catalogues");
            answer.addProperty("searchId", s.nextId());
            return answer;
        });
        b.on("POST", "stores/{storeId}/products/search", call -> {
            JsonObject req = call.json();
            String code = req.get("resellerProductCode").getAsString().trim();
            JsonArray out = new JsonArray();
            for (JsonObject p : s.rows("products", r -> r.get("productId").getAsString().equals(code))) {
                out.add(entity(s, call.userId(), s.get("catalogs", "catalogueId", p.get("catalogueId"), "No catalog"), p));
            }
            return out;
        });

        // The catalog tiles the feeds showed, and the catalogs that the seller opened from them, as they report them.
        for (String[] kind : new String[][]{{"impressions", "catalogImpressions", "Impression recorded"},
                {"clicks", "catalogClicks", "Click recorded"}}) {
            b.on("POST", "stores/{storeId}/catalogs/" + kind[0], call -> {
                call.userId();
                JsonObject report = call.json();
                report.addProperty("storeId", call.path("storeId"));
                s.add(kind[1], report);
                return general(kind[2]);
            });
        }

        // Sharing: what a share of a catalog or of products sends (text, images), fresh tracking ids, the share made.
        b.on("POST", "stores/{storeId}/share/catalog", call -> {
            long user = call.userId();
            JsonObject catalog = catalog(s, user, s.get("catalogs", "catalogueId", call.json().get("catalogueId"),
                    "This catalog is no longer available"));
            if (call.json().has("catalogueMargin")) {
                keepMargin(s, call.path("storeId"), catalog.get("catalogueId"), 0, call.json().get("catalogueMargin").getAsLong());
            }
            JsonObject data = new JsonObject();
            data.add("catalogueId", catalog.get("catalogueId"));
            data.add("catalaogueName", catalog.get("catalogueName"));
            data.add("catalogueDescripton", catalog.get("catalogueDescription"));
            data.addProperty("catalogueSharingLink", b.url() + "c/" + catalog.get("catalogueId").getAsString());
            for (String key : new String[]{"numberOfProducts", "productImageUrls", "catalogueStartingPrice", "originalPrice", "cod"}) {
                data.add(key, catalog.get(key));
            }
            JsonArray codes = new JsonArray();
            products(s, catalog).forEach(p -> codes.add(p.get("productId").getAsString()));
            data.add("productCodes", codes);
            data.addProperty("deliveryDuration", "5-7 days");
            data.addProperty("dispatchDuration", "2 days");
            JsonObject json = new JsonObject();
            json.addProperty("shareType", "CATALOG");
            json.add("sharingData", data);
            return json;
        });
        b.on("POST", "stores/{storeId}/share/products", call -> {
            long user = call.userId();
            JsonArray products = new JsonArray();
            StringBuilder text = new StringBuilder();
            boolean nonReturnable = false;
            for (JsonElement e : com.google.gson.JsonParser.parseString(call.body()).getAsJsonArray()) {
                JsonObject p = s.get("products", "productId", e.getAsJsonObject().get("productId"), "This product is no longer available");
                JsonObject product = new JsonObject();
                for (String key : new String[]{"productId", "productName", "productDescription", "imageUrls"}) {
                    product.add(key, p.get(key));
                }
                // The reseller's price: the supplier's price and the margin the share is made at, which the store keeps.
                long margin = e.getAsJsonObject().has("absoluteProductRetailMargin")
                        ? e.getAsJsonObject().get("absoluteProductRetailMargin").getAsLong() : p.get("resellerMargin").getAsLong();
                keepMargin(s, call.path("storeId"), p.get("catalogueId"), p.get("productId").getAsLong(), margin);
                product.addProperty("productPrice", p.get("wholesalePrice").getAsLong() + margin);
                product.addProperty("productCode", p.get("productId").getAsString());
                product.addProperty("imageURL", p.getAsJsonArray("imageUrls").get(0).getAsString());
                product.addProperty("productURL", b.url() + "p/" + p.get("productId").getAsString());
                products.add(product);
                text.append(p.get("productName").getAsString()).append(", Rs ").append(p.get("wholesalePrice").getAsString()).append('\n');
                nonReturnable |= e.getAsJsonObject().has("isNonReturnableCategory") && e.getAsJsonObject().get("isNonReturnableCategory").getAsBoolean();
            }
            JsonObject json = new JsonObject();
            json.addProperty("shareType", "PRODUCT");
            json.addProperty("sharingText", text.toString().trim());
            json.add("products", products);
            json.addProperty("uniqueShareLink", b.url() + "s/" + user + "/" + s.nextId());
            json.addProperty("isDiwaliFestiveOfferEnabled", false);
            json.addProperty("isNonReturnableCategory", nonReturnable);
            return json;
        });
        b.on("PUT", "users/shareTrackingIds", call -> {
            long user = call.userId();
            JsonArray ids = new JsonArray();
            for (int i = 0; i < 5; i++) {
                JsonObject row = new JsonObject();
                row.addProperty("userId", user);
                row.addProperty("shareId", "sh" + user + "x" + s.nextId());
                ids.add(s.add("shareTrackingIds", row).get("shareId"));
            }
            JsonObject json = new JsonObject();
            json.add("listElements", ids);
            return json;
        });
        // A share made, as the app reports it: kept with its user and time (the dashboard counts today's shares).
        b.on("POST", "users/sharedLinkDetails", call -> {
            JsonObject share = call.json();
            share.addProperty("userId", call.userId());
            share.addProperty("at", java.time.LocalDateTime.now().format(DashboardRoutes.STAMP));
            s.add("shares", share);
            return general("Share recorded");
        });
        // Whether to ask the reseller's margin before sharing a catalog (product id 0) or a product: until the store has
        // shared it at a margin.
        b.on("POST", "stores/{storeId}/marginPopup/{kind}", call -> {
            call.userId();
            JsonObject asked = call.json();
            return s.rows("shareMargins", r -> r.get("storeId").getAsString().equals(call.path("storeId"))
                    && r.get("catalogueId").getAsString().equals(asked.get("catalogueId").getAsString())
                    && r.get("productId").getAsLong() == asked.get("productId").getAsLong()).isEmpty();
        });

        b.on("POST", "stores/{storeId}/wishlist", call -> {
            long user = call.userId();
            String id = call.json().get("catalogueId").getAsString();
            s.get("catalogs", "catalogueId", id, "This catalog is no longer available");
            if (!wishlisted(s, user, id)) {
                JsonObject row = new JsonObject();
                row.addProperty("userId", user);
                row.addProperty("catalogueId", id);
                s.add("wishlist", row);
            }
            return general("Added to your wishlist");
        });
        b.on("DELETE", "stores/{storeId}/wishlist/{catalogId}", call -> {
            long user = call.userId();
            for (JsonObject row : s.rows("wishlist", r -> r.get("userId").getAsLong() == user
                    && r.get("catalogueId").getAsString().equals(call.path("catalogId")))) {
                s.remove("wishlist", row);
            }
            return general("Removed from your wishlist");
        });
        b.on("GET", "users/{userId}/wishlist", call -> {
            long user = call.userId();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject row : s.rows("wishlist", r -> r.get("userId").getAsLong() == user)) {
                list.addAll(catalogs(s, user, c -> c.get("catalogueId").getAsString().equals(row.get("catalogueId").getAsString())));
            }
            return page(b, call, "catalogues", list, null);
        });
    }

    /** The catalogs that pass the test, as the app's Catalog reads them. */
    static List<JsonObject> catalogs(State s, long user, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : s.rows("catalogs", r -> true)) {
            JsonObject json = catalog(s, user, c);
            if (test.test(json)) {
                out.add(json);
            }
        }
        return out;
    }

    /** One catalog with what its products and the user's wishlist make of it. */
    static JsonObject catalog(State s, long user, JsonObject row) {
        JsonObject json = row.deepCopy();
        List<JsonObject> products = products(s, row);
        JsonArray images = new JsonArray();
        int start = Integer.MAX_VALUE;
        int minMargin = Integer.MAX_VALUE;
        int maxMargin = 0;
        for (JsonObject p : products) {
            images.add(p.getAsJsonArray("imageUrls").get(0));
            start = Math.min(start, p.get("wholesalePrice").getAsInt());
            minMargin = Math.min(minMargin, p.get("resellerMargin").getAsInt());
            maxMargin = Math.max(maxMargin, p.get("resellerMargin").getAsInt());
        }
        json.addProperty("numberOfProducts", products.size());
        json.addProperty("catalogueStartingPrice", products.isEmpty() ? 0 : start);
        json.addProperty("originalPrice", products.isEmpty() ? 0 : start);
        json.addProperty("minCatalogueMargin", products.isEmpty() ? 0 : minMargin);
        json.addProperty("maxCatalogueMargin", maxMargin);
        json.addProperty("defaultCatalogueMargin", products.isEmpty() ? 0 : minMargin);
        json.add("productImageUrls", images);
        json.addProperty("addedToWishlist", wishlisted(s, user, row.get("catalogueId").getAsString()));
        json.addProperty("title", row.get("catalogueName").getAsString());
        json.addProperty("sharingText", row.get("catalogueName").getAsString() + ", from Rs " + (products.isEmpty() ? 0 : start));
        JsonArray collections = new JsonArray();
        for (JsonObject col : s.rows("collections", r -> r.getAsJsonArray("catalogueIds").contains(row.get("catalogueId")))) {
            collections.add(col.get("collectionId").getAsString());
        }
        json.add("collectionIds", collections);
        return json;
    }

    static List<JsonObject> products(State s, JsonObject catalog) {
        return s.rows("products", p -> p.get("catalogueId").getAsString().equals(catalog.get("catalogueId").getAsString()));
    }

    /** A product as the catalog page's rows (ResellerFeedEntity) read it. */
    static JsonObject entity(State s, long user, JsonObject catalog, JsonObject p) {
        JsonObject json = new JsonObject();
        for (String key : new String[]{"productId", "productName", "productDescription", "wholesalePrice", "resellerMargin", "imageUrls"}) {
            json.add(key, p.get(key));
        }
        json.addProperty("catalogueId", catalog.get("catalogueId").getAsLong());
        json.addProperty("catalogueName", catalog.get("catalogueName").getAsString());
        json.addProperty("categoryId", catalog.get("categoryId").getAsLong());
        json.addProperty("categoryName", catalog.get("categoryName").getAsString());
        json.addProperty("subCategoryId", catalog.get("subCategoryId").getAsLong());
        json.addProperty("subCategoryName", catalog.get("subCategoryName").getAsString());
        json.addProperty("masterProductCategoryId", catalog.get("masterCategoryId").getAsLong());
        json.addProperty("masterProductCategoryName", catalog.get("masterCategoryName").getAsString());
        json.addProperty("productMarginToShow", p.get("resellerMargin").getAsLong());
        json.addProperty("originalPrice", p.get("wholesalePrice").getAsLong());
        json.addProperty("storeId", 1);
        json.addProperty("storeDisplayName", "Supplier " + catalog.get("categoryName").getAsString());
        json.addProperty("wholesalerName", "Supplier " + catalog.get("categoryName").getAsString());
        JsonArray variants = variants(p);
        long stock = 0;
        for (JsonElement v : variants) {
            stock += v.getAsJsonObject().get("productVariantQuantity").getAsLong();
        }
        json.addProperty("productVariantsCount", variants.size());
        json.addProperty("productVariantId", variants.get(0).getAsJsonObject().get("productVariantId").getAsLong());
        json.addProperty("totalProductVariantQuantity", stock);
        json.addProperty("isOutOfStock", stock == 0);
        json.addProperty("visibleInFeed", true);
        json.addProperty("isFooter", false);
        json.addProperty("cod", catalog.get("cod").getAsBoolean());
        json.addProperty("shippingCharge", 0);
        json.addProperty("discountPercentage", 0);
        json.addProperty("isBranded", false);
        json.addProperty("isNonReturnableCategory", false);
        json.addProperty("addedToWishlist", wishlisted(s, user, catalog.get("catalogueId").getAsString()));
        // No reseller's product id until the reseller orders it (a 0 would match every cart item's parentProductId).
        json.add("resellerProductId", com.google.gson.JsonNull.INSTANCE);
        return filled(com.ixneto.catalogProducts.ResellerFeedEntity.class, json);
    }

    static JsonArray variants(JsonObject p) {
        JsonArray out = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("variants")) {
            JsonObject v = e.getAsJsonObject().deepCopy();
            v.add("productId", p.get("productId"));
            v.add("productVariantWholesaleSellingPrice", v.get("productVariantPrice"));
            v.add("productVariantOriginalPrice", v.get("productVariantPrice"));
            v.add("productVariantSellerMargin", p.get("resellerMargin"));
            v.addProperty("productVariantStatus", "ACTIVE");
            out.add(v);
        }
        return out;
    }

    static boolean wishlisted(State s, long user, String catalogId) {
        return !s.rows("wishlist", r -> r.get("userId").getAsLong() == user
                && r.get("catalogueId").getAsString().equals(catalogId)).isEmpty();
    }

    /** Whether the catalog's starting price falls in one of the price ranges (all pass when none is given). */
    static boolean inPrices(JsonObject catalog, JsonArray prices) {
        if (prices == null || prices.size() == 0) {
            return true;
        }
        int price = catalog.get("catalogueStartingPrice").getAsInt();
        for (JsonElement e : prices) {
            JsonObject range = e.getAsJsonObject();
            int min = range.has("minPrice") ? range.get("minPrice").getAsInt() : 0;
            boolean open = !range.has("maxPrice") || range.get("maxPrice").isJsonNull();
            if (price >= min && (open || price <= range.get("maxPrice").getAsInt())) {
                return true;
            }
        }
        return false;
    }

    /** A catalog under the path's segment, sub and leaf category (0 for any). */
    static boolean inCategory(Backend.Call call, JsonObject c) {
        return matches(call.path("categoryId"), c.get("categoryId")) && matches(call.path("subCategoryId"), c.get("subCategoryId"))
                && matches(call.path("leafCategoryId"), c.get("masterCategoryId"));
    }

    private static boolean matches(String want, JsonElement have) {
        return want == null || "0".equals(want) || want.equals(have.getAsString());
    }

    /** The margin the store shared a catalog (product 0) or a product at. */
    static void keepMargin(State s, String storeId, JsonElement catalogId, long productId, long margin) {
        JsonObject kept = new JsonObject();
        kept.addProperty("storeId", storeId);
        kept.addProperty("catalogueId", catalogId.getAsString());
        kept.addProperty("productId", productId);
        kept.addProperty("margin", margin);
        s.add("shareMargins", kept);
    }

    /** A collection as its list and screens read it: the count of its catalogs instead of their ids. */
    static JsonObject collection(JsonObject c) {
        JsonObject item = c.deepCopy();
        item.remove("catalogueIds");
        item.addProperty("numberOfNewCatalogues", c.getAsJsonArray("catalogueIds").size());
        item.addProperty("collectionStatus", "ACTIVE");
        return item;
    }

    private static Object collectionFeed(Backend b, Backend.Call call) {
        long user = call.userId();
        JsonObject collection = b.state.get("collections", "collectionId", call.path("collectionId"), "This collection is no longer available");
        JsonArray ids = collection.getAsJsonArray("catalogueIds");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement id : ids) {
            found.addAll(catalogs(b.state, user, c -> c.get("catalogueId").getAsString().equals(id.getAsString())));
        }
        // A page from the offset when one is sent, else from the pagination key the last page handed out.
        long key = call.query("offset") != null ? call.queryLong("offset", 0) : Math.max(0, call.queryLong("paginationKey", 0));
        JsonObject feed = slice(found, (int) key, (int) call.queryLong("limit", 10), "catalogues");
        JsonObject json = general("success");
        json.add("resellerCatalogueFeedData", feed);
        return json;
    }

    /** One page (limit, offset) of the list under the key, the rest of the model's fields at their empty values. */
    static JsonObject page(Backend b, Backend.Call call, String key, List<JsonObject> all, Class<?> model) {
        JsonObject json = slice(all, (int) call.queryLong("offset", 0), (int) call.queryLong("limit", 10), key);
        return model == null ? json : filled(model, json);
    }

    static JsonObject slice(List<JsonObject> all, int offset, int limit, String key) {
        JsonArray items = new JsonArray();
        for (int i = offset; i < Math.min(all.size(), offset + limit); i++) {
            items.add(filled(com.ixneto.catalogs.Catalog.class, all.get(i)));
        }
        JsonObject json = new JsonObject();
        json.addProperty("statusCode", "200");
        json.addProperty("message", "success");
        json.add(key, items);
        json.addProperty("paginationKey", offset + items.size());
        return json;
    }

    /** The row with each field that the model has and the row lacks at its empty value (Kotlin models read no nulls). */
    static JsonObject filled(Class<?> model, JsonObject row) {
        JsonObject json = row.deepCopy();
        JsonObject initial = new JsonObject();
        try {
            // A model with a plain constructor keeps the values it starts with (such as -1 for "none").
            initial = new com.google.gson.Gson().toJsonTree(model.getDeclaredConstructor().newInstance()).getAsJsonObject();
        } catch (ReflectiveOperationException e) {
            // a Kotlin model without one: every field takes its empty value
        }
        for (Field f : model.getDeclaredFields()) {
            SerializedName name = f.getAnnotation(SerializedName.class);
            if (name == null || Modifier.isStatic(f.getModifiers()) || json.has(name.value())) {
                continue;
            }
            Class<?> t = f.getType();
            if (initial.has(name.value())) {
                json.add(name.value(), initial.get(name.value()));
            } else if (t == String.class) {
                json.addProperty(name.value(), "");
            } else if (t == boolean.class || t == Boolean.class) {
                json.addProperty(name.value(), false);
            } else if (t.isPrimitive() || Number.class.isAssignableFrom(t)) {
                json.addProperty(name.value(), 0);
            } else if (Collection.class.isAssignableFrom(t)) {
                json.add(name.value(), new JsonArray());
            } else if (Map.class.isAssignableFrom(t)) {
                json.add(name.value(), new JsonObject());
            }
        }
        return json;
    }

    static JsonObject general(String message) {
        JsonObject json = new JsonObject();
        json.addProperty("status", "success");
        json.addProperty("statusCode", "200");
        json.addProperty("message", message);
        return json;
    }
}
