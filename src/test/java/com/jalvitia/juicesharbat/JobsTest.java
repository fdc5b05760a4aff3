/*
 * Drives the app under Robolectric from a fresh launch through LaunchTest, then acts as a user
 * would: it taps list rows, drawer items and toolbar buttons, presses back, and checks views,
 * started intents, toasts and dialogs. The helpers idle the main looper after each action so that
 * posted fragment commits and ad load callbacks have run before the asserts. Some checks read
 * static state of MainActivity, such as titleView. Started intents are popped from the shadow
 * activity in order, so each check reads the intent of the action just before it.
 */
package com.jalvitia.juicesharbat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Each job of the app, run from the launch as a user would. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /**
     * Runs every task already due on the main looper without moving the clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void back(MainActivity main) {
        // Activity acts on back only at key up after a tracked key down, so both events are sent.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private static void openRecipe(MainActivity main, int row) {
        // row is a child index, so it must be one of the rows laid out on screen, and the list
        // lays out five.
        ListView list = main.findViewById(R.id.listView);
        list.performItemClick(list.getChildAt(row), row, row);
        idle();
    }

    private static void chooseInDrawer(MainActivity main, int itemId) {
        main.navigationView.getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    /** DrawerLayout moves only while drawn: let time pass and draw one frame. */
    private static void frame(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View decor = main.getWindow().getDecorView();
        // createBitmap throws on a size of 0, so this needs the decor view laid out, which
        // LaunchTest's setup does.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        idle();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void recipeDetailShowsTheRowAndBackReturnsToTheList() {
        MainActivity main = LaunchTest.launch();
        // Row 2 is the third title in LaunchTest's list, and the detail's title and image must
        // match that row.
        openRecipe(main, 2);
        assertTrue(text(main, R.id.story_detail).startsWith("સામગ્રી:\n૧ કપ સૂકા કોકમ\n"));
        assertEquals("કોકમ શરબત", MainActivity.titleView.getText().toString());
        ImageView image = main.findViewById(R.id.iv_juiceimg);
        assertEquals(R.drawable.kokam_sharbat, shadowOf(image.getDrawable()).getCreatedFromResId());

        back(main);
        // After back the detail view is gone and all five rows are laid out again.
        assertNull(main.findViewById(R.id.story_detail));
        assertEquals(5, ((ListView) main.findViewById(R.id.listView)).getChildCount());
    }

    @Test
    public void settingsChosenShowOnTheNextRecipe() {
        MainActivity main = LaunchTest.launch();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The settings item is handled by the activity, which returns true and starts settings for
        // a result.
        assertTrue(main.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.itemSetting)));
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        // The screen is built from the very intent the app started.
        PreferenceActivity screen = Robolectric.buildActivity(PrefernceActivity.class, settings).setup().get();
        String[][] choices = {{"pref_text_size_key", "24"}, {"pref_text_style_key", "Bold"},
                {"pref_text_alignment_key", "Right"}, {"pref_text_spacing_key", "2x"}, {"pref_text_color_key", "Red"}};
        for (String[] choice : choices) {
            // Each preference key is itself a string resource, so it is looked up here by its
            // resource name.
            int key = main.getResources().getIdentifier(choice[0], "string", main.getPackageName());
            ListPreference preference = (ListPreference) screen.findPreference(main.getString(key));
            // The value must be one of the entry values, so setValue stands for a real pick from
            // the list.
            assertTrue(preference.findIndexOfValue(choice[1]) >= 0);
            preference.setValue(choice[1]);
        }

        // The detail is opened only after the choices are stored, so it shows that settings are
        // read when the detail is built.
        openRecipe(main, 0);
        TextView story = main.findViewById(R.id.story_detail);
        // 24 sp is converted with the display's own metrics, so the check holds at any test
        // density.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, main.getResources().getDisplayMetrics());
        assertEquals(px, story.getTextSize(), 0.01);
        assertEquals(Typeface.BOLD, story.getTypeface().getStyle());
        // The mask drops the vertical bits of the gravity.
        assertEquals(Gravity.RIGHT, story.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertEquals(2.0f, story.getLineSpacingMultiplier(), 0.001);
        assertEquals(Color.RED, story.getCurrentTextColor());
    }

    @Test
    public void aboutShowsNameVersionRightsAndAQuarterHeightImage() {
        MainActivity main = LaunchTest.launch();
        chooseInDrawer(main, R.id.nav_about);
        assertEquals("ઠંડા સરબત", text(main, R.id.txtName));
        assertEquals("Version 1.0", text(main, R.id.txtVersion));
        assertEquals("All rights reserved.", text(main, R.id.txtRights));
        ImageView image = main.findViewById(R.id.imageView);
        // This is an integer quarter of the screen height for both sides, so a screen 1001 px tall
        // gives a square of 250 px.
        int side = main.getResources().getDisplayMetrics().heightPixels / 4;
        assertEquals(side, image.getLayoutParams().width);
        assertEquals(side, image.getLayoutParams().height);
    }

    @Test
    public void rateShareOtherAppsAndSuggestStartTheirIntents() {
        MainActivity main = LaunchTest.launch();
        chooseInDrawer(main, R.id.nav_rate_us);
        // Each check pops the next started intent, so it must follow its own drawer choice.
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.jalvitia.juicesharbat", rate.getDataString());

        chooseInDrawer(main, R.id.nav_share);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Share and suggest wrap their real intent in a chooser, and it is read back from
        // EXTRA_INTENT.
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.jalvitia.juicesharbat"));

        chooseInDrawer(main, R.id.nav_other_app);
        assertEquals("http://play.google.com/store/search?q=pub:Example Publisher", shadowOf(main).getNextStartedActivity().getDataString());

        chooseInDrawer(main, R.id.nav_suggest_recipe);
        Intent suggest = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, suggest.getAction());
        Intent mail = suggest.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
    }

    @Test
    public void drawerOpensFromToolbarChecksCurrentItemAndClosesOnBackOrChoice() {
        MainActivity main = LaunchTest.launch();
        // The test starts on About so that the checked item can be told apart from the screen
        // shown.
        chooseInDrawer(main, R.id.nav_about);
        DrawerLayout drawer = main.findViewById(R.id.nav_drawer);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The navigation button is found by its type, so each ImageButton child of the toolbar is
        // clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        frame(main);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // The list's item is the checked one, although About is on screen.
        assertTrue(main.navigationView.getMenu().findItem(R.id.nav_download).isChecked());

        // Back with the drawer open closes it and leaves About in place.
        back(main);
        frame(main);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertNotNull(main.findViewById(R.id.txtVersion));

        drawer.openDrawer(Gravity.START);
        frame(main);
        // Choosing an item closes the drawer as well as switching to the list.
        chooseInDrawer(main, R.id.nav_download);
        frame(main);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertNotNull(main.findViewById(R.id.listView));
    }

    @Test
    public void backOnTheListExitsOnlyOnASecondPressWithinTwoSeconds() {
        MainActivity main = LaunchTest.launch();
        // The first press only shows a toast. At 2 s the window has passed, so the second press
        // shows a toast again and opens a new window. The third, at once, finishes the activity.
        back(main);
        assertEquals("Press once again to exit!", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        back(main);
        assertFalse(main.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void backOnAboutShowsTheListTitledHome() {
        MainActivity main = LaunchTest.launch();
        chooseInDrawer(main, R.id.nav_about);
        back(main);
        assertNotNull(main.findViewById(R.id.listView));
        // Coming back from About titles the list Home, not the app name shown at launch.
        assertEquals("Home", MainActivity.titleView.getText().toString());
    }

    @Test
    public void bannersShowOnLoadAndTheInterstitialOnlyWhileTheDetailIsResumed() {
        // The controller is kept so that the activity can be paused later.
        ActivityController<MainActivity> controller = LaunchTest.launch(LaunchTest.splash());
        MainActivity main = controller.get();
        LinearLayout banner = main.findViewById(R.id.adViewLayout);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, banner.getVisibility());

        openRecipe(main, 1);
        assertEquals(View.VISIBLE, main.findViewById(R.id.adViewLayout).getVisibility());
        // The interstitial shows as a dialog once its posted load callback has run during
        // openRecipe's idle.
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ad.isShowing());
        ad.dismiss();
        back(main);

        ListView list = main.findViewById(R.id.listView);
        // The click goes in without idling and the detail is committed at once, so its posted ad
        // callback is still pending.
        list.performItemClick(list.getChildAt(1), 1, 1);
        main.getSupportFragmentManager().executePendingTransactions();
        // The activity is paused before idling, so the load callback runs only with the detail
        // paused, and the latest dialog staying the first one proves that none was shown.
        controller.pause();
        idle();
        assertSame(ad, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void anEmptyRecipeTableShowsNoRecordFound() {
        // The splash installs the database file first, then the rows are deleted straight in
        // SQLite before MainActivity reads them.
        Intent next = LaunchTest.splash();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("JuiceSharbat_V1").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("DELETE FROM sharbat");
        db.close();
        MainActivity main = LaunchTest.launch(next).get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.txtNoRecordFound).getVisibility());
        assertEquals(0, ((ListView) main.findViewById(R.id.listView)).getCount());
    }
}
