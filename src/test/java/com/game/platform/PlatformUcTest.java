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
        boolean paid;
        UCCallbackListener<String> logoutListener;

        TestSdk() {
            instance = this;
        }

        @Override
        public void setLogoutNotifyListener(UCCallbackListener<String> listener) {
            super.setLogoutNotifyListener(listener);
            logoutListener = listener;
        }

        @Override
        public void pay(PaymentInfo info, UCCallbackListener<OrderInfo> listener) {
            if (!paid) {
                super.pay(info, listener);
                return;
            }
            listener.callback(0, new OrderInfo() {
                @Override
                public String getOrderId() {
                    return "UC-ORDER-9";
                }
            });
        }
    }

    private TestSdk sdk;
    private AppActivity activity;

    @Before
    public void start() {
        sdk = new TestSdk();
        UCSdkConfig.cpId = 11;
        UCSdkConfig.gameId = 22;
        UCSdkConfig.serverId = 33;
        UCSdkConfig.debugMode = true;
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @After
    public void clearHandle() {
        PlatformUc.setLuaFunc(0);
    }

    private static List<String> log(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    private static String lua(int luaFunc, String value) {
        return "callLuaFunctionWithString luaFunc=" + luaFunc + ",value=" + value;
    }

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
}
