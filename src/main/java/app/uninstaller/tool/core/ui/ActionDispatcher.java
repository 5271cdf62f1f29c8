/*
 * Calls the listener directly on the caller's thread, so the action has finished when dispatch
 * returns.
 */
package app.uninstaller.tool.core.ui;

/**
 * Runs a menu action. No params are passed and the intent is 0.
 */
public class ActionDispatcher {

    public static void dispatch(ItemSelectListener listener) {
        listener.onItemSelected(null, 0);
    }
}
