// Stand-in for Play services' Api (Play services is served by no registry here): a named API or
// scope that a GoogleApiClient is built with.
package com.google.android.gms.common.api;

public final class Api {

    final String name;

    public Api(String name) {
        this.name = name;
    }
}
