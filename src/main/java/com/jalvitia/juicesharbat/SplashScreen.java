/*
 * Runs at launch. It fills the static AdHelper fields with fonts, colour codes and screen size,
 * makes sure the current recipe database file is in the app's databases folder, then after two
 * seconds opens MainActivity and finishes. The AdHelper fields must be set here before
 * MainActivity and its fragments read them. A file under the previous database name is removed
 * first, and the asset is copied only when the current file is missing, so later launches reuse
 * the copy.
 */
package com.jalvitia.juicesharbat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Window;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SplashScreen extends Activity {

    private String dbDirectory;
    private String dbName;
    private String oldDbName;

    private void initGlobals() {
        AdHelper.font = Typeface.createFromAsset(getAssets(), "font/cambria.ttf");
        AdHelper.boldFont = Typeface.createFromAsset(getAssets(), "font/HARI.TTF");
        AdHelper.loadColorCode(this);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // This is the full screen size in pixels, not a banner size. AboutFragment takes a quarter
        // of the height for its image.
        AdHelper.bannerWidth = metrics.widthPixels;
        AdHelper.bannerHeight = metrics.heightPixels;
    }

    // Copies the bundled database from the assets into the app's databases folder. The copy is
    // written under a temporary name and renamed when whole, so a failed copy leaves no partial
    // database that later launches would keep.
    private void copyAssetToDatabase(String dbName) throws IOException {
        File dir = new File(dbDirectory);
        if (!dir.exists()) {
            // mkdir creates only the last folder. The app's data folder above it exists, because
            // getFilesDir was just called inside it.
            dir.mkdir();
        }
        String dstFile = dbDirectory + dbName;
        File tmpFile = new File(dstFile + ".tmp");
        InputStream is = getAssets().open(dbName);
        OutputStream os = null;
        try {
            os = new FileOutputStream(tmpFile);
            byte[] buffer = new byte[1048];
            while (true) {
                int read = is.read(buffer);
                if (read > 0) {
                    os.write(buffer, 0, read);
                } else {
                    os.flush();
                    os.close();
                    is.close();
                    tmpFile.renameTo(new File(dstFile));
                    return;
                }
            }
        } finally {
            // Both streams are closed on errors too. Closing a closed stream has no effect.
            is.close();
            if (os != null) {
                os.close();
            }
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);
        initGlobals();
        dbDirectory = getFilesDir().getParent() + "/databases/";
        oldDbName = "JuiceSharbat_V0";
        dbName = "JuiceSharbat_V1";
        try {
            // Failures in the delete or in the copy are only printed, and the splash still moves
            // on to MainActivity.
            File oldDbFile = new File(dbDirectory, oldDbName);
            if (oldDbFile.exists()) {
                oldDbFile.delete();
            }
            File file = new File(dbDirectory, dbName);
            // The copy runs only when the file is missing, so a whole copy from an earlier launch
            // is kept.
            if (!file.exists()) {
                copyAssetToDatabase(dbName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A Handler made this way uses the looper of the main thread, so the runnable runs on the
        // UI thread after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Intent i = new Intent(SplashScreen.this, MainActivity.class);
                i.putExtra("isFromSplash", true);
                startActivity(i);
                // Finishing removes the splash, so it is not left beneath MainActivity.
                SplashScreen.this.finish();
            }
        }, 2000);
    }
}
