/*
 * Builds the About screen. It inflates the layout, loads banner and interstitial ad data for the
 * host activity, shows a banner, and fills the name, version and rights texts with their fonts.
 * The host reference comes from onAttach, which the fragment lifecycle runs before onCreateView,
 * so the ad loaders get an activity that is already set. The image is sized from the screen height
 * that SplashScreen stores in AdHelper.
 */
package com.jalvitia.juicesharbat;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvitia.juicesharbat.ads.AdDataLoader;

import org.json.JSONArray;

public class AboutFragment extends BaseFragment {
    private MainActivity activity;
    private JSONArray adExtras;
    private JSONArray adUnits;
    private ImageView imageView;
    private TextView nameView;
    private TextView versionView;
    private Typeface typeface;
    private TextView rightsView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // MainActivity.navIndex is a shared static field, and each time this view is built it is
        // reset to 0.
        MainActivity.navIndex = 0;
        View v = inflater.inflate(R.layout.frg_about, container, false);
        // When this screen is opened from the drawer, MainActivity sets the title again after the
        // transaction has run, and that later text is the one that stays.
        MainActivity.setTitleText("About US", AdHelper.font);
        this.adUnits = AdDataLoader.loadBannerData(this.activity);
        this.adExtras = AdDataLoader.loadInterstitialData(this.activity);
        AdHelper.showBannerAd(v.findViewById(R.id.adViewLayout), getActivity(), 0, this.adUnits);
        this.typeface = Typeface.createFromAsset(getActivity().getAssets(), "SHRUTI.TTF");
        this.nameView = v.findViewById(R.id.txtName);
        this.nameView.setTypeface(this.typeface, Typeface.BOLD);
        this.nameView.setText("ઠંડા સરબત");
        this.versionView = v.findViewById(R.id.txtVersion);
        this.versionView.setTypeface(AdHelper.font, Typeface.NORMAL);
        try {
            // Reads the installed versionName. If the package lookup fails, the text falls back to
            // a fixed version string.
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            this.versionView.setText("Version " + pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            this.versionView.setText("Version 1.0.0");
        }
        this.rightsView = v.findViewById(R.id.txtRights);
        this.rightsView.setTypeface(AdHelper.font, Typeface.NORMAL);
        this.rightsView.setText("All rights reserved.");
        this.imageView = v.findViewById(R.id.imageView);
        // Both sides are a quarter of the screen height in pixels, so the image is square. On a
        // 1920-pixel-high screen it is 480 by 480.
        this.imageView.getLayoutParams().height = AdHelper.bannerHeight / 4;
        this.imageView.getLayoutParams().width = AdHelper.bannerHeight / 4;
        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to any activity other
        // than MainActivity.
        this.activity = (MainActivity) activity;
    }
}
