// Stand-in for LitePal's org.litepal.LitePal (not served): opens the app's SQLite database for DataSupport.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Entry point of the database: {@link #initialize(Context)} opens (or reopens) the database file,
 * whose rows stay between starts of the application.
 */
public class LitePal {

    /**
     * Fixed here, while the library takes the database name and version from the app's
     * litepal.xml.
     */
    private static final String DB_NAME = "litepal.db";

    private static final int DB_VERSION = 1;

    private static SQLiteOpenHelper helper;

    /**
     * Opens the database of the given context's application. A second call closes the first
     * connection and opens the same file again.
     */
    public static synchronized void initialize(Context context) {
        if (helper != null) {
            helper.close();
        }
        helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // tables are made per model class when first used
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** The open database; initialize must have been called. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        return helper.getWritableDatabase();
    }
}
