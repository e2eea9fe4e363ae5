// Stand-in for the LY channel SDK's LYSDK (stubs/, not shipped): takes the activity's lifecycle calls and does nothing with them.
package com.ly.sdk;

import android.content.Intent;
import android.content.res.Configuration;

public class LYSDK {
    private static final LYSDK instance = new LYSDK();

    public static LYSDK getInstance() {
        return instance;
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onRestart() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onBackPressed() {
    }
}
