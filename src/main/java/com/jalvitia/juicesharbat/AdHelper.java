/*
 * Static helpers that request ads using unit ids from string resources and read a stored color
 * preference. showFullScreenAd builds an interstitial whose listener shows it only if the shared
 * resumed flag is true when loading finishes. showBannerAd adds a smart banner AdView to a given
 * layout and toggles that layout's visibility from load results. Fragments set resumed in onResume
 * and clear it in onPause, which gates the interstitial. Both methods catch any exception and only
 * print its stack trace.
 */
package com.jalvitia.juicesharbat;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONArray;

public class AdHelper 
{
	public static Typeface font,boldFont; 
	
	public static String baseUrl = "http://apps.example/";
	public static int refreshSeconds = 35;
	public static String colorCodeKey = "color_code";
	public static int colorCode = 0x07a3ec;
	static int shownCount = 0;
	static int clickCount = 0;
	
	public static int bannerWidth = 0;
	public static int bannerHeight = 0;

	public static String[] pendingIds = {"", ""};
	public static String[] pendingNames = {"", ""};
	
	/**
	 * Shared with fragment lifecycle callbacks and the interstitial listener, which clears it
	 * after every successful load, so each later ad needs another onResume first.
	 */
	public static volatile Boolean resumed = false;
	
	private static volatile boolean adLoaded = false;
	
	/**
	 * Only one interstitial is held: each call replaces it, and every listener reads this field,
	 * so an older listener sees the newest instance.
	 */
	private static InterstitialAd interstitialAd;
		
	public static void loadColorCode(Context context)
	{
		SharedPreferences preferences = context.getSharedPreferences(colorCodeKey, Context.MODE_PRIVATE);
		
		// Reads key "colorCode" from the preferences file named by colorCodeKey; the default is
		// opaque 0xFF07A3EC, which differs from the field's initial 0x07a3ec only in the alpha
		// byte.
		colorCode = preferences.getInt("colorCode", Color.argb(255, 7, 163, 236));
	}

	
	public static void showFullScreenAd(Context context, final int indexOrAdId, final JSONArray array)
	{
		try
		{
			// Reset before each new request so a stale loaded state from a previous call cannot
			// trigger show().
			adLoaded=false;

			final String adId = context.getResources().getString(R.string.fullscreen);

			AdRequest adRequest;

			adRequest = new AdRequest.Builder().build();

			interstitialAd = new InterstitialAd(context);

			interstitialAd.setAdListener(new AdListener()
			{
	        	@Override
	        	public void onAdLoaded()
	        	{
	        		if (interstitialAd.isLoaded())
	        		{
	        			// Both flags are cleared whether or not the ad was shown, so a loaded ad
	        			// is dropped rather than kept for a later resume.
	        			adLoaded = true;

						// show only while a fragment is resumed
						if (adLoaded && resumed) {
							interstitialAd.show();
						}
						adLoaded = false;
						resumed = false;

	        		}
				}

				@Override
				public void onAdFailedToLoad(int i) {

					Log.e("onFail",":-"+i);
				}
			});
			
			interstitialAd.setAdUnitId(adId);
			
			// Loading is skipped when the fullscreen unit id resource is an empty string.
			if (!interstitialAd.getAdUnitId().equals(""))
			{
				interstitialAd.loadAd(adRequest);
			}		
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Adds a new AdView to the layout on every call. The layout is shown on onAdLoaded(), and
	 * hidden on a failed load or on onAdClosed().
	 */
	public static void showBannerAd(final LinearLayout layout, Context context, final int indexOrAdId, final JSONArray array)
	{
		try
		{
			final String adId = context.getResources().getString(R.string.banner);
			
			AdRequest adRequest;
			
		    adRequest = new AdRequest.Builder().build();

			
			AdListener listener = new AdListener()
			{
				@Override
				public void onAdLoaded()
				{
					layout.setVisibility(View.VISIBLE);
					
					super.onAdLoaded();		     
					
				}
				
				@Override
		        public void onAdFailedToLoad(int errorCode)
		    	{
    				layout.setVisibility(View.GONE);

					super.onAdFailedToLoad(errorCode);
		    	}
				
				@Override
				public void onAdClosed()
				{
					layout.setVisibility(View.GONE);
					
					super.onAdClosed();
				}
				
				@Override
				public void onAdOpened()
				{
					super.onAdOpened();
				}
			};
			
			AdView adView = new AdView(context);
			// SMART_BANNER lets the library pick the banner height and stretch it to the screen
			// width.
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(adId);
			layout.addView(adView);
							       			 
			// Same empty-id guard as the interstitial; the AdView is still added to the layout
			// even when no request is made.
			if(!adView.getAdUnitId().equals(""))
			{
				adView.loadAd(adRequest);
			}		     
			
			adView.setAdListener(listener);	
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}	
	}
}
