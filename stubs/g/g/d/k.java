package g.g.d;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * Forwarding class for the shrunk name g.g.d.k: com.google.gson.Gson, under the shrunk member names
 * the code calls (l = toJson, f/g/d = fromJson).
 */
public final class k {
    private final Gson gson = new Gson();

    public String l(Object src) {
        return gson.toJson(src);
    }

    public <T> T f(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public <T> T g(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }

    public <T> T d(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }

    public <T> T d(JsonElement json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }
}
