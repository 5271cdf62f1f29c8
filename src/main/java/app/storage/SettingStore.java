/*
 * Reads and writes the SETTING table through the database that DatabaseHelper opens. saveSetting
 * inserts a row, the three setters update the MODE, STATUSBAR or STATUSBAR_ICON column in every
 * row, and loadSetting reads the first row the query returns. getCount reports how many rows
 * exist.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.uninstaller.database.DatabaseHelper;
import app.uninstaller.model.Setting;

public class SettingStore {
    public SQLiteDatabase db;

    public SettingStore(Context context) {
        db = new DatabaseHelper(context).openDatabase();
    }

    /**
     * Each call inserts another row. insert returns -1 on failure, which becomes false here.
     */
    public boolean saveSetting(Setting setting) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("MODE", setting.getMode());
        contentValues.put("STATUSBAR", setting.getStatusBar());
        contentValues.put("STATUSBAR_ICON", setting.getStatusBarIcon());
        long ok = db.insert("SETTING", null, contentValues);
        return (ok != -1);
    }

    /**
     * A null where clause updates every row. The result is false when nothing was updated, e.g. on
     * an empty table.
     */
    public boolean setStatusBar(String value) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("STATUSBAR", value);
        long ok = db.update("SETTING", contentValues, null, null);
        return (ok != 0);
    }

    /**
     * Updates STATUSBAR_ICON in every row and returns false when the table has no rows.
     */
    public boolean setStatusBarIcon(String value) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("STATUSBAR_ICON", value);
        long ok = db.update("SETTING", contentValues, null, null);
        return (ok != 0);
    }

    public Setting loadSetting() {
        Setting setting = new Setting();
        // The query has no ORDER BY, so with several rows the one read is whichever SQLite returns
        // first.
        Cursor res = db.rawQuery("select * from SETTING", null);
        // There must be at least one row. On an empty table the getters below throw
        // CursorIndexOutOfBoundsException, and getCount gives the row count for that check.
        res.moveToFirst();
        setting.setId(res.getInt(res.getColumnIndex("ID")));
        setting.setMode(res.getString(res.getColumnIndex("MODE")));
        setting.setStatusBar(res.getString(res.getColumnIndex("STATUSBAR")));
        setting.setStatusBarIcon(res.getString(res.getColumnIndex("STATUSBAR_ICON")));
        res.close();

        return setting;
    }

    /**
     * Updates MODE in every row and returns false when the table has no rows.
     */
    public boolean setMode(String value) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("MODE", value);
        long ok = db.update("SETTING", contentValues, null, null);
        return (ok != 0);
    }

    /**
     * Counts rows by loading them all into a cursor and closes it before returning.
     */
    public int getCount() {
        Cursor cursor = db.rawQuery("select * from SETTING", null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
}
