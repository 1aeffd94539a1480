// Stand-in for Play services' API descriptor (play-services-base not served): names an API a GoogleApiClient uses.
package com.google.android.gms.common.api;

public final class Api<O> {
    private final String name;

    /**
     * Takes only a name; Play services' Api also takes a client builder and a client key.
     */
    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
