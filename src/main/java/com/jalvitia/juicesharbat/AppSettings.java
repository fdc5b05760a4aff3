/*
 * Turns the stored preference strings into values a view can apply: text size, style, alignment,
 * line spacing and colour. It also builds two intents, one for the store page and one for feedback
 * e-mail. Each getter reads the default SharedPreferences again on every call, so a change made in
 * the settings screen shows on the next call. Unknown or missing values fall through to a default
 * instead of failing, except for text size.
 */
package com.jalvitia.juicesharbat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.Gravity;

public class AppSettings {

	private Context context;

	public AppSettings(Context context) {
		this.context = context;
	}

	public Intent getStoreIntent() {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW);
		browserIntent.setData(Uri.parse("http://play.google.com/store/search?q=pub:Example Publisher"));
		return browserIntent;
	}

	/**
	 * ACTION_VIEW with a mailto URI hands the address to a mail app. The subject and body go in as
	 * extras, which the chosen app may read or ignore.
	 */
	public Intent getFeedbackIntent() {
		Intent emailIntent = new Intent(Intent.ACTION_VIEW);
		Uri data = Uri.parse("mailto:feedback@mail.example");
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Suggest juice");
		emailIntent.putExtra(Intent.EXTRA_TEXT, "Write Here..\n\n");
		emailIntent.setData(data);
		return emailIntent;
	}

	/**
	 * The preference is stored as a string. Integer.valueOf turns "18" into 18 and throws
	 * NumberFormatException for any non-numeric text.
	 */
	public int getTextSize() {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		String sizeString = sharedPref.getString(context.getString(R.string.pref_text_size_key), "18");
		return Integer.valueOf(sizeString);
	}

	/**
	 * Matching ignores case, so "bold" and "BOLD" both give Typeface.BOLD. Any other value,
	 * including the fallback string, gives NORMAL.
	 */
	public int getTextStyle() {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		String style = sharedPref.getString(context.getString(R.string.pref_text_style_key), "Center");
		if (style.equalsIgnoreCase("Bold")) {
			return Typeface.BOLD;
		}
		if (style.equalsIgnoreCase("Italic")) {
			return Typeface.ITALIC;
		}
		return Typeface.NORMAL;
	}

	/**
	 * Left and Right map to the Gravity constants. Anything else, including the default, centres
	 * the text.
	 */
	public int getTextAlignment() {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		String alignment = sharedPref.getString(context.getString(R.string.pref_text_alignment_key), "Center");
		if (alignment.equalsIgnoreCase("Left")) {
			return Gravity.LEFT;
		}
		if (alignment.equalsIgnoreCase("Right")) {
			return Gravity.RIGHT;
		}
		return Gravity.CENTER;
	}

	/**
	 * Returns a line-spacing multiplier. For example, "0.75x" gives 0.75, and any string that
	 * matches no option, including the fallback, gives 1.0.
	 */
	public double getLineSpacing() {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		String spacing = sharedPref.getString(context.getString(R.string.pref_text_spacing_key), "Center");
		if (spacing.equalsIgnoreCase("0.5x")) {
			return 0.5;
		}
		if (spacing.equalsIgnoreCase("0.75x")) {
			return 0.75;
		}
		if (spacing.equalsIgnoreCase("2x")) {
			return 2.0;
		}
		if (spacing.equalsIgnoreCase("3x")) {
			return 3.0;
		}
		return 1.0;
	}

	/**
	 * Named colours map to the Color constants. Any other value, such as "Default", gives the RGB
	 * colour 31, 91, 94.
	 */
	public int getTextColor() {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		String color = sharedPref.getString(context.getString(R.string.pref_text_color_key), "Default");
		if (color.equalsIgnoreCase("Red")) {
			return Color.RED;
		}
		if (color.equalsIgnoreCase("Black")) {
			return Color.BLACK;
		}
		if (color.equalsIgnoreCase("Green")) {
			return Color.GREEN;
		}
		if (color.equalsIgnoreCase("Blue")) {
			return Color.BLUE;
		}
		return Color.rgb(31, 91, 94);
	}
}
