// Plain stand-in for the Google Mobile Ads SDK, written from AdHelper's calls: no network, no real ads.
package com.google.android.gms.ads;

/**
 * Told about an ad's life: a() loaded, b() closed, c() opened.
 */
public abstract class AdListener {

    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
