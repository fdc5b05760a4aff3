/*
 * Reads each ad unit id from the activity's string resources on every call and puts it as the only
 * element of a new JSON array.
 */
package com.jalvitia.juicesharbat.ads;

import android.app.Activity;

import com.jalvitia.juicesharbat.R;

import org.json.JSONArray;

/**
 * Ad data for AdHelper: each array holds the ad unit id of one kind of ad.
 */
public class AdDataLoader {

    public static JSONArray loadBannerData(Activity activity) {
        return new JSONArray().put(activity.getString(R.string.banner));
    }

    public static JSONArray loadInterstitialData(Activity activity) {
        return new JSONArray().put(activity.getString(R.string.fullscreen));
    }
}
