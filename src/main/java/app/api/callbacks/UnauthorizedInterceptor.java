/*
 * Checks every OkHttp response for status 401 and, when it finds one, posts a ResponseHolder
 * wrapping that response to an Otto bus. The post is queued on the main looper rather than made on
 * the thread running the call.
 */
package app.api.callbacks;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class UnauthorizedInterceptor implements Interceptor {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Bus bus;

    public UnauthorizedInterceptor(Bus bus) {
        this.bus = bus;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Response response = chain.proceed(chain.request());
        if (response.code() == 401) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    bus.post(new ResponseHolder(response));
                }
            });
        }
        // The response is returned unchanged whatever its code, so the original caller still
        // receives the 401 response.
        return response;

    }
}
