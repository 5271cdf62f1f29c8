/*
 * A plain data holder shared by the app lists, the adapter and the history screen; every field is
 * public and is also reachable through a getter and setter pair.
 */
package app.uninstaller.model;

import android.graphics.drawable.Drawable;

/**
 * One app, either installed or read back from the history table. Size is in MB and selected holds
 * the text "true" or "false".
 */
public class AppInfo {
    public int id;
    public String appName;
    public String packageName;
    /**
     * The text pattern depends on the source: AppRepository writes "yyyy/MM/dd HH:mm:ss", while
     * history entries use DateUtils.PATTERN.
     */
    public String date;
    /**
     * Boxed, so it stays null until setSize runs; the adapter and AppRepository treat it as
     * megabytes.
     */
    public Float size;
    public Drawable icon;
    public String selected = "false";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Float getSize() {
        return size;
    }

    public void setSize(Float size) {
        this.size = size;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }
}
