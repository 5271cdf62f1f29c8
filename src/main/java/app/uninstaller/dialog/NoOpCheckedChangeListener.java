/*
 * Checked-change listener whose body is empty. Setting it replaces a checkbox's previous listener,
 * so changes then trigger nothing.
 */
package app.uninstaller.dialog;

import android.widget.CompoundButton;

public class NoOpCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final AppItemClickListener owner;

    public NoOpCheckedChangeListener(AppItemClickListener owner) { this.owner = owner; }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {}
}
