/*
 * Has one abstract method, so an action can be written as a lambda.
 */
package app.uninstaller.tool.core.ui;

/**
 * An action picked from a menu, run through ActionDispatcher.
 */
public interface ItemSelectListener {
    void onItemSelected(Object params, int intent);
}
