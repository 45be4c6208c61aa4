// Stand-in for Google Mobile Ads' AdRequest (Play services is served by no registry here).
package com.google.android.gms.ads;

/**
 * What an ad load asks for.
 */
public final class AdRequest {

    final boolean childDirected;

    private AdRequest(boolean childDirected) {
        this.childDirected = childDirected;
    }

    public static final class Builder {
        private boolean childDirected;

        /** Tags the request for child-directed treatment. */
        public Builder a(boolean childDirected) {
            this.childDirected = childDirected;
            return this;
        }

        /** Builds the request. */
        public AdRequest a() {
            return new AdRequest(childDirected);
        }
    }
}
