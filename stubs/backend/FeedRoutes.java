/*
 * Registers the catalog-feed routes on the Backend, each of which answers from the shared State
 * tables. Each catalog is rebuilt on every request by catalog(), which works out its count,
 * starting price, rating, wishlist flag and website flag from its products, reviews and the user's
 * rows. The catalogs are then paged by slice(), and filled() gives any model field the row lacks
 * its empty value. Reports such as impressions, clicks, shares, downloads and requests are only
 * appended as rows. Several answers carry fixed values, such as store id 1, a delivery of 5-7 days
 * and every ad shown as in review.
 */
package backend;

/*
 * The backend replacement's routes for the catalog feed (see Backend): the popular feed a page at a time (with the
 * price filter), the category hierarchy, the collections (of catalogs, and of their products) and the shared
 * catalogs, a catalog's page with its products, a product's variants and details, search, the catalogs seen and
 * opened, the wishlist, share tracking and the shares made, and the margin asked before a product's first share; also a
 * catalog added to the website, images to download, sold-out requests, delivery dates, reviews and real images, the
 * wholesalers, video catalogs, search suggestions and search by picture, tile reports, bulk orders, the share-link
 * toggle and the click-to-WhatsApp ads placed. Catalogs, products, categories, collections, reviews, wholesalers and
 * videos come from the seed; what a catalog shows (its product count, starting price, images, rating, whether it is
 * wishlisted or on the website) is computed from its products, reviews and the user's choices on each answer.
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
            // The category picked (at its level) and the least rating come as the query.
            return page(b, call, "catalogues", catalogs(s, user, c -> inPrices(c, prices) && inCategory(call::query, c)
                    && c.get("catalogueRating").getAsFloat() >= call.queryLong("catalogueRatingMin", 0)),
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
                page(b, call, "catalogues", catalogs(s, call.userId(), c -> inCategory(call::path, c)), null));
        b.on("POST", "stores/{storeId}/categories/{categoryId}/{subCategoryId}/{leafCategoryId}/catalogs", call -> {
            long user = call.userId();
            JsonArray prices = com.google.gson.JsonParser.parseString(call.body().isEmpty() ? "[]" : call.body()).getAsJsonArray();
            List<JsonObject> found = catalogs(s, user, c -> inCategory(call::path, c) && inPrices(c, prices));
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
            List<JsonObject> reviews = reviews(s, r -> r.get("catalogueId").getAsString().equals(catalog.get("catalogueId").getAsString()));
            JsonArray first = new JsonArray();
            reviews.stream().limit(2).forEach(first::add);
            json.add("reviewInfoList", first);
            json.addProperty("textReviewCount", reviews.size());
            JsonArray photos = new JsonArray();
            reviews.stream().filter(r -> r.getAsJsonArray("reviewImageUrl").size() > 0).forEach(r -> photos.add(realImage(r)));
            json.add("realImagesList", photos);
            json.addProperty("realImagesCount", photos.size());
            json.addProperty("bulkOrderPlaced", !s.rows("bulkOrders", r -> r.get("storeId").getAsString().equals(call.path("storeId"))
                    && r.get("catalogueId").getAsString().equals(catalog.get("catalogueId").getAsString())).isEmpty());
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
            // The share data itself: each caller puts it under "sharingData" with the channel as shareType.
            return data;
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
        // Sharing the store's own products: one link for several products picked to share (the products kept
        // under its id, the link's last segment), and a share that the inventory reports (the store's share count grows).
        b.on("POST", "products/uniqueLinkForMultipleProductsShare", call -> {
            long store = s.get("users", "userId", call.userId(), "No such user").get("storeId").getAsLong();
            com.ixneto.LongListWrapper sent = call.body(com.ixneto.LongListWrapper.class);
            if (sent.getListElements() == null || sent.getListElements().isEmpty()) {
                throw new Backend.Fail(400, "Please pick the products to share");
            }
            JsonObject row = new JsonObject();
            row.addProperty("linkId", s.nextId());
            row.addProperty("storeId", store);
            JsonArray ids = new JsonArray();
            for (Long id : sent.getListElements()) {
                JsonObject p = s.get("storeProducts", "productId", id, "This product is no longer in your store");
                if (p.get("storeId").getAsLong() != store) {
                    throw new Backend.Fail(404, "This product is no longer in your store");
                }
                ids.add(id);
            }
            row.add("productIds", ids);
            s.add("productShareLinks", row);
            com.ixneto.ShareUrlModel answer = new com.ixneto.ShareUrlModel();
            answer.setShareURL(b.url() + "products/shared/" + row.get("linkId").getAsString());
            return answer;
        });
        b.on("POST", "saas/stores/{storeId}/share", call -> {
            JsonObject share = call.json();
            share.addProperty("storeId", s.get("stores", "storeId", call.path("storeId"), "No such store").get("storeId").getAsLong());
            share.addProperty("at", java.time.LocalDateTime.now().format(DashboardRoutes.STAMP));
            s.add("shares", share);
            return LaunchRoutes.success("Share recorded");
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

        // A catalog added to the seller's website (its page then shows it there), and the catalog and product images to
        // download (a product's images; a catalog's, per product; a video catalog's video and images).
        b.on("POST", "catalogs/{catalogId}/website", call -> {
            long user = call.userId();
            JsonObject row = call.json();
            row.addProperty("storeId", storeOf(s, user));
            row.addProperty("catalogueId", s.get("catalogs", "catalogueId", call.path("catalogId"), "This catalog is no longer available").get("catalogueId").getAsString());
            row.addProperty("added", !"false".equals(call.query("addToWebsite")));
            s.add("websiteCatalogs", row);
            return LaunchRoutes.success(row.get("added").getAsBoolean() ? "Added to your website" : "Removed from your website");
        });
        b.on("GET", "products/{productId}/images", call -> {
            call.userId();
            return s.get("products", "productId", call.path("productId"), "This product is no longer available").getAsJsonArray("imageUrls");
        });
        b.on("GET", "catalogs/{catalogId}/images", call -> {
            call.userId();
            JsonArray out = new JsonArray();
            for (JsonObject p : products(s, s.get("catalogs", "catalogueId", call.path("catalogId"), "This catalog is no longer available"))) {
                JsonObject info = new JsonObject();
                info.add("wholesaleProductId", p.get("productId"));
                info.addProperty("productCode", p.get("productId").getAsString());
                info.add("productImageUrls", p.get("imageUrls"));
                out.add(info);
            }
            return out;
        });
        b.on("GET", "catalogs/{catalogId}/downloadVideoAndImages", call -> videoContent(b, call));

        // A sold-out size the store asks to have back, and a sold-out product the user is to be told about.
        b.on("POST", "stores/{storeId}/products/{productId}/variants/{variantId}/outOfStockRequest", call -> {
            call.userId();
            JsonObject row = new JsonObject();
            row.addProperty("storeId", call.path("storeId"));
            row.addProperty("productId", call.path("productId"));
            row.addProperty("variantId", call.path("variantId"));
            row.addProperty("parentId", call.query("parentId"));
            s.add("outOfStockRequests", row);
            return LaunchRoutes.success("We will let you know when it is back in stock");
        });
        b.on("POST", "users/{userId}/outOfStockNotifications", call -> {
            JsonObject row = new JsonObject();
            row.addProperty("userId", call.userId());
            row.addProperty("catalogueId", call.query("catalogueId"));
            row.addProperty("productId", call.query("productId"));
            s.add("outOfStockNotifications", row);
            return LaunchRoutes.success("We will notify you when it is back in stock");
        });

        // The expected delivery date to a pincode: a week from today where the pincode is served.
        b.on("GET", "products/{productId}/edd", call -> {
            call.userId();
            s.get("products", "productId", call.path("productId"), "This product is no longer available");
            boolean served = s.find("pincodes", "pincode", call.query("pincode")) != null;
            JsonObject json = new JsonObject();
            json.addProperty("expectedDeliveryDate", served ? java.time.LocalDate.now().plusDays(7)
                    .format(java.time.format.DateTimeFormatter.ofPattern("EEE, d MMM", Locale.ENGLISH)) : "");
            json.addProperty("isPincodeServiceable", served);
            json.addProperty("error", served ? "" : "We don't deliver to this pincode yet");
            return json;
        });

        // The buyers' reviews of a catalog's products, newest first, a page at a time; those with a photo are the store's
        // real images (an album is a catalog, by name; none: all).
        b.on("GET", "catalogs/{catalogId}/reviews", call -> {
            call.userId();
            JsonObject catalog = s.get("catalogs", "catalogueId", call.path("catalogId"), "This catalog is no longer available");
            List<JsonObject> found = reviews(s, r -> r.get("catalogueId").getAsString().equals(catalog.get("catalogueId").getAsString()));
            JsonArray out = new JsonArray();
            int from = (int) call.queryLong("offset", 0);
            for (int i = from; i < Math.min(found.size(), from + call.queryLong("limit", 5)); i++) {
                out.add(found.get(i));
            }
            return out;
        });
        b.on("GET", "stores/{storeId}/realImages", call -> {
            call.userId();
            String album = call.query("albumName") == null ? "" : call.query("albumName");
            List<JsonObject> found = reviews(s, r -> r.getAsJsonArray("reviewImageUrl").size() > 0
                    && (album.isEmpty() || r.get("catalogueName").getAsString().equalsIgnoreCase(album)));
            JsonArray out = new JsonArray();
            int from = (int) call.queryLong("offset", 0);
            for (int i = from; i < Math.min(found.size(), from + call.queryLong("limit", 5)); i++) {
                out.add(realImage(found.get(i)));
            }
            return out;
        });
        // A real picture's download, recorded for its product (the app sends no token with it).
        b.on("POST", "stores/downloadedProductDetails/{productId}", call -> {
            JsonObject product = s.get("products", "productId", call.path("productId"), "This product is no longer available");
            JsonObject row = new JsonObject();
            row.add("productId", product.get("productId"));
            row.addProperty("downloadedAt", System.currentTimeMillis());
            s.add("productDownloads", row);
            return general("Download recorded");
        });

        // The wholesalers whose catalogs the feed shows, and one wholesaler's catalogs a page at a time.
        b.on("GET", "stores/{storeId}/wholesalers", call -> {
            call.userId();
            JsonArray list = new JsonArray();
            for (JsonObject w : s.rows("wholesalers", r -> true)) {
                JsonObject item = new JsonObject();
                item.add("wholesaleStoreId", w.get("wholesaleStoreId"));
                item.add("wholesaleStoreName", w.get("wholesaleStoreName"));
                list.add(item);
            }
            JsonObject json = new JsonObject();
            json.add("listElements", list);
            return json;
        });
        b.on("GET", "stores/{storeId}/wholesalers/{wholesalerId}/feed", call -> {
            long user = call.userId();
            JsonArray ids = s.get("wholesalers", "wholesaleStoreId", call.path("wholesalerId"), "This wholesaler is no longer available").getAsJsonArray("catalogueIds");
            List<JsonObject> found = catalogs(s, user, c -> ids.contains(new com.google.gson.JsonPrimitive(c.get("catalogueId").getAsLong())));
            return slice(found, (int) Math.max(0, call.queryLong("paginationKey", 0)), (int) call.queryLong("limit", 10), "catalogues");
        });

        // The video catalogs from one on ("down": it and those after it), and a video catalog's share content.
        b.on("GET", "catalogs/{catalogId}/videos", call -> {
            long user = call.userId();
            List<JsonObject> videos = s.rows("catalogVideos", r -> true);
            int from = 0;
            for (int i = 0; i < videos.size(); i++) {
                if (videos.get(i).get("catalogueId").getAsString().equals(call.path("catalogId"))) {
                    from = i;
                }
            }
            JsonArray out = new JsonArray();
            for (JsonObject v : videos.subList(from, (int) Math.min(videos.size(), from + call.queryLong("limit", 5)))) {
                JsonObject c = catalog(s, user, s.get("catalogs", "catalogueId", v.get("catalogueId"), "This catalog is no longer available"));
                JsonObject json = v.deepCopy();
                json.add("catalogueId", v.get("catalogueId"));
                json.add("catalogueName", c.get("catalogueName"));
                json.add("price", c.get("catalogueStartingPrice"));
                json.add("catalogueRating", c.get("catalogueRating"));
                json.add("videoImageUrl", c.get("catalogueCoverUrl"));
                json.add("catalogueCoverImageUrl", c.get("catalogueCoverUrl"));
                json.add("catalogueWishlisted", c.get("addedToWishlist"));
                out.add(json);
            }
            return out;
        });
        b.on("POST", "catalogs/{catalogId}/videoShare", call -> videoContent(b, call));

        // Search suggestions: the leaf categories and catalogs whose name holds the typed text.
        b.on("GET", "catalogs/search/autoSuggestions", call -> {
            String term = call.query("searchTerm") == null ? "" : call.query("searchTerm").trim().toLowerCase(Locale.ROOT);
            JsonArray out = new JsonArray();
            for (JsonObject c : s.rows("catalogs", r -> true)) {
                for (String name : new String[]{c.get("masterCategoryName").getAsString(), c.get("catalogueName").getAsString()}) {
                    boolean seen = false;
                    for (JsonElement e : out) {
                        seen |= e.getAsJsonObject().get("suggestedText").getAsString().equals(name);
                    }
                    if (!term.isEmpty() && name.toLowerCase(Locale.ROOT).contains(term) && !seen) {
                        JsonObject item = new JsonObject();
                        item.addProperty("suggestedText", name);
                        item.addProperty("showCategoryTree", true);
                        item.add("categoryName", c.get("categoryName"));
                        item.add("subcategoryName", c.get("subCategoryName"));
                        item.add("mastercategoryName", c.get("masterCategoryName"));
                        item.addProperty("categoryTree", c.get("categoryName").getAsString() + " > " + c.get("subCategoryName").getAsString());
                        item.addProperty("isAutocorrect", false);
                        out.add(item);
                    }
                }
            }
            JsonObject json = new JsonObject();
            json.add("suggestions", out);
            return json;
        });
        // Search by a picture: the catalogs with a product picture of the colour the sent picture has at its centre (the
        // server's pictures are each one colour).
        b.on("POST", "stores/{storeId}/catalogs/search/image", call -> {
            long user = call.userId();
            JsonObject req = call.json();
            int rgb;
            try {
                java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(
                        java.util.Base64.getMimeDecoder().decode(req.get("imageBase64Hash").getAsString())));
                rgb = image.getRGB(image.getWidth() / 2, image.getHeight() / 2);
            } catch (Exception | Error e) {
                throw new Backend.Fail(400, "Please pick a picture");
            }
            List<JsonObject> found = catalogs(s, user, c -> {
                for (JsonElement url : c.getAsJsonArray("productImageUrls")) {
                    String name = url.getAsString().substring(url.getAsString().lastIndexOf('/') + 1);
                    if ((java.awt.Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.85f) & 0xffffff) == (rgb & 0xffffff)) {
                        return true;
                    }
                }
                return false;
            });
            JsonObject answer = slice(found, req.get("offset").getAsInt(), req.get("limit").getAsInt(), "catalogues");
            answer.addProperty("isVisenzeSearch", false);
            return answer;
        });
        b.on("POST", "catalogs/search/clicks", call -> {
            call.userId();
            s.add("searchClicks", call.json());
            return general("Click recorded");
        });

        // The personalised tiles and CFT images the feed showed or the seller tapped, as they report them.
        b.on("POST", "users/{userId}/personalizedTiles/clicks", call -> {
            JsonObject report = call.json();
            report.addProperty("userId", call.userId());
            s.add("personalizedTileClicks", report);
            return general("Click recorded");
        });
        b.on("POST", "stores/{storeId}/personalizedTiles/impressions", call -> {
            call.userId();
            JsonObject report = call.json();
            report.addProperty("storeId", call.path("storeId"));
            s.add("personalizedTileImpressions", report);
            return general("Impression recorded");
        });
        b.on("POST", "cftTiles/{imageId}/click", call -> {
            JsonObject report = new JsonObject();
            report.addProperty("userId", call.userId());
            report.addProperty("imageId", call.path("imageId"));
            s.add("cftTileClicks", report);
            return general("Click recorded");
        });

        // A bulk order asked of a catalog's supplier (the catalog's page then says it was asked).
        b.on("POST", "stores/{storeId}/catalogs/{catalogId}/bulkOrder", call -> {
            call.userId();
            JsonObject row = call.json();
            if (!row.has("quantity") || row.get("quantity").getAsLong() <= 0) {
                throw new Backend.Fail(400, "Please enter the quantity");
            }
            if (s.find("pincodes", "pincode", row.get("pincode").getAsString()) == null) {
                throw new Backend.Fail(400, "We don't deliver to this pincode yet");
            }
            row.addProperty("storeId", call.path("storeId"));
            row.addProperty("catalogueId", s.get("catalogs", "catalogueId", call.path("catalogId"), "This catalog is no longer available").get("catalogueId").getAsString());
            s.add("bulkOrders", row);
            return LaunchRoutes.success("Your bulk order request is sent");
        });

        // Whether the store's website link goes with each share (kept in the store's categories option, beside its orders
        // on WhatsApp).
        b.on("PUT", "stores/{storeId}/shareLinkToggle", call -> {
            call.userId();
            JsonObject option = StoreRoutes.categoriesOption(s, s.get("stores", "storeId", call.path("storeId"), "No such store"));
            option.addProperty("isAddWebsiteLink", "true".equals(call.query("isAddWebsiteLink")));
            JsonObject json = new JsonObject();
            json.add("isOrderOnWhatsapp", option.get("isOrderOnWhatsapp"));
            json.add("isAddWebsiteLink", option.get("isAddWebsiteLink"));
            return json;
        });

        // The click-to-WhatsApp ads the store placed (stores/{storeId}/ctw/progress), newest first: the budget paid and
        // the products shown, in review until the ad runs.
        b.on("GET", "stores/{storeId}/ctw/ads", call -> {
            long user = call.userId();
            JsonArray ads = new JsonArray();
            List<JsonObject> placed = s.rows("ctwAds", r -> r.get("storeId").getAsString().equals(call.path("storeId")));
            for (int i = placed.size() - 1; i >= 0; i--) {
                JsonObject row = placed.get(i);
                JsonObject ad = new JsonObject();
                ad.addProperty("adStatus", "IN_REVIEW");
                JsonObject paid = s.find("ctwPayments", "razorpayOrderId", row.get("razorpayOrderId").getAsString());
                ad.add("budget", paid == null ? null : paid.get("amount"));
                JsonArray products = new JsonArray();
                for (JsonElement id : row.getAsJsonArray("products")) {
                    JsonObject p = s.get("products", "productId", id, "This product is no longer available");
                    products.add(entity(s, user, s.get("catalogs", "catalogueId", p.get("catalogueId"), "No catalog"), p));
                }
                ad.add("products", products);
                ads.add(ad);
            }
            JsonObject json = new JsonObject();
            json.add("adDetailsList", ads);
            json.addProperty("paginationKey", ads.size());
            return json;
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
        List<JsonObject> reviews = reviews(s, r -> r.get("catalogueId").getAsString().equals(row.get("catalogueId").getAsString()));
        json.addProperty("catalogueRating", reviews.stream().mapToInt(r -> r.get("reviewRating").getAsInt()).average().orElse(0));
        json.addProperty("catalogueRatingCount", reviews.size());
        List<JsonObject> website = s.rows("websiteCatalogs", r -> r.get("storeId").getAsLong() == storeOf(s, user)
                && r.get("catalogueId").getAsString().equals(row.get("catalogueId").getAsString()));
        json.addProperty("catalogueAddedToWebsite", !website.isEmpty() && website.get(website.size() - 1).get("added").getAsBoolean());
        return json;
    }

    /** A video catalog's video and what its share or download takes: its text and each product's images. */
    private static JsonObject videoContent(Backend b, Backend.Call call) {
        long user = call.userId();
        JsonObject catalog = catalog(b.state, user, b.state.get("catalogs", "catalogueId", call.path("catalogId"), "This catalog is no longer available"));
        JsonObject video = b.state.get("catalogVideos", "catalogueId", catalog.get("catalogueId").getAsString(), "This catalog has no video");
        JsonArray images = new JsonArray();
        for (JsonObject p : products(b.state, catalog)) {
            JsonObject info = new JsonObject();
            info.add("wholesaleProductId", p.get("productId"));
            info.addProperty("productCode", p.get("productId").getAsString());
            info.add("productImageUrls", p.get("imageUrls"));
            info.addProperty("deliveryDuration", "5-7 days");
            info.addProperty("dispatchDuration", "2 days");
            images.add(info);
        }
        JsonObject json = new JsonObject();
        for (String key : new String[]{"catalogueId", "catalogueName", "catalogueDescription", "cod"}) {
            json.add(key, catalog.get(key));
        }
        json.addProperty("codCharge", 0);
        json.addProperty("nonReturnableCategory", false);
        json.add("videoCatalogueUrl", video.get("streamUrl"));
        json.addProperty("catalogueSharingLink", b.url() + "c/" + catalog.get("catalogueId").getAsString());
        json.add("imagesDownloadInfoList", images);
        return json;
    }

    /** A review's photo as the app's RealImage reads it. */
    static JsonObject realImage(JsonObject review) {
        JsonObject image = review.getAsJsonArray("reviewImageUrl").get(0).getAsJsonObject().deepCopy();
        for (String key : new String[]{"productId", "productName", "productCode", "reviewRating", "reviewComment", "reviewerName"}) {
            image.add(key, review.get(key));
        }
        image.add("imageAdditionTime", review.get("reviewTime"));
        return image;
    }

    /** The store of a user (0: none). */
    static long storeOf(State s, long user) {
        JsonObject row = s.find("users", "userId", user);
        return row == null ? 0 : row.get("storeId").getAsLong();
    }

    /** The reviews that pass the test, newest first, with their product as the app's Review reads them. */
    static List<JsonObject> reviews(State s, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : s.rows("reviews", x -> true)) {
            JsonObject p = s.get("products", "productId", r.get("productId"), "No product");
            JsonObject c = s.get("catalogs", "catalogueId", p.get("catalogueId"), "No catalog");
            JsonObject json = r.deepCopy();
            json.add("productName", p.get("productName"));
            json.addProperty("productCode", p.get("productId").getAsString());
            JsonObject image = new JsonObject();
            image.add("imageUrl", p.getAsJsonArray("imageUrls").get(0));
            image.add("thumbnailUrl", p.getAsJsonArray("imageUrls").get(0));
            json.add("productImageUrl", image);
            json.add("catalogueId", c.get("catalogueId"));
            json.add("catalogueName", c.get("catalogueName"));
            json.addProperty("status", "APPROVED");
            if (test.test(json)) {
                out.add(0, json);
            }
        }
        return out;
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
        json.addProperty("isVideoCatalogue", s.find("catalogVideos", "catalogueId", catalog.get("catalogueId").getAsString()) != null);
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

    /** A catalog under the given segment, sub and leaf category (0 or none for any). */
    static boolean inCategory(java.util.function.Function<String, String> ids, JsonObject c) {
        return matches(ids.apply("categoryId"), c.get("categoryId")) && matches(ids.apply("subCategoryId"), c.get("subCategoryId"))
                && matches(ids.apply("leafCategoryId"), c.get("masterCategoryId"));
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
