// Stand-in for the ads library (not served by the registries reached here): only the members the app uses.
package com.google.android.gms.ads;

/**
 * The size of a banner, in dp.
 */
public final class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
