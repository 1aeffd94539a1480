/*
 * Wraps one OkHttp Response in a public, reassignable field.
 */
package app.api.callbacks;

import okhttp3.Response;

public class ResponseHolder {
    public Response response;

    public ResponseHolder(Response response) {
        this.response = response;
    }
}
