/*
 * Creates and opens the app's SQLite database at schema version 1. Both tables are built in
 * onCreate, which SQLiteOpenHelper runs inside the first getWritableDatabase call when the
 * database file does not exist yet.
 */
package app.uninstaller.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's database, which holds the HISTORY and SETTING tables. The tables are created the
 * first time the database is opened.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "uninstaller.db";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // ID uses AUTOINCREMENT, so SQLite never reuses the ID of a deleted history row; ICON
        // keeps the app icon as raw bytes.
        db.execSQL("CREATE TABLE HISTORY(ID INTEGER PRIMARY KEY AUTOINCREMENT, APPNAME TEXT, DATE TEXT, "
                + "PACKAGE_NAME TEXT, ICON BLOB, STATUS TEXT)");
        db.execSQL("CREATE TABLE SETTING(ID INTEGER PRIMARY KEY AUTOINCREMENT, MODE TEXT, STATUSBAR TEXT, "
                + "STATUSBAR_ICON TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Creates the database on first launch.
     */
    public void load() {
        getWritableDatabase();
    }

    public SQLiteDatabase openDatabase() {
        return getWritableDatabase();
    }
}
