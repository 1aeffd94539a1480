/*
 * Builds an error value either from a Throwable or from a failed Retrofit Response, whose error
 * body is parsed with the shared AppClient.retrofit converter.
 */
package app.api.callbacks;

import com.google.gson.annotations.SerializedName;
import com.melvevia.client.AppClient;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ApiError {

    /**
     * Gson fills this from the JSON key status, not from a key named message.
     */
    @SerializedName("status")
    public String message;
    /**
     * Stays -1 when built from a Throwable, when AppClient.retrofit is null, or when parsing the
     * error body throws.
     */
    public int statusCode = -1;
    public transient Throwable cause;

    public ApiError(Throwable cause) {
        this.cause = cause;
        if (cause instanceof SocketTimeoutException) {
            this.message = "Socket Timeout";
        } else {
            this.message = cause.getMessage();
        }


    }

    /**
     * Strips a trailing (ECODE-n) tag in any letter case, along with the whitespace before it, so
     * "Bad code (ECODE-42)" becomes "Bad code".
     */
    public String cleanMessage() {
        return this.message.replaceFirst("\\s*(?i)(\\(ECODE-\\d+\\))$", "");
    }

    public ApiError(Response response) {
        Retrofit retrofit = AppClient.retrofit;
        if (retrofit != null) {
            Converter<ResponseBody,
                    ApiError> converter =
                    retrofit.responseBodyConverter(ApiError.class, new
                            Annotation[0]);
            try {
                ApiError apiError = converter.convert(response.errorBody());
                this.message = apiError.message;
                this.statusCode = response.code();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
