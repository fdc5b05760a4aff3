/*
 * Checks the rules that the user-facing jobs rest on. AppSettings turns stored preference strings
 * into size, style, gravity, spacing and color, with defaults for missing or unknown values.
 * DatabaseHelper gives back an empty Sharbat for a missing row. SplashScreen removes the old
 * database file, keeps an installed one and leaves no partial copy after a failed write.
 * CustomTypefaceSpan fakes the styles its font lacks. Tests that need the database run the splash
 * first so that the file exists.
 */
package com.jalvitia.juicesharbat;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.TextPaint;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The rules that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * commit writes synchronously, so the AppSettings built on the next line sees all five values.
     */
    private AppSettings store(String size, String style, String alignment, String spacing, String color) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(R.string.pref_text_size_key), size)
                .putString(context.getString(R.string.pref_text_style_key), style)
                .putString(context.getString(R.string.pref_text_alignment_key), alignment)
                .putString(context.getString(R.string.pref_text_spacing_key), spacing)
                .putString(context.getString(R.string.pref_text_color_key), color)
                .commit();
        return new AppSettings(context);
    }

    @Test
    public void appSettingsDefaultsWhenNothingIsStored() {
        AppSettings settings = new AppSettings(context);
        assertEquals(18, settings.getTextSize());
        assertEquals(Typeface.NORMAL, settings.getTextStyle());
        // 17 is Gravity.CENTER, the alignment used when nothing is stored.
        assertEquals(17, settings.getTextAlignment());
        assertEquals(1.0, settings.getLineSpacing(), 0);
        assertEquals(Color.rgb(31, 91, 94), settings.getTextColor());
    }

    @Test
    public void appSettingsMapsEachStoredValue() {
        AppSettings settings = store("14", "italic", "Left", "0.5x", "Black");
        assertEquals(14, settings.getTextSize());
        // The lowercase italic still maps to ITALIC, and the 3 below is Gravity.LEFT.
        assertEquals(Typeface.ITALIC, settings.getTextStyle());
        assertEquals(3, settings.getTextAlignment());
        assertEquals(0.5, settings.getLineSpacing(), 0);
        assertEquals(Color.BLACK, settings.getTextColor());
        // Only spacing and color are asserted for the later stores, which cover the remaining
        // spacing and color choices.
        settings = store("16", "Normal", "Center", "0.75x", "Green");
        assertEquals(0.75, settings.getLineSpacing(), 0);
        assertEquals(Color.GREEN, settings.getTextColor());
        settings = store("16", "Normal", "Center", "3x", "Blue");
        assertEquals(3.0, settings.getLineSpacing(), 0);
        assertEquals(Color.BLUE, settings.getTextColor());
    }

    @Test
    public void appSettingsFallsBackOnValuesItDoesNotKnow() {
        // Every unknown string falls back to the same value as when nothing is stored, and the
        // size 20 parses and is not checked.
        AppSettings settings = store("20", "Heavy", "Justify", "4x", "Purple");
        assertEquals(Typeface.NORMAL, settings.getTextStyle());
        assertEquals(17, settings.getTextAlignment());
        assertEquals(1.0, settings.getLineSpacing(), 0);
        assertEquals(Color.rgb(31, 91, 94), settings.getTextColor());
        // A size that is not a number is not defaulted, so NumberFormatException reaches the
        // caller.
        try {
            store("large", "Bold", "Left", "1x", "Red").getTextSize();
            fail();
        } catch (NumberFormatException expected) {
        }
    }

    @Test
    public void getSharbatForAnIdWithNoRowIsEmpty() {
        LaunchTest.splash();
        // A missing id gives back a Sharbat rather than null, told apart only by its id 0 and null
        // fields.
        Sharbat none = new DatabaseHelper(context).getSharbat(999);
        assertEquals(0, none.getId());
        assertNull(none.getTitle());
        assertNull(none.getDescription());
        assertNull(none.getImage());
    }

    @Test
    public void splashDeletesTheOldDatabaseAndKeepsAnInstalledOne() throws Exception {
        // The databases folder sits beside the files folder, where getDatabasePath points.
        File dir = new File(context.getFilesDir().getParent(), "databases");
        dir.mkdirs();
        File old = new File(dir, "JuiceSharbat_V0");
        File installed = new File(dir, "JuiceSharbat_V1");
        // An empty file under the older name, which the splash must remove.
        new FileOutputStream(old).close();
        try (FileOutputStream out = new FileOutputStream(installed)) {
            // One byte marks the installed file, so a length of 1 afterward shows that the splash
            // did not copy over it.
            out.write(1);
        }
        LaunchTest.splash();
        assertFalse(old.exists());
        assertEquals(1, installed.length());
    }

    @Test
    public void splashLeavesNoDatabaseWhenTheCopyFailsAndInstallsItWholeNextTime() throws Exception {
        File dir = new File(context.getFilesDir().getParent(), "databases");
        dir.mkdirs();
        // Writes to /dev/full fail as on a full storage.
        File copy = Files.createSymbolicLink(new File(dir, "JuiceSharbat_V1.tmp").toPath(), Paths.get("/dev/full")).toFile();
        LaunchTest.splash();
        // Nothing stands under the final name after the failed copy, so the next launch finds no
        // half-written database.
        assertFalse(new File(dir, "JuiceSharbat_V1").exists());
        // Removing the link lets the next splash copy in full, and five rows match the five
        // recipes the list shows.
        copy.delete();
        LaunchTest.splash();
        assertEquals(5, new DatabaseHelper(context).getAllSharbats().size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void typefaceSpanFakesTheStylesItsFontLacksAtSize25() {
        TextPaint paint = new TextPaint();
        paint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.BOLD_ITALIC));
        // The paint asks for bold italic and plain SERIF has neither, so the span fakes bold,
        // skews the text by -0.25 and also sets the size to 25.
        new CustomTypefaceSpan("", Typeface.SERIF).updateDrawState(paint);
        assertTrue(paint.isFakeBoldText());
        assertEquals(-0.25f, paint.getTextSkewX(), 0);
        assertEquals(25, paint.getTextSize(), 0);
    }
}
