/*
 * Toggles an app's selection, which is stored as the string "true" or "false". It keeps the
 * adapter's running totalSize, selectedCount and selectedItems in step and reports them to
 * sizeListener. Any other string value leaves everything unchanged.
 */
package app.uninstaller.dialog;

import android.view.View;

import app.uninstaller.model.AppInfo;

public class ToggleSelectionListener implements View.OnClickListener {

    public final AppAdapter owner;
    public final AppInfo item;
    public final float itemSize;

    public ToggleSelectionListener(AppAdapter owner, AppInfo item, float itemSize) {
        this.owner = owner;
        this.item = item;
        this.itemSize = itemSize;
    }

    @Override
    public void onClick(View v) {
        if (item.getSelected().equals("true")) {
            // Example: with totalSize 150 and itemSize 50, deselecting gives 100 and one fewer in
            // the count.
            owner.totalSize = owner.totalSize - itemSize;
            owner.selectedCount--;
            owner.selectedItems.remove(item);
            // The callback runs before setSelected flips the flag, so inside it the item still
            // carries its old state.
            owner.sizeListener.onSizeChanged(owner.selectedCount, owner.totalSize, owner.selectedItems);
            item.setSelected("false");
        } else if (item.getSelected().equals("false")) {
            owner.totalSize = owner.totalSize + itemSize;
            owner.selectedCount++;
            owner.selectedItems.add(item);
            owner.sizeListener.onSizeChanged(owner.selectedCount, owner.totalSize, owner.selectedItems);
            item.setSelected("true");
        }
    }
}
