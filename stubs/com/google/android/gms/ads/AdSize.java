// Plain stand-in for the Google Mobile Ads SDK, written from AdHelper's calls: no network, no real ads.
package com.google.android.gms.ads;

public class AdSize {

    /** The standard banner. */
    public static final AdSize g = new AdSize();
}
