/*
 * Robolectric tests that start AppActivity, call PlatformUc as Lua would, and check the results in
 * the log lines written under the tags "UCGameSdk", "JNI_GameSdk" and "LuaBridge". Before each
 * test, a new TestSdk and TestGlView take over the shared static instances and UCSdkConfig gets
 * known ids. Only then is the activity built, so the SDK init it triggers uses these objects and
 * values. After each test, setLuaFunc(0) resets the Lua handle that PlatformUc keeps in static
 * state between calls. Robolectric's ShadowLog starts each test empty, so assertions see only that
 * test's lines.
 */
package com.game.platform;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.PaymentInfo;
import cn.uc.gamesdk.open.UCCallbackListener;

import com.brivovia.ucgamesdk.UCSdkConfig;
import com.evdalin.guaji_seiya_sdscs.uc.AppActivity;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Each job through the launched activity and PlatformUc, read from the stand-ins' log lines. */
@RunWith(RobolectricTestRunner.class)
public class PlatformUcTest {
    /** Put in place of the SDK stand-in's default instance; only here can a payment be paid. */
    static class TestSdk extends UCGameSdk {
        /**
         * While false, pay goes to the base class, which answers -500 once initialised. While
         * true, it answers code 0 with order "UC-ORDER-9", and no other path here gives a
         * successful payment.
         */
        boolean paid;
        /**
         * Holds the listener that PlatformUc registers, so a test can send logout notices with any
         * code it chooses.
         */
        UCCallbackListener<String> logoutListener;

        TestSdk() {
            // Replaces the static instance that defaultSdk returns, so PlatformUc's SDK calls
            // reach this object; the constructor must run before the activity is built.
            instance = this;
        }

        @Override
        public void setLogoutNotifyListener(UCCallbackListener<String> listener) {
            // The base class must keep the listener as well, because its logout() reports back
            // through it; without this call, logout would send no notice.
            super.setLogoutNotifyListener(listener);
            logoutListener = listener;
        }

        @Override
        public void pay(PaymentInfo info, UCCallbackListener<OrderInfo> listener) {
            if (!paid) {
                super.pay(info, listener);
                return;
            }
            // An anonymous subclass is needed because the base OrderInfo has no setter for its id.
            listener.callback(0, new OrderInfo() {
                @Override
                public String getOrderId() {
                    return "UC-ORDER-9";
                }
            });
        }
    }

    /** Put in place of the GL view stand-in; while deferred, queued events wait as on a GL thread. */
    static class TestGlView extends Cocos2dxGLSurfaceView {
        final List<Runnable> waiting = new ArrayList<>();
        boolean deferred;

        TestGlView() {
            // Replaces the instance that getInstance returns, so PlatformUc queues its events
            // here.
            instance = this;
        }

        @Override
        public void queueEvent(Runnable event) {
            // While deferred, events are held until the test runs them, as a later GL thread would
            // run them; otherwise the base class runs them at once.
            if (deferred) {
                waiting.add(event);
            } else {
                super.queueEvent(event);
            }
        }
    }

    private TestSdk sdk;
    private TestGlView glView;
    private AppActivity activity;

    @Before
    public void start() {
        // New objects for each test, so a paid flag or a captured listener cannot carry over from
        // another test.
        sdk = new TestSdk();
        glView = new TestGlView();
        // These values must match the initSdk log line checked in the first test: cpId=11,
        // gameId=22, serverId=33, debugMode=true.
        UCSdkConfig.cpId = 11;
        UCSdkConfig.gameId = 22;
        UCSdkConfig.serverId = 33;
        UCSdkConfig.debugMode = true;
        // setup() runs onCreate, which calls PlatformUc.initPlatform, so each test starts with
        // exactly one initSdk already logged.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @After
    public void clearHandle() {
        // Setting a new handle releases the previous one (see the last test), so this keeps a
        // waiting handle from lasting into the next test.
        PlatformUc.setLuaFunc(0);
    }

    /**
     * Returns the message text of each line with this tag, in the order the lines were logged.
     */
    private static List<String> log(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    /**
     * Builds the exact line that the bridge logs when Lua receives a value.
     */
    private static String lua(int luaFunc, String value) {
        return "callLuaFunctionWithString luaFunc=" + luaFunc + ",value=" + value;
    }

    /**
     * Counts initSdk calls; after setup the count is 1.
     */
    private static long initCount() {
        return log("UCGameSdk").stream().filter(l -> l.startsWith("initSdk")).count();
    }

    @Test
    public void startInitialisesSdkFromConfigAndRegistersLogoutListener() {
        assertSame(activity, PlatformUc._gameActivity);
        assertTrue(sdk.logoutListener != null);
        assertTrue(log("UCGameSdk").contains("initSdk cpId=11,gameId=22,serverId=33,payHistory=true,"
                + "userChange=true,orientation=PORTRAIT,logLevel=DEBUG,debugMode=true"));
        assertTrue(log("JNI_GameSdk").contains("UCGameSdk初始化接口返回数据 msg:init ok,code:0,debug:true\n"));
    }

    @Test
    public void loginShowsFloatButtonAndGivesLuaTheSid() {
        PlatformUc.login(1);
        List<String> sdkCalls = log("UCGameSdk");
        // If createFloatButton is at index 2, the show call must be at index 3, directly after it.
        assertEquals(sdkCalls.indexOf("createFloatButton") + 1, sdkCalls.indexOf("showFloatButton x=100.0,y=50.0"));
        // Lua gets "success|" plus the session id that the SDK made at login, and then the handle
        // is released.
        assertEquals(asList(lua(1, "success|" + sdk.getSid()), "releaseLuaFunction luaFunc=1"), log("LuaBridge"));
    }

    @Test
    public void withoutInitLoginFailsAndPayRunsInitAgain() {
        // This new instance has never been initialised, so login answers -10 and Lua gets "fail".
        // The pay that follows runs init again on it, which registers the listener and raises the
        // init count from 1 to 2.
        sdk = new TestSdk();
        PlatformUc.login(2);
        assertEquals(asList(lua(2, "fail"), "releaseLuaFunction luaFunc=2"), log("LuaBridge"));
        PlatformUc.pay(3, "G-1", 6, "1001", "Hero", "12", "http://localhost/notify");
        assertTrue(sdk.logoutListener != null);
        assertEquals(2, initCount());
    }

    @Test
    public void roleDataGoesToSdkWithNumericIdAndLevel() {
        PlatformUc.submitUserLoginInfo2016("enterServer", 1001, "Hero", 12, "3", "Zone 3", 0, 0, "", "1600000000", "1600000100");
        // roleId and roleLevel must appear as JSON numbers, while zone and time values stay quoted
        // strings; the arguments 0, 0 and "" do not appear in the data.
        assertTrue(log("UCGameSdk").contains("submitExtendData type=loginGameRole,data={\"roleId\":1001,\"roleName\":\"Hero\","
                + "\"roleLevel\":12,\"zoneId\":\"3\",\"zoneName\":\"Zone 3\",\"roleCTime\":\"1600000000\",\"roleLevelMTime\":\"1600000100\"}"));
    }

    @Test
    public void unpaidLeavesHandleWaitingAndPaidGivesLuaSdkOrderId() {
        PlatformUc.pay(4, "G-1", 6, "1001", "Hero", "12", "http://localhost/notify");
        // amount 6 is logged as the float 6.0, and the base class answers -500. No LuaBridge line
        // follows, so handle 4 is still waiting.
        assertTrue(log("UCGameSdk").contains(
                "pay customInfo=G-1,roleId=1001,roleName=Hero,grade=12,notifyUrl=http://localhost/notify,amount=6.0,answer=-500"));
        assertTrue(log("LuaBridge").isEmpty());
        sdk.paid = true;
        PlatformUc.pay(5, "G-2", 6, "1001", "Hero", "12", "http://localhost/notify");
        // Setting handle 5 releases the waiting handle 4 first; then 5 gets the SDK order id and
        // is released.
        assertEquals(asList("releaseLuaFunction luaFunc=4", lua(5, "success|UC-ORDER-9"), "releaseLuaFunction luaFunc=5"),
                log("LuaBridge"));
    }

    @Test
    public void logoutNoticesDestroyButtonRunInitOrLogOutAgain() {
        PlatformUc.logout(6);
        // The first logout gives code 0 through the listener, and Lua gets nothing.
        assertEquals(1, Collections.frequency(log("UCGameSdk"), "destoryFloatButton"));
        // Code -2 makes PlatformUc log out again and destroy the button again, so each count
        // reaches 2.
        sdk.logoutListener.callback(-2, "");
        assertEquals(2, Collections.frequency(log("UCGameSdk"), "logout"));
        assertEquals(2, Collections.frequency(log("UCGameSdk"), "destoryFloatButton"));
        // Code -10 (not initialised) registers the listener and runs init again.
        sdk.logoutListener.callback(-10, "");
        assertEquals(2, Collections.frequency(log("UCGameSdk"), "setLogoutNotifyListener"));
        assertEquals(2, initCount());
        assertTrue(log("LuaBridge").isEmpty());
    }

    @Test
    public void exitDestroysButtonTellsLuaFinishesAndEndsWithZero() {
        final List<Integer> exits = new ArrayList<>();
        SecurityManager previous = System.getSecurityManager();
        // Traps System.exit: the handler records the status and throws, so the test JVM keeps
        // running. The empty checkPermission allows every other check, including setting the
        // previous manager back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exits.add(status);
                throw new SecurityException("exit trapped");
            }
        });
        try {
            PlatformUc.exitGame(7);
        } finally {
            // Restores the earlier manager even if exitGame throws, so later tests can exit
            // normally.
            System.setSecurityManager(previous);
        }
        assertEquals(asList(0), exits);
        assertTrue(activity.isFinishing());
        assertTrue(log("UCGameSdk").contains("destoryFloatButton"));
        // Once initialised, the base exitSDK answers -702, and Lua still receives "success".
        assertEquals(asList(lua(7, "success"), "releaseLuaFunction luaFunc=7"), log("LuaBridge"));
    }

    @Test
    public void floatButtonCallsReachSdk() {
        // Removes the lines logged during setup, so only these three calls remain, in this order.
        ShadowLog.clear();
        PlatformUc.ucSdkCreateFloatButton();
        PlatformUc.ucSdkShowFloatButton();
        PlatformUc.ucSdkDestoryFloatButton();
        assertEquals(asList("createFloatButton", "showFloatButton x=100.0,y=50.0", "destoryFloatButton"), log("UCGameSdk"));
    }

    @Test
    public void luaHandleReleasedOnceAndResultDeliveredOnce() {
        // Setting the same handle twice releases it only once; setting 9 releases 8. The second
        // recallLua finds no handle, so nothing is delivered.
        PlatformUc.setLuaFunc(8);
        PlatformUc.setLuaFunc(8);
        PlatformUc.setLuaFunc(9);
        PlatformUc.recallLua("first");
        PlatformUc.recallLua("dropped");
        assertEquals(asList("releaseLuaFunction luaFunc=8", lua(9, "first"), "releaseLuaFunction luaFunc=9"),
                log("LuaBridge"));

        // A login result still waiting for the GL thread goes to the login's handle, not to a pay
        // request made meanwhile, whose handle stays unreleased.
        ShadowLog.clear();
        // Login's result waits in the queue until the waiting events run below.
        glView.deferred = true;
        PlatformUc.login(10);
        PlatformUc.pay(11, "G-3", 6, "1001", "Hero", "12", "http://localhost/notify");
        glView.waiting.forEach(Runnable::run);
        assertEquals(asList(lua(10, "success|" + sdk.getSid()), "releaseLuaFunction luaFunc=10"), log("LuaBridge"));
    }
}
