/*
 * Gives access to the recipe database that ships as an asset. The constructor fixes the static
 * folder, copyDatabaseFromAssets replaces the file on disk with the asset copy, and the two query
 * methods map rows of the sharbat table to Sharbat objects. onCreate is empty because the tables
 * come from the copied file, not from SQL run here. Each query opens the database, reads it, then
 * closes it.
 */
package com.jalvitia.juicesharbat;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Set once by the static block. It is both the SQLite name passed to the superclass and the
     * asset file name.
     */
    private static String dbAssetName = null;
    private static String dbPath = null;
    public final Context context;
    private String storyStatus = "story_status";

    static {
        dbPath = null;
        dbAssetName = "JuiceSharbat_V1";
    }

    public DatabaseHelper(Context context) {
        super(context, dbAssetName, null, 1);
        this.context = context;
        // The folder is static, so each new helper overwrites the one that copyDatabaseFromAssets
        // uses.
        dbPath = "/data/data/" + context.getPackageName() + "/databases/";
    }

    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * On a version rise the file is deleted and copied again from the assets. Any copy error is
     * caught and dropped, so the method returns normally either way.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int currentVersion) {
        if (oldVersion < currentVersion) {
            new File("/data/data/" + this.context.getPackageName() + "/databases/" + dbAssetName).delete();
            try {
                copyDatabaseFromAssets();
            } catch (Exception e) {
            }
        }
    }

    /**
     * The database path is set only in the constructor, which must run before this. As in
     * SplashScreen, the copy takes the database's name only when whole.
     */
    public void copyDatabaseFromAssets() throws IOException {
        String dstFile = dbPath + dbAssetName;
        File tmpFile = new File(dstFile + ".tmp");
        InputStream is = this.context.getAssets().open(dbAssetName);
        OutputStream os = null;
        try {
            os = new FileOutputStream(tmpFile);
            byte[] buffer = new byte[1048];
            while (true) {
                int read = is.read(buffer);
                // read returns -1 at the end of the stream, which leads to the else branch that
                // finishes the file.
                if (read > 0) {
                    os.write(buffer, 0, read);
                } else {
                    os.flush();
                    os.close();
                    is.close();
                    // The rename gives the finished copy its real name. The finally block then
                    // closes both streams again, which has no effect on streams that are already
                    // closed.
                    tmpFile.renameTo(new File(dstFile));
                    return;
                }
            }
        } finally {
            is.close();
            if (os != null) {
                os.close();
            }
        }
    }


    public ArrayList<Sharbat> getAllSharbats() {

        ArrayList<Sharbat> sharbatList = new ArrayList<Sharbat>();

        // The column order here fixes the indices used below: 0 is the id, 1 the title, 2 the
        // description and 3 the image.
        String selectQuery = "SELECT sharbat_id, sharbat_title, sharbat_desc, sharbat_img FROM sharbat" ;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        if (c != null && c.moveToFirst()) {
            do {

                Sharbat juiceObj = new Sharbat();
                // The id is read as text and parsed, so a non-numeric value throws
                // NumberFormatException. Status is always 0 for rows built here.
                juiceObj.setId(Integer.parseInt(c.getString(0)));
                juiceObj.setTitle(c.getString(1));
                juiceObj.setDescription(c.getString(2));
                juiceObj.setStatus(0);
                juiceObj.setImage(c.getString(3));
                sharbatList.add(juiceObj);

            } while (c.moveToNext());

            c.close();
            // This closes the helper's database, so each call opens it again through
            // getReadableDatabase.
            db.close();

        }else{

            c.close();
            db.close();
        }

        // An empty table gives an empty list, not null.
        return sharbatList;
    }

    public Sharbat getSharbat(int id) {

        // id is an int, so the concatenated query holds only digits and possibly a minus sign.
        String selectOnlyQuery = "SELECT sharbat_id, sharbat_title, sharbat_desc, sharbat_img FROM sharbat WHERE sharbat_id=" + id;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectOnlyQuery, null);
        Sharbat juiceObj = new Sharbat();

        if (c != null && c.moveToFirst()) {
            // If several rows matched, each pass would overwrite the same object and the last row
            // would win.
            do {

                juiceObj.setId(Integer.parseInt(c.getString(0)));
                juiceObj.setTitle(c.getString(1));
                juiceObj.setDescription(c.getString(2));
                juiceObj.setStatus(0);
                juiceObj.setImage(c.getString(3));

            } while (c.moveToNext());

            c.close();
            db.close();

        }else{

            c.close();
            db.close();
        }

        // With no matching row, the result is a new Sharbat with id 0 and a null title,
        // description and image.
        return juiceObj;
    }
}
