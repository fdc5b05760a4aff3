/*
 * Text span that draws and measures its range with a given Typeface, always bold and at text size
 * 25. MainActivity uses it to style the drawer menu titles.
 */
package com.jalvitia.juicesharbat;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypefaceSpan extends TypefaceSpan {

	    private final Typeface typeface;

	    public CustomTypefaceSpan( String typefaceName,
	            Typeface typeface) {
	        super(typefaceName);
	        this.typeface = typeface;
	    }

	    @Override
	    public void updateDrawState(TextPaint ds) {
	        applyTypeface(ds, typeface);
	    }

	    @Override
	    public void updateMeasureState(TextPaint paint) {
	        applyTypeface(paint, typeface);
	    }

	    /**
	     * Styles the old paint had but the new face lacks are faked. With a BOLD_ITALIC paint and
	     * a NORMAL face, fake is 3, so fake bold and a -0.25 skew are both set. A null old
	     * typeface counts as style 0, and the size of 25 is in pixels.
	     */
	    private static void applyTypeface(Paint paint, Typeface tf) {
	        int oldStyle;
	        Typeface old = paint.getTypeface();
	        if (old == null) {
	            oldStyle = 0;
	        } else {
	            oldStyle = old.getStyle();
	        }
	        int fake = oldStyle & ~tf.getStyle();
	        if ((fake & Typeface.BOLD) != 0) {
	            paint.setFakeBoldText(true);
	        }
	        if ((fake & Typeface.ITALIC) != 0) {
	            paint.setTextSkewX(-0.25f);
	        }
	        paint.setTextSize(25);
	        paint.setTypeface(Typeface.create(tf, Typeface.BOLD));
	    }
	}
