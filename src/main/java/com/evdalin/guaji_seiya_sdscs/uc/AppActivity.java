package com.evdalin.guaji_seiya_sdscs.uc;

import android.app.Activity;
import android.os.Bundle;

import com.game.platform.PlatformUc;

/** The launcher activity: it hands itself to PlatformUc, which initialises the UC game SDK. */
public class AppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlatformUc.initPlatform(this);
    }
}
