package backend;

/*
 * The backend replacement's state (see Backend): tables of JSON objects in memory, seeded from seed.json beside this
 * file, where "$SERVER/" stands for the server's own URL (for the placeholder images it serves). Also the sign-in
 * tokens handed out and the OTPs sent. Routes change it; the next read shows the change.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class State {

    private final Backend backend;
    private final SecureRandom random = new SecureRandom();
    /** Every table of the seed, and those that routes add. */
    public JsonObject data = new JsonObject();
    /** The tokens handed out: token to user id (0 for a guest). */
    public final Map<String, Long> tokens = new HashMap<>();
    /** The OTP last sent to each phone number. */
    public final Map<String, String> otps = new HashMap<>();
    private long lastId = 1000;

    State(Backend backend) {
        this.backend = backend;
    }

    void load() {
        try (InputStream in = State.class.getResourceAsStream("seed.json")) {
            String text = new String(readAll(in), StandardCharsets.UTF_8).replace("$SERVER/", backend.url());
            data = JsonParser.parseString(text).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("seed.json", e);
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A table by name; made empty when it isn't there yet. */
    public JsonArray table(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The rows of a table that pass the test. */
    public List<JsonObject> rows(String table, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : table(table)) {
            if (test.test(e.getAsJsonObject())) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    /** The row whose field holds the value, or null. */
    public JsonObject find(String table, String field, Object value) {
        for (JsonObject row : rows(table, r -> r.has(field) && !r.get(field).isJsonNull()
                && r.get(field).getAsString().equals(String.valueOf(value)))) {
            return row;
        }
        return null;
    }

    /** As find, but a 404 with the message when there is none. */
    public JsonObject get(String table, String field, Object value, String message) {
        JsonObject row = find(table, field, value);
        if (row == null) {
            throw new Backend.Fail(404, message);
        }
        return row;
    }

    /** Adds a row, turned into JSON from the app's model object or given as JSON, and returns it. */
    public JsonObject add(String table, Object row) {
        JsonObject json = row instanceof JsonObject ? (JsonObject) row : backend.gson.toJsonTree(row).getAsJsonObject();
        table(table).add(json);
        return json;
    }

    public boolean remove(String table, JsonObject row) {
        return table(table).remove(row);
    }

    /** A new id, larger than every id in the seed. */
    public synchronized long nextId() {
        return ++lastId;
    }

    /** A new sign-in token for the user (0: a guest). */
    public String newToken(long userId) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, userId);
        return token;
    }

    /** Makes and keeps a new OTP for the number, and logs it where an SMS would go. */
    public String newOtp(String mobile, int digits) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            code.append(random.nextInt(10));
        }
        otps.put(mobile, code.toString());
        Backend.log("SMS to " + mobile + ": your OTP is " + code);
        return code.toString();
    }

    /** The row read into the app's model class. */
    public <T> T as(JsonObject row, Class<T> type) {
        return backend.gson.fromJson(row, type);
    }
}
