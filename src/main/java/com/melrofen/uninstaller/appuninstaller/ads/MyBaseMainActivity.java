package com.melrofen.uninstaller.appuninstaller.ads;

import android.support.v7.app.AppCompatActivity;

/**
 * Stand-in for the ad-serving base activity, whose ad service is not rebuilt here: a plain
 * AppCompatActivity with no ads.
 */
public class MyBaseMainActivity extends AppCompatActivity {
}
