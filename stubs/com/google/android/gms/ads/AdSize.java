// Stand-in for Google Mobile Ads' AdSize (Play services is served by no registry here).
package com.google.android.gms.ads;

/**
 * An ad's size in density-independent pixels.
 */
public final class AdSize {

    /** The standard 320x50 banner. */
    public static final AdSize a = new AdSize(320, 50);

    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
