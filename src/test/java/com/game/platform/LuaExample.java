package com.game.platform;

import com.evdalin.guaji_seiya_sdscs.uc.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The example: starts the app and calls PlatformUc as the game's Lua scripts do, with the log on
 * standard output. LuaBridge lines show what Lua received.
 */
@RunWith(RobolectricTestRunner.class)
public class LuaExample {
    @Test
    public void play() {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(AppActivity.class).setup();
        PlatformUc.login(1);
        PlatformUc.submitUserLoginInfo2016("enterServer", 1001, "Hero", 12, "1", "Zone 1", 0, 0, "", "1700000000", "1700000000");
        PlatformUc.pay(2, "order-1", 6, "1001", "Hero", "12", "http://localhost/pay/notify");
        PlatformUc.logout(3);
    }
}
