/*
 * Holds the ID and the MODE, STATUSBAR and STATUSBAR_ICON columns of the SETTING table. Readers
 * compare the flags with "true".equals, so null or any other text counts as off.
 */
package app.uninstaller.model;

/**
 * The single SETTING row. Each flag holds the text "true" or "false".
 */
public class Setting {
    public int id;
    public String mode;
    public String statusBar;
    public String statusBarIcon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getStatusBar() {
        return statusBar;
    }

    public void setStatusBar(String statusBar) {
        this.statusBar = statusBar;
    }

    public String getStatusBarIcon() {
        return statusBarIcon;
    }

    public void setStatusBarIcon(String statusBarIcon) {
        this.statusBarIcon = statusBarIcon;
    }
}
