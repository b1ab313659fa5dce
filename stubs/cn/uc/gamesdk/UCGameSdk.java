package cn.uc.gamesdk;

import android.app.Activity;
import android.util.Log;

import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.PaymentInfo;
import cn.uc.gamesdk.open.UCCallbackListener;
import cn.uc.gamesdk.open.UCLogLevel;

import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for the UC game SDK, a sign-in and billing service that is not rebuilt here. It keeps
 * only the members PlatformUc calls: before initSdk every call answers -10 (not initialised),
 * login makes a new session id, logout clears it, pay always answers unpaid, exitSDK answers -702.
 * Each call logs what it got under the tag "UCGameSdk".
 */
public class UCGameSdk {
    private static final String TAG = "UCGameSdk";
    private static final int NOT_INITIALISED = -10;
    private static final int UNPAID = -500;

    protected static UCGameSdk instance;

    private boolean initialised;
    private String sid;
    private UCCallbackListener<String> logoutListener;

    protected UCGameSdk() {
    }

    public static UCGameSdk defaultSdk() {
        if (instance == null) {
            instance = new UCGameSdk();
        }
        return instance;
    }

    public void setLogoutNotifyListener(UCCallbackListener<String> listener) {
        Log.i(TAG, "setLogoutNotifyListener");
        logoutListener = listener;
    }

    /**
     * Always marks the SDK ready and answers 0 at once, while the real UC SDK's init contacts UC's
     * servers and can answer with a failure code.
     */
    public void initSdk(Activity activity, UCLogLevel level, boolean debugMode, GameParamInfo info,
            UCCallbackListener<String> listener) {
        Log.i(TAG, "initSdk " + info + ",logLevel=" + level + ",debugMode=" + debugMode);
        initialised = true;
        listener.callback(0, "init ok");
    }

    public void login(UCCallbackListener<String> listener) {
        Log.i(TAG, "login");
        if (!initialised) {
            listener.callback(NOT_INITIALISED, "not initialised");
            return;
        }
        sid = UUID.randomUUID().toString();
        listener.callback(0, "login ok");
    }

    public String getSid() {
        return sid;
    }

    public void logout() {
        Log.i(TAG, "logout");
        int code = NOT_INITIALISED;
        if (initialised) {
            sid = null;
            code = 0;
        }
        if (logoutListener != null) {
            logoutListener.callback(code, "logout");
        }
    }

    public void pay(PaymentInfo info, UCCallbackListener<OrderInfo> listener) {
        int code = initialised ? UNPAID : NOT_INITIALISED;
        Log.i(TAG, "pay " + info + ",answer=" + code);
        listener.callback(code, null);
    }

    public void exitSDK(Activity activity, UCCallbackListener<String> listener) {
        Log.i(TAG, "exitSDK");
        listener.callback(initialised ? -702 : NOT_INITIALISED, "exit");
    }

    /**
     * Only logs; the real SDK draws its floating button over the activity, and here
     * showFloatButton and destoryFloatButton also only log.
     */
    public void createFloatButton(Activity activity) {
        Log.i(TAG, "createFloatButton");
    }

    public void showFloatButton(Activity activity, double x, double y) {
        Log.i(TAG, "showFloatButton x=" + x + ",y=" + y);
    }

    public void destoryFloatButton(Activity activity) {
        Log.i(TAG, "destoryFloatButton");
    }

    public void submitExtendData(String type, JSONObject data) {
        Log.i(TAG, "submitExtendData type=" + type + ",data=" + data);
    }
}
