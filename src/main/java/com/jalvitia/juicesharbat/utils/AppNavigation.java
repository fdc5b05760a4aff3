/*
 * Holds MainActivity's window tint, drawer check and back steps as static methods that act on the
 * activity passed in. init reads AdHelper.colorCode as it stands at the time of the call.
 */
package com.jalvitia.juicesharbat.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import com.jalvitia.juicesharbat.AdHelper;
import com.jalvitia.juicesharbat.MainActivity;
import com.jalvitia.juicesharbat.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Window and drawer steps that MainActivity hands over.
 */
public class AppNavigation {

    /**
     * Tints the status bar with AdHelper.colorCode, which SplashScreen loads.
     */
    public static void init(Activity activity) throws NoSuchMethodException {
        // The method is looked up by reflection, so a Window without setStatusBarColor makes
        // getMethod throw NoSuchMethodException to the caller, while a failed invoke is only
        // printed.
        Method setStatusBarColor = Window.class.getMethod("setStatusBarColor", int.class);
        try {
            setStatusBarColor.invoke(activity.getWindow(), AdHelper.colorCode);
        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the drawer item of the screen shown, which each fragment writes to navIndex.
     */
    public static void onDrawerChanged(MainActivity activity, View drawerView) {
        // getItem takes a position, not an id, so navIndex must lie within the menu's item count.
        activity.navigationView.getMenu().getItem(MainActivity.navIndex).setChecked(true);
    }

    /**
     * Shows the recipe list, as the drawer's home item does.
     */
    public static void handleBackPress(MainActivity activity) {
        // With flags 0 the item's action runs as a tap on it would.
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_download, 0);
    }
}
