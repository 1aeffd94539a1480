/*
 * Each handler here is registered on the Backend with b.on and works only on the shared State,
 * reading rows with s.rows or s.get (which fails with the given message), and changing them with
 * s.add, s.remove, s.nextId or changes made in place. Uploads come as multipart bodies: part cuts
 * a named part out of the raw bytes by finding its name, the blank line after its headers, and the
 * next boundary. Those bytes are kept base64-encoded in the row, and a GET route decodes and
 * serves them after finding the row again by its full URL or file name. Saving a store logo also
 * writes its URL onto the store row, which the business card listing then reads. Logo templates
 * are paged by a raw offset in "page", six at a time, with both ends clamped to the table's size.
 */
package backend;

/*
 * The backend replacement's routes for the creative tools (see Backend): the logo generator's templates
 * ("logoTemplates", each an image, a colour and a font of "logoFonts") and fonts, the store's logo that it saves
 * ("storeLogos", the PNG kept with it and served back); the collages that a user uploads ("collages", the image kept
 * and served back) and the backgrounds they are laid on; the business card designs ("businessCards") and the store's
 * default card.
 */

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixneto.ShareTrackableMessage;
import com.ixneto.businessCard.BusinessCard;
import com.ixneto.businessCard.BusinessCardsResponse;
import com.ixneto.collagecreator.Collage;
import com.ixneto.logoGenerator.LogoFont;
import com.ixneto.logoGenerator.LogoImage;
import com.ixneto.logoGenerator.LogoImagesResponse;
import com.ixneto.logoGenerator.StoreLogo;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

public final class CreativeRoutes {

    /** The templates a page of logos holds. */
    static final int LOGO_PAGE = 6;

    private CreativeRoutes() {
    }

    public static void register(Backend b) {
        State s = b.state;
        collages(b);
        businessCards(b);

        b.on("GET", "logos/fonts", call -> {
            List<LogoFont> fonts = new ArrayList<>();
            for (JsonObject row : s.rows("logoFonts", r -> true)) {
                fonts.add(s.as(row, LogoFont.class));
            }
            return fonts;
        });

        // The font files are the app's own, as the app ships them.
        b.on("GET", "fonts/{name}", call -> {
            Path file = Paths.get("src/main/assets/fonts", call.path("name"));
            if (!Files.isRegularFile(file)) {
                throw new Backend.Fail(404, "No such font");
            }
            return new MockResponse().setHeader("Content-Type", "font/ttf").setBody(new Buffer().write(Files.readAllBytes(file)));
        });

        // A page of templates from the offset the app sends as "page".
        b.on("GET", "logos/images", call -> {
            List<JsonObject> all = s.rows("logoTemplates", r -> true);
            long from = call.queryLong("page", 0);
            return images(s, all.subList((int) Math.min(from, all.size()), (int) Math.min(from + LOGO_PAGE, all.size())));
        });

        // The other colours of the template: the same image and font.
        b.on("GET", "logos/{logoId}/related", call -> {
            JsonObject logo = s.get("logoTemplates", "id", call.path("logoId"), "No such logo");
            return images(s, s.rows("logoTemplates", r -> r != logo && same(r, logo, "imageId") && same(r, logo, "fontId")));
        });

        b.on("GET", "stores/{storeId}/logo", call -> s.as(
                s.get("storeLogos", "storeId", call.path("storeId"), "Your store has no logo yet"), StoreLogo.class));

        b.on("PUT", "stores/{storeId}/logo", call -> {
            call.userId();
            JsonObject store = s.get("stores", "storeId", call.path("storeId"), "No such store");
            String name = call.query("name") == null ? "" : call.query("name").trim();
            if (name.isEmpty()) {
                throw new Backend.Fail(400, "Please enter your business name");
            }
            JsonObject template = s.get("logoTemplates", "id", call.query("logoId"), "No such logo");
            byte[] png = part(call, "logoImage");
            JsonObject row = s.find("storeLogos", "storeId", call.path("storeId"));
            if (row == null) {
                row = s.add("storeLogos", new JsonObject());
                row.addProperty("storeId", call.pathLong("storeId"));
            }
            long file = s.nextId();
            row.addProperty("businessName", store.get("storeName").getAsString());
            row.addProperty("logoId", template.get("id").getAsLong());
            row.addProperty("fontId", call.queryLong("fontId", template.get("fontId").getAsLong()));
            row.addProperty("logoName", name);
            row.addProperty("logoUrl", b.url() + "logos/files/" + call.path("storeId") + "-" + file + ".png");
            row.addProperty("logoColor", template.get("color").getAsString());
            row.addProperty("png", Base64.getEncoder().encodeToString(png));
            store.addProperty("logoUrl", row.get("logoUrl").getAsString());
            return s.as(row, StoreLogo.class);
        });

        // A saved logo's PNG, as it was uploaded.
        b.on("GET", "logos/files/{name}", call -> {
            JsonObject row = s.get("storeLogos", "logoUrl", b.url() + "logos/files/" + call.path("name"), "No such logo");
            return new MockResponse().setHeader("Content-Type", "image/png")
                    .setBody(new Buffer().write(Base64.getDecoder().decode(row.get("png").getAsString())));
        });

        // The store's own logo, a picture the seller uploads from store setup, and its removal.
        b.on("POST", "images/logo", call -> {
            JsonObject store = s.get("stores", "storeId", s.get("users", "userId", call.userId(), "No such user")
                    .get("storeId"), "No such store");
            JsonObject row = new JsonObject();
            row.addProperty("storeId", store.get("storeId").getAsLong());
            row.addProperty("imageName", "logo-" + store.get("storeId").getAsString() + "-" + s.nextId());
            row.addProperty("imageUrl", b.url() + "logos/uploads/" + row.get("imageName").getAsString());
            row.addProperty("png", Base64.getEncoder().encodeToString(part(call, "file")));
            s.add("uploadedLogos", row);
            store.add("logoUrl", row.get("imageUrl"));
            JsonObject answer = row.deepCopy();
            answer.remove("png");
            return answer;
        });

        b.on("GET", "logos/uploads/{name}", call -> {
            JsonObject row = s.get("uploadedLogos", "imageName", call.path("name"), "No such logo");
            return new MockResponse().setHeader("Content-Type", "image/png")
                    .setBody(new Buffer().write(Base64.getDecoder().decode(row.get("png").getAsString())));
        });

        b.on("DELETE", "images/logo", call -> {
            s.get("stores", "storeId", s.get("users", "userId", call.userId(), "No such user").get("storeId"), "No such store")
                    .remove("logoUrl");
            return LaunchRoutes.success("Logo removed");
        });
    }

    static void collages(Backend b) {
        State s = b.state;

        b.on("GET", "collages/backgrounds", call -> {
            List<String> urls = new ArrayList<>();
            for (JsonElement url : s.table("collageBackgrounds")) {
                urls.add(url.getAsString());
            }
            return urls;
        });

        // The collage image and the names of the images it was made of.
        b.on("POST", "users/{userId}/collages", call -> {
            if (call.userId() != call.pathLong("userId")) {
                throw new Backend.Fail(403, "You can only save your own collages");
            }
            JsonObject row = new JsonObject();
            long id = s.nextId();
            row.addProperty("collageId", id);
            row.addProperty("userId", call.pathLong("userId"));
            row.addProperty("collageURL", b.url() + "collages/files/" + id + ".jpeg");
            row.add("imageNames", com.google.gson.JsonParser.parseString(new String(part(call, "imageNames"), "UTF-8")));
            row.addProperty("image", Base64.getEncoder().encodeToString(part(call, "collage")));
            s.add("collages", row);
            return s.as(row, Collage.class);
        });

        // The user's collages, newest first, a page at a time.
        b.on("GET", "users/{userId}/collages", call -> {
            List<JsonObject> mine = s.rows("collages", r -> r.get("userId").getAsLong() == call.pathLong("userId"));
            List<Collage> page = new ArrayList<>();
            long offset = call.queryLong("offset", 0);
            for (long i = offset; i < mine.size() && i < offset + call.queryLong("limit", mine.size()); i++) {
                page.add(s.as(mine.get(mine.size() - 1 - (int) i), Collage.class));
            }
            return page;
        });

        b.on("DELETE", "users/{userId}/collages/{collageId}", call -> {
            JsonObject row = s.get("collages", "collageId", call.path("collageId"), "This collage was already deleted");
            if (call.userId() != row.get("userId").getAsLong()) {
                throw new Backend.Fail(403, "You can only delete your own collages");
            }
            s.remove("collages", row);
            return LaunchRoutes.success("Collage deleted");
        });

        b.on("GET", "collages/files/{name}", call -> {
            JsonObject row = s.get("collages", "collageURL", b.url() + "collages/files/" + call.path("name"), "No such collage");
            return new MockResponse().setHeader("Content-Type", "image/jpeg")
                    .setBody(new Buffer().write(Base64.getDecoder().decode(row.get("image").getAsString())));
        });
    }

    static void businessCards(Backend b) {
        State s = b.state;

        // The designs, with the store's logo and links that the app draws on them.
        b.on("GET", "stores/{storeId}/businessCards", call -> {
            JsonObject store = s.get("stores", "storeId", call.path("storeId"), "No such store");
            List<BusinessCard> cards = new ArrayList<>();
            for (JsonObject row : s.rows("businessCards", r -> true)) {
                cards.add(s.as(row, BusinessCard.class));
            }
            String link = "Shop from " + store.get("storeName").getAsString() + " at https://" + store.get("domain").getAsString();
            return new BusinessCardsResponse("Made with your free online store", cards,
                    new ShareTrackableMessage(link, link, link, link, link, link),
                    store.has("defaultBusinessCardId") ? store.get("defaultBusinessCardId").getAsLong() : 0,
                    store.get("logoUrl").getAsString());
        });

        b.on("PUT", "stores/{storeId}/businessCards/{cardId}/default", call -> {
            JsonObject store = s.get("stores", "storeId", call.path("storeId"), "No such store");
            s.get("businessCards", "id", call.path("cardId"), "No such business card");
            if ("true".equals(call.query("isDefault"))) {
                store.addProperty("defaultBusinessCardId", call.pathLong("cardId"));
            } else if (store.has("defaultBusinessCardId") && store.get("defaultBusinessCardId").getAsString().equals(call.path("cardId"))) {
                store.remove("defaultBusinessCardId");
            }
            return LaunchRoutes.success("Default business card updated");
        });
    }

    private static boolean same(JsonObject a, JsonObject b, String field) {
        return a.get(field).getAsLong() == b.get(field).getAsLong();
    }

    /** The templates as the app's logo images, each with its font's URL. */
    private static LogoImagesResponse images(State s, List<JsonObject> rows) {
        List<LogoImage> images = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject image = row.deepCopy();
            image.add("fontUrl", s.get("logoFonts", "id", row.get("fontId"), "No such font").get("fontUrl"));
            images.add(s.as(image, LogoImage.class));
        }
        return new LogoImagesResponse(images);
    }

    /** The content of the multipart body's part with the given name; a 400 when there is none. */
    static byte[] part(Backend.Call call, String name) {
        String type = call.header("Content-Type");
        byte[] boundary = ("\r\n--" + type.substring(type.indexOf("boundary=") + 9)).getBytes();
        int at = indexOf(call.bytes, ("name=\"" + name + "\"").getBytes(), 0);
        int start = at < 0 ? -1 : indexOf(call.bytes, "\r\n\r\n".getBytes(), at);
        int end = start < 0 ? -1 : indexOf(call.bytes, boundary, start);
        if (end < 0) {
            throw new Backend.Fail(400, "Please attach the image");
        }
        return java.util.Arrays.copyOfRange(call.bytes, start + 4, end);
    }

    /** Where the bytes of the part stand in the data from the given place on; -1 when they don't. */
    static int indexOf(byte[] data, byte[] part, int from) {
        for (int i = from; i <= data.length - part.length; i++) {
            int k = 0;
            while (k < part.length && data[i + k] == part[k]) {
                k++;
            }
            if (k == part.length) {
                return i;
            }
        }
        return -1;
    }
}
