package com.dallania.cmge_union;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void initSdkInitsAndLogsIn() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.initSdk();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("初始化成功"));
        assertTrue(ShadowToast.showedToast("登录成功"));
    }
}
