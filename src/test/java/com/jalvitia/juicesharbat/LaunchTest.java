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

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** Starts SplashScreen, follows it to MainActivity and returns that, showing the list. */
    static MainActivity launch() {
        HomeFragment.categoryList.clear();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void splashOpensTheRecipeList() {
        ListView list = launch().findViewById(R.id.listView);
        List<String> titles = Arrays.asList("લીંબુ શરબત", "કાચી કેરીનો બાફલો", "કોકમ શરબત", "વરિયાળીનું શરબત", "તરબૂચનો જ્યુસ");
        assertEquals(titles.size(), list.getAdapter().getCount());
        for (int i = 0; i < titles.size(); i++) {
            TextView row = (TextView) list.getAdapter().getView(i, null, list);
            assertEquals(titles.get(i), row.getText().toString());
        }
    }
}
