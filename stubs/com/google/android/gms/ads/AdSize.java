// Plain stand-in for the Google Mobile Ads SDK, written from AdHelper's calls: no network, no real ads.
package com.google.android.gms.ads;

public class AdSize {

    /**
     * It carries no dimensions, while the SDK's SMART_BANNER sizes itself to the screen width.
     */
    public static final AdSize SMART_BANNER = new AdSize();
}
