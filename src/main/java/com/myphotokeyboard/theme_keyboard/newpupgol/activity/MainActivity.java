/*
 * On a launcher start, opens the system input-method settings screen and starts a
 * KeyboardEnableWatcher on a timer that runs first after 500 ms, then every 500 ms.
 */
package com.myphotokeyboard.theme_keyboard.newpupgol.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import java.util.Timer;

import unnamed.KeyboardEnableWatcher;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The watcher's own intent has no action; watching again from it would loop.
        if (Intent.ACTION_MAIN.equals(getIntent().getAction())) {
            startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
            // The application context is handed over because the timer keeps running past this
            // call.
            new Timer().schedule(new KeyboardEnableWatcher(getApplicationContext(), true), 500, 500);
        }
    }
}
