/*
 * Gives the other tests a launch that follows the app's own path. SplashScreen runs through its
 * timer, its started intent is checked to name MainActivity, and that same intent builds
 * MainActivity, whose posted work is then run. The one test here checks the list, the title and
 * the status bar tint that the launch leaves.
 */
package com.jalvitia.juicesharbat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvitia.juicesharbat.category.HomeFragment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** Runs SplashScreen through its 2 s and returns the intent it starts. */
    static Intent splash() {
        // categoryList is static and outlives one launch, so it is cleared first to keep an
        // earlier launch's items out of the list.
        HomeFragment.categoryList.clear();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The intent is read from the shadow, not started, so MainActivity is built by the caller.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    static ActivityController<MainActivity> launch(Intent next) {
        // setup runs create, start, resume and a first layout.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        // Idling runs the work those steps posted, such as fragment commits and ad load callbacks.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static MainActivity launch() {
        return launch(splash()).get();
    }

    @Test
    public void splashOpensTheRecipeList() {
        MainActivity main = launch();
        ListView list = main.findViewById(R.id.listView);
        List<String> titles = Arrays.asList("લીંબુ શરબત", "કાચી કેરીનો બાફલો", "કોકમ શરબત", "વરિયાળીનું શરબત", "તરબૂચનો જ્યુસ");
        // Comparing the child count confirms that no extra rows are laid out beyond the five
        // titles.
        assertEquals(titles.size(), list.getChildCount());
        for (int i = 0; i < titles.size(); i++) {
            assertEquals(titles.get(i), ((TextView) list.getChildAt(i)).getText().toString());
        }
        assertEquals("ઠંડા સરબત", MainActivity.titleView.getText().toString());
        assertEquals(AdHelper.colorCode, main.getWindow().getStatusBarColor());
    }
}
