/*
 * Callback that reports the selected count, running total size and selected apps.
 */
package app.uninstaller;

import app.uninstaller.model.AppInfo;

import java.util.List;

public interface SizeChangeListener {
    void onSizeChanged(int count, double size, List<AppInfo> selectedItems);
}
