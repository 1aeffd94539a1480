package g.n.a;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Forwarding class for the shrunk name g.n.a.j: the sign-in SDK's service builder (a = a Retrofit client of an
 * endpoint interface on a base URL, as app.sdk.net.SimVerifier uses).
 */
public final class j {
    private j() {}

    public static <T> T a(String baseUrl, Class<T> service) {
        return new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).build().create(service);
    }
}
