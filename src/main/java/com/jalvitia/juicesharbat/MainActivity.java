/*
 * Hosts the app behind a navigation drawer. It sets up the toolbar and drawer, styles the drawer
 * titles, and swaps fragments in the frame container as drawer items are chosen. The toolbar and
 * title view are static, so fragments can change the title through setTitleText once onCreate has
 * set them. selectedPosition gates several drawer actions and the Back key. Apart from a restore
 * from saved state, the code here only ever sets it to 0.
 */
package com.jalvitia.juicesharbat;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvitia.juicesharbat.category.HomeFragment;
import com.jalvitia.juicesharbat.utils.AppNavigation;

public class MainActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {

    /**
     * Static so that fragments can reach them through setTitleText. They hold the views of the
     * most recently created MainActivity.
     */
    public static Toolbar toolbar;
    public static TextView titleView;		
    public NavigationView navigationView;
    /**
     * AboutFragment writes this when it builds its view.
     */
    public static int navIndex;
    private Fragment currentFragment;
    private AppSettings settings;
   
    private FrameLayout frameContainer;
    private Menu menu;
    private DrawerLayout drawerLayout;
    private Typeface titleTypeface;
    private boolean drawerInitialized;
    private int selectedPosition;
    /**
     * Set when the activity is rebuilt from saved state.
     */
    boolean restored;

    /**
     * Empties the whole back stack, then shows the fragment as its only entry. popBackStack only
     * queues a pop, so the count stays fixed during the loop and one pop is queued per entry. For
     * example, with two entries, two pops are queued.
     */
    private void showFragment(Fragment fragment, String backsteckname) {
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();
        }
        fm.beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(backsteckname).commit();
        // Callers set the title right after this, so the new fragment's own title must not come later.
        fm.executePendingTransactions();
    }

    /**
     * Wraps the whole title in a CustomTypefaceSpan with the shared font. That span also forces
     * bold and text size 25.
     */
    private void applyTitleSpan(MenuItem item) {
        SpannableString spanString = new SpannableString(item.getTitle());
        spanString.setSpan(new CustomTypefaceSpan("", AdHelper.font), 0, spanString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        item.setTitle(spanString);
    }

    /**
     * Does nothing until setupToolbar has set titleView, so an earlier call is ignored.
     */
    public static void setTitleText(String title, Typeface typeface) {
        if (titleView != null) {
            titleView.setText(title);
            titleView.setTypeface(typeface);
        }
    }

    private void setupDrawer() {
        if (toolbar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(R.drawable.ic_drawer);
            // The toolbar's navigation icon opens the drawer instead of acting as Up.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
            });
        }
        if (!drawerInitialized) {
            drawerLayout.openDrawer(GravityCompat.START);
            drawerInitialized = true;
        }
    }

    public void onClick(View v) {
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        titleView = toolbar.findViewById(R.id.txtTitle);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // On a fresh start, the end of onCreate replaces this title.
            setTitleText("News", AdHelper.font);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        try {
            // A NoSuchMethodException from init is only printed, and start-up continues.
            AppNavigation.init(this);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        setupToolbar();
        drawerLayout = findViewById(R.id.nav_drawer);
        settings = new AppSettings(this);
        titleTypeface = Typeface.createFromAsset(getAssets(), "SHRUTI.TTF");
        // This is set before setupDrawer runs, so closeDrawer works from the start.
        drawerInitialized = true;
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            public void onDrawerOpened(View view) {
                // Runs each time the drawer opens. invalidateOptionsMenu then makes the toolbar
                // menu rebuild.
                AppNavigation.onDrawerChanged( MainActivity.this, view);
                MainActivity.this.invalidateOptionsMenu();
            }

            public void onDrawerClosed(View view) {
            }

            public void onDrawerSlide(View view, float slideOffset) {
            }

            public void onDrawerStateChanged(int newState) {
            }
        });
        if (savedInstanceState != null) {
            // Restores the drawer position saved under this key. If the key is absent, getInt
            // gives 0.
            selectedPosition = savedInstanceState.getInt("selected_navigation_drawer_position");
            restored = true;
        }
        setupDrawer();
        navigationView = findViewById(R.id.nav_view);
        frameContainer = findViewById(R.id.frame_container);
        // Must run after navigationView is found, because it reads that view's menu.
        styleMenuItems();
        menu = navigationView.getMenu();
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            public boolean onNavigationItemSelected(MenuItem item) {
                // The drawer closes first for every item, then the chosen action runs.
                closeDrawer();
                switch (item.getItemId()) {
                    case R.id.nav_about:
                        // The About, other-apps and suggest items act only while selectedPosition
                        // is 0. Otherwise the click does nothing beyond closing the drawer.
                        if (selectedPosition == 0) {
                            item.setChecked(true);
                            currentFragment = new AboutFragment();
                            showFragment(currentFragment, "About");
                            selectedPosition = 0;
                            setTitleText("About", AdHelper.font);
                            break;
                        }
                        break;
                    case R.id.nav_download:
                        item.setChecked(true);
                        currentFragment = new  HomeFragment();
                        showFragment(currentFragment, "ઠંડા સરબત");
                        MainActivity.setTitleText("ઠંડા સરબત", titleTypeface);
                        break;
                    case R.id.nav_rate_us:
                        try {
                            // Any failure to open the store page, such as no app for the link, is
                            // printed and ignored.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                    .parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        break;
                    case R.id.nav_share:
                        // Plain-text share through the system chooser. The message ends with the
                        // store address of this package.
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Suggest Juice");
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                                "I Found all Kind of Juice-Sharbat Recipes with Gujarati in This Application.Would you like to Download and Enjoy new juices?....\n\nDownload From :\nplay.google.com/store/apps/details?id=" + getPackageName());
                        startActivity(Intent.createChooser(sharingIntent, "Share via"));
                        break;
                    case R.id.nav_other_app:
                        if (selectedPosition == 0) {
                            selectedPosition = 0;
                            startActivity(settings.getStoreIntent());
                            break;
                        }
                        break;
                    case R.id.nav_suggest_recipe:
                        if (selectedPosition == 0) {
                            item.setChecked(true);
                            selectedPosition = 0;
                            // The chooser lets the user pick which app handles the mailto intent.
                            startActivity(Intent.createChooser(settings.getFeedbackIntent(), "Send Suggestion.."));
                            break;
                        }
                        break;

                    default:
                        drawerLayout.closeDrawer(navigationView);
                }
                // Returning true reports the item as handled in every case, including the default
                // branch.
                return true;
            }
        });
        // Only a fresh start adds the home fragment here; after a restore, no fragment is added.
        if (savedInstanceState == null) {
            currentFragment = new  HomeFragment();
            showFragment(currentFragment, "ઠંડા સરબત");
            selectedPosition = 0;
            setTitleText("ઠંડા સરબત", titleTypeface);
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    private void closeDrawer() {
        if (drawerInitialized) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    private void styleMenuItems() {
        Menu m = navigationView.getMenu();
        for (int i = 0; i < m.size(); i++) {
            MenuItem mi = m.getItem(i);
            // Resetting the title to its plain string drops any earlier styling before the span is
            // applied.
            mi.setTitle(mi.getTitle().toString());
            applyTitleSpan(mi);
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.itemSetting) {
            // Opens the settings screen with request code 1. Every other item goes to the default
            // handling.
            startActivityForResult(new Intent(this, PrefernceActivity.class), 1);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back never calls the superclass, so it never finishes the activity here. It closes an open
     * drawer, passes to AppNavigation when selectedPosition is not 0, and otherwise rebuilds the
     * home fragment and checks the first drawer item.
     */
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
        	drawerLayout.closeDrawer(navigationView);
        } else if (selectedPosition != 0) {
            AppNavigation.handleBackPress(this);
        } else {
            navigationView.getMenu().getItem(0).setChecked(true);
            currentFragment = new HomeFragment ();
            showFragment(currentFragment, "ઠંડા સરબત");
            selectedPosition = 0;
            setTitleText("Home", AdHelper.font);
        }
    }
}
