package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.uninstaller.database.DatabaseHelper;
import app.uninstaller.model.AppInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the HISTORY table of the database opened through DatabaseHelper. Each call to
 * saveApp adds one row.
 */
public class HistoryStore {
    public SQLiteDatabase db;

    public HistoryStore(Context context) {
        db = new DatabaseHelper(context).openDatabase();
    }

    public boolean saveApp(AppInfo info) throws IOException {
        ContentValues contentValues = new ContentValues();
        contentValues.put("APPNAME", info.getAppName());
        contentValues.put("DATE", info.getDate());
        contentValues.put("PACKAGE_NAME", info.getPackageName());
        // The icon is stored as a PNG blob. loadHistory decodes it back into a BitmapDrawable.
        byte[] bytes = drawableToBytes(info.getIcon());
        contentValues.put("ICON", bytes);
        long ok = db.insert("HISTORY", null, contentValues);
        return (ok != -1);
    }

    public List<AppInfo> loadHistory() throws ParseException {
        List<AppInfo> appInfos = new ArrayList<>();
        // Rows come back with the highest ID first.
        Cursor res = db.rawQuery("select * from HISTORY ORDER BY ID DESC ", null);
        // On an empty table moveToFirst fails and isAfterLast is already true, so the loop never
        // runs and an empty list is returned.
        res.moveToFirst();
        while (res.isAfterLast() == false) {
            AppInfo info = new AppInfo();
            info.setId(res.getInt(res.getColumnIndex("ID")));
            info.setPackageName(res.getString(res.getColumnIndex("PACKAGE_NAME")));
            info.setDate(res.getString(res.getColumnIndex("DATE")));
            info.setAppName(res.getString(res.getColumnIndex("APPNAME")));
            byte[] icon = res.getBlob(res.getColumnIndex("ICON"));
            // Every row needs an ICON blob, because icon.length is read with no null check.
            Bitmap bitmap = BitmapFactory.decodeByteArray(icon, 0, icon.length);
            info.setIcon(new BitmapDrawable(bitmap));

            appInfos.add(info);

            res.moveToNext();
        }
        res.close();
        return appInfos;
    }

    public boolean updateStatus(String status, int id) {
        // ContentValues binds the value as a parameter, so it is stored as given.
        ContentValues contentValues = new ContentValues();
        contentValues.put("STATUS", status);
        // update returns the number of rows changed, so the result is false when no row has this
        // ID.
        long update = db.update("HISTORY", contentValues, "ID = " + id, null);
        return (update != 0);
    }

    public boolean deleteById(int id) {
        long ok = db.delete("HISTORY", "ID = " + id, null);
        return (ok != 0);
    }

    public boolean deleteAll() {
        // Returns false when the table was already empty, since no rows were removed.
        long ok = db.delete("HISTORY", null, null);
        return (ok != 0);
    }

    /**
     * Draws the drawable at its intrinsic size onto an ARGB_8888 bitmap and encodes it as PNG,
     * which keeps its transparent areas. A drawable without an intrinsic size reports -1, and
     * createBitmap rejects that.
     */
    public static byte[] drawableToBytes(Drawable image) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(image.getIntrinsicWidth(), image.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        // A drawable's bounds start out empty. Without this call, draw would paint nothing onto
        // the bitmap.
        image.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());

        image.draw(canvas);

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }
}
