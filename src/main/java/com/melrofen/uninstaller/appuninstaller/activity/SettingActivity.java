/*
 * Loads the single Setting through SettingStore, shows its three flags as switches and writes a
 * flag back through the matching SettingStore setter whenever a switch changes. A value that is
 * missing or other than "true" shows as off.
 */
package com.melrofen.uninstaller.appuninstaller.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.melrofen.uninstaller.appuninstaller.R;

import app.storage.SettingStore;
import app.uninstaller.model.Setting;

/**
 * Shows the stored settings as switches and saves each change at once as "true" or "false".
 */
public class SettingActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {
    public SettingStore settingStore;
    public Switch modeSwitch, statusBarSwitch, statusBarIconSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        settingStore = new SettingStore(this);
        Setting setting = settingStore.loadSetting();
        modeSwitch = findViewById(R.id.swMode);
        statusBarSwitch = findViewById(R.id.swStatusBar);
        statusBarIconSwitch = findViewById(R.id.swStatusBarIcon);
        // The switches are set before their listener, so loading saves nothing.
        modeSwitch.setChecked("true".equals(setting.getMode()));
        statusBarSwitch.setChecked("true".equals(setting.getStatusBar()));
        statusBarIconSwitch.setChecked("true".equals(setting.getStatusBarIcon()));
        modeSwitch.setOnCheckedChangeListener(this);
        statusBarSwitch.setOnCheckedChangeListener(this);
        statusBarIconSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // String.valueOf gives "true" or "false", the same text that the "true".equals checks here
        // and in NotificationListener read.
        String value = String.valueOf(isChecked);
        // Switching on R.id values needs them to be compile-time constants, which holds in an app
        // module; a view other than the three falls to default and saves nothing.
        switch (buttonView.getId()) {
            case R.id.swMode:
                // Each change is written at once, with no batching and no undo.
                settingStore.setMode(value);
                break;
            case R.id.swStatusBar:
                settingStore.setStatusBar(value);
                break;
            case R.id.swStatusBarIcon:
                settingStore.setStatusBarIcon(value);
                break;
            default:
                break;
        }
    }
}
