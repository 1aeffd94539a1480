package backend;

/*
 * Stand-in for the app's server, which can't be had here: an HTTP server on 127.0.0.1 at a free port (okhttp's
 * MockWebServer with a dispatcher), its state in memory (State, seeded from seed.json beside this file). The routes
 * stand per area, one file each (LaunchRoutes, ...), listed in ROUTE_GROUPS. Every answer is computed from the state
 * and what earlier calls stored. Errors come as {"status": message}, the shape that the app's ApiError reads. A call
 * that sends X-Auth-Token is checked against the tokens that sign-in handed out, but a logout, which ends a session that
 * has already ended all the same. The start command and the tests start it; the app reaches it through its server
 * setting (app.server / AppClient.serverOverride). The app never names it.
 */

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class Backend {

    /** The route groups, one per area; each registers its paths with on(...). */
    static final String[] ROUTE_GROUPS = {
            "backend.LaunchRoutes",
            "backend.DashboardRoutes",
            "backend.ShippingRoutes",
            "backend.StoreRoutes",
            "backend.FeedRoutes",
            "backend.EarningsRoutes",
            "backend.CartRoutes",
            "backend.BackgroundRoutes",
            "backend.ChatRoutes",
            "backend.MarketingRoutes",
            "backend.CreativeRoutes",
            "backend.CrmRoutes",
            "backend.HelpRoutes",
    };

    public interface Handler {
        /** The answer: a model object or JsonElement (sent as JSON), a MockResponse (sent as it is), or null ({}). */
        Object handle(Call call) throws Exception;
    }

    /** An error answer: the HTTP status and the message the app shows. */
    public static final class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.segments = trim(path).split("/");
            this.handler = handler;
        }
    }

    public final State state;
    public final Gson gson = new Gson();
    private final MockWebServer server = new MockWebServer();
    private final List<Route> routes = new ArrayList<>();
    private String url;

    private Backend() {
        state = new State(this);
        on("GET", "img/{name}", call -> image(call.path("name")));
        for (String group : ROUTE_GROUPS) {
            try {
                Class.forName(group).getMethod("register", Backend.class).invoke(null, this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("route group " + group, e);
            }
        }
    }

    /** Starts a server on 127.0.0.1 at a free port, with the seed's state. */
    public static Backend start() {
        Backend backend = new Backend();
        backend.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return backend.dispatch(request);
            }
        });
        try {
            backend.server.start(InetAddress.getByName("127.0.0.1"), 0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        backend.url = backend.server.url("/").toString();
        backend.state.load();
        log("serving on " + backend.url);
        return backend;
    }

    /** The base URL, ending in a slash. */
    public String url() {
        return url;
    }

    public void shutdown() {
        try {
            server.shutdown();
        } catch (Exception ignored) {
        }
    }

    /** Registers a route; {name} in the path matches one segment, which call.path(name) gives. */
    public void on(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    public static void log(String line) {
        System.out.println("[backend] " + line);
    }

    private synchronized MockResponse dispatch(RecordedRequest request) {
        String full = request.getPath();
        int q = full.indexOf('?');
        String[] segments = trim(q < 0 ? full : full.substring(0, q)).split("/");
        // The routes that match, those with the fewest {name} segments first: users/shareTrackingIds before
        // users/{userId}. Where two areas serve the same path (orders/{orderId}), the next is tried when one has no such row.
        List<Route> found = new ArrayList<>();
        List<Map<String, String>> foundParams = new ArrayList<>();
        for (Route route : routes) {
            Map<String, String> params = match(route, request.getMethod(), segments);
            if (params != null) {
                int at = 0;
                while (at < foundParams.size() && foundParams.get(at).size() <= params.size()) {
                    at++;
                }
                found.add(at, route);
                foundParams.add(at, params);
            }
        }
        try {
            if (found.isEmpty()) {
                throw new Fail(404, "Not found: " + request.getMethod() + " " + full);
            }
            String token = request.getHeader("X-Auth-Token");
            // An unknown token is refused, but on a logout (DELETE sessions/users/{userId}): a session that has already
            // ended is logged out all the same.
            if (token != null && !token.isEmpty() && !"null".equals(token) && !state.tokens.containsKey(token)
                    && !("DELETE".equals(request.getMethod()) && "sessions".equals(segments[0]))) {
                throw new Fail(401, "Your session has expired. Please sign in again.");
            }
            Object answer = null;
            for (int i = 0; i < found.size(); i++) {
                try {
                    answer = found.get(i).handler.handle(new Call(this, request, foundParams.get(i), q < 0 ? "" : full.substring(q + 1)));
                    break;
                } catch (Fail fail) {
                    if (fail.code != 404 || i == found.size() - 1
                            || foundParams.get(i + 1).size() != foundParams.get(i).size()) {
                        throw fail;
                    }
                }
            }
            if (answer instanceof MockResponse) {
                return (MockResponse) answer;
            }
            String body = answer == null ? "{}" : answer instanceof JsonElement ? answer.toString() : gson.toJson(answer);
            return new MockResponse().setResponseCode(200).setHeader("Content-Type", "application/json").setBody(body);
        } catch (Fail fail) {
            log(request.getMethod() + " " + full + " -> " + fail.code + " " + fail.getMessage());
            JsonObject error = new JsonObject();
            error.addProperty("status", fail.getMessage());
            return new MockResponse().setResponseCode(fail.code).setHeader("Content-Type", "application/json")
                    .setBody(error.toString());
        } catch (Exception e) {
            log(request.getMethod() + " " + full + " -> 500 " + e);
            JsonObject error = new JsonObject();
            error.addProperty("status", "Something went wrong: " + e.getMessage());
            return new MockResponse().setResponseCode(500).setBody(error.toString());
        }
    }

    private static Map<String, String> match(Route route, String method, String[] segments) {
        if (!route.method.equals(method) || route.segments.length != segments.length) {
            return null;
        }
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i < segments.length; i++) {
            String want = route.segments[i];
            if (want.startsWith("{") && want.endsWith("}")) {
                params.put(want.substring(1, want.length() - 1), decode(segments[i]));
            } else if (!want.equals(segments[i])) {
                return null;
            }
        }
        return params;
    }

    static String trim(String path) {
        String p = path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** A small plain PNG, one colour made from its name, for the placeholder image URLs of the state. */
    static MockResponse image(String name) throws Exception {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(out.toByteArray()));
    }

    /** One request, with its path parameters, query, headers and body. */
    public static final class Call {
        public final Backend backend;
        public final RecordedRequest request;
        private final Map<String, String> params;
        private final Map<String, List<String>> query = new LinkedHashMap<>();
        private final String body;
        /** The body as sent, for uploads. */
        public final byte[] bytes;

        Call(Backend backend, RecordedRequest request, Map<String, String> params, String queryString) {
            this.backend = backend;
            this.request = request;
            this.params = params;
            this.bytes = request.getBody().clone().readByteArray();
            this.body = new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
            for (String pair : queryString.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                query.computeIfAbsent(key, k -> new ArrayList<>()).add(eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }

        public String path(String name) {
            return params.get(name);
        }

        public long pathLong(String name) {
            return Long.parseLong(params.get(name));
        }

        /** The first value of a query parameter, or null. */
        public String query(String name) {
            List<String> values = query.get(name);
            return values == null ? null : values.get(0);
        }

        public List<String> queryAll(String name) {
            List<String> values = query.get(name);
            return values == null ? new ArrayList<>() : values;
        }

        public long queryLong(String name, long otherwise) {
            String value = query(name);
            return value == null || value.isEmpty() ? otherwise : Long.parseLong(value);
        }

        public String header(String name) {
            return request.getHeader(name);
        }

        public String body() {
            return body;
        }

        /** The JSON body read into the app's model class. */
        public <T> T body(Class<T> type) {
            return backend.gson.fromJson(body, type);
        }

        public JsonObject json() {
            return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        }

        /** The user of the X-Auth-Token sent, or a 401 when none was sent or it is a guest's. */
        public long userId() {
            Long user = backend.state.tokens.get(header("X-Auth-Token"));
            if (user == null || user == 0L) {
                throw new Fail(401, "Please sign in again.");
            }
            return user;
        }
    }
}
