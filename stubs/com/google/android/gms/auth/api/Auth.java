// Stand-in for Play services' Auth entry point (play-services-auth not served): the credentials API a client adds.
package com.google.android.gms.auth.api;

import com.google.android.gms.common.api.Api;

public final class Auth {
    public static final Api<Object> CREDENTIALS_API = new Api<>("Auth.CREDENTIALS_API");

    private Auth() {
    }
}
