/*
 * Connects a Cocos2d-x Lua game to the UC game SDK on Android. It initialises the SDK, runs login,
 * logout, payment and exit through it, manages the SDK float button, and reports outcomes to Lua
 * as plain strings such as "success|..." or "fail". login, pay and exitGame store a Lua function
 * handle in the single shared _luaFunc slot through setLuaFunc. An SDK callback later hands its
 * result to recallLua, which queues the call on the GL thread and frees the handle. Most entry
 * points post their SDK work through _gameActivity, so initPlatform must run before any of them.
 */
package com.game.platform;

import android.app.Activity;
import android.util.Log;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.PaymentInfo;
import cn.uc.gamesdk.open.UCCallbackListener;
import cn.uc.gamesdk.open.UCLogLevel;
import cn.uc.gamesdk.open.UCOrientation;

import com.brivovia.ucgamesdk.UCSdkConfig;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

public class PlatformUc {
    private static final String TAG = "JNI_GameSdk";
    /**
     * Handle of the Lua function waiting for a result. Zero means none is pending; only values of
     * 1 or more are treated as live handles.
     */
    private static int _luaFunc;

    /**
     * Replacing a different pending handle releases the old one, so it does not leak. Setting the
     * same value again skips the release, because that handle is still stored. Example: pending 5,
     * set 7, so 5 is released and 7 is stored; pending 5, set 5, so nothing is released.
     */
    public static void setLuaFunc(int luaFunc) {
        Log.e(TAG, "setLuaFunc calling...luaFunc=" + luaFunc);
        if (_luaFunc > 0 && _luaFunc != luaFunc) {
            Cocos2dxLuaJavaBridge.releaseLuaFunction(_luaFunc);
        }
        _luaFunc = luaFunc;
    }

    public static void recallLua(final String data) {
        // data may carry the session id, so only its length is logged
        Log.e(TAG, "recallLua calling...luaFunc=" + _luaFunc + ";dataLength=" + (data == null ? 0 : data.length()));
        // With no pending handle the result is dropped. That happens, for example, when a second
        // callback arrives after an earlier one already used the handle.
        if (_luaFunc >= 1) {
            // The handle is taken and cleared when the result is queued, so a newer setLuaFunc
            // neither frees it nor receives this result. It is used once, then released, so each
            // request needs a fresh setLuaFunc.
            final int luaFunc = _luaFunc;
            _luaFunc = 0;
            // The Lua call is queued to the GL thread, which runs the Lua engine, instead of
            // running on the thread that delivered the SDK callback.
            Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                @Override
                public void run() {
                    try {
                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunc, data);
                        Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunc);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, e.getMessage(), e);
                    }
                }
            });
        }
    }

    /**
     * Activity passed to every SDK call that needs one and used to post work to the UI thread.
     * Only initPlatform sets it.
     */
    public static Activity _gameActivity = null;

    /**
     * Errors from the SDK are printed and swallowed here, so a failure to create the button does
     * not stop the login callback that calls this before reporting to Lua.
     */
    public static void ucSdkCreateFloatButton()
    {
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try
                {
                    UCGameSdk.defaultSdk().createFloatButton(_gameActivity);
                }
                catch (Throwable e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Passes the fixed position values 100.0 and 50.0 to the SDK. Expects createFloatButton to
     * have run first, as the login flow does.
     */
    public static void ucSdkShowFloatButton()
    {
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try
                {
                    UCGameSdk.defaultSdk().showFloatButton(_gameActivity, 100.0, 50.0);
                }
                catch (Throwable e)
                {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Called when the logout notice reports code 0 and when exit is confirmed with code -702.
     */
    public static void ucSdkDestoryFloatButton()
    {
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UCGameSdk.defaultSdk().destoryFloatButton(_gameActivity);
            }
        });
    }


    /**
     * The activity is stored before init because ucSdkInit and the SDK listeners read
     * _gameActivity.
     */
    public static void initPlatform(Activity activity) {
        Log.e(TAG, "initPlatform calling...");
        _gameActivity = activity;
        ucSdkInit();
    }


    /**
     * Registers the logout listener, then initialises the SDK with the ids from UCSdkConfig. Each
     * step has its own try, so a failure while registering the listener still lets initSdk run.
     * The logout notice and the pay listener call this again on code -10.
     */
    public static void ucSdkInit() {

        try
        {
            // 创建SDK异常退出通知
            UCGameSdk.defaultSdk().setLogoutNotifyListener(
                    new UCCallbackListener<String>()
                    {

                        @Override
                        public void callback(int code, String msg)
                        {

                            String s = "游戏接收到用户退出通知。" + msg+code;
                            Log.e(TAG,s);

                            // Code -10 reruns the whole init, which also registers the logout
                            // listener again before it calls initSdk.
                            if (code == -10)
                            {

                                ucSdkInit();
                            }

                            // Code 0 removes the float button, and code -2 asks the SDK to log out
                            // through logout(0), whose argument is only logged.
                            if(code == 0){
                                ucSdkDestoryFloatButton();
                            }

                            if (code == -2) {
                                logout(0);
                            }
                        }
                    });
        }
        catch (Throwable e)
        {
        }

        try
        {
            // Game parameters: ids from the config, payment history and account switching turned
            // on, and portrait orientation for those SDK screens.
            GameParamInfo gpi = new GameParamInfo();
            gpi.setCpId(UCSdkConfig.cpId);
            gpi.setGameId(UCSdkConfig.gameId);
            gpi.setServerId(UCSdkConfig.serverId);
            // 进入充值历史记录界面
            gpi.setEnablePayHistory(true);
            // 切换账号
            gpi.setEnableUserChange(true);
            // 切换账号、充值界面的横竖屏方向设定
            gpi.setOrientation(UCOrientation.PORTRAIT);
            // The init result is only logged; nothing is sent to Lua, so the Lua side does not
            // learn whether init succeeded.
            UCGameSdk
                    .defaultSdk().initSdk(_gameActivity, UCLogLevel.DEBUG, UCSdkConfig.debugMode, gpi,
                    new UCCallbackListener<String>() {
                        public void callback(int code, String msg) {

                            Log.e(TAG, "UCGameSdk初始化接口返回数据 msg:" + msg + ",code:" + code + "," + "debug:"
                                    + UCSdkConfig.debugMode + "\n");
                        }
                    });
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }

    }

    /**
     * The handle is stored before the login is posted to the UI thread. Code 0 answers Lua with
     * "success|<sid>" and code -10 answers "fail". Any other code leaves the handle pending until
     * the next setLuaFunc releases it.
     */
    public static void login(int luaFunc) {
        Log.e(TAG, "login calling...");
        setLuaFunc(luaFunc);
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e(TAG, "login run calling...");

                    /**
                     * 登录接口,在执行登录操作前，请先确保sdk已经初始化完成
                     */
                    UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>() {
                        public void callback(int code, String msg) {
                            Log.e(TAG, "UCGameSdk登录接口返回数据:code=" + code + ",msg=" + msg);

                            if (code == 0) {
                                // 用户登录成功,可以开始游戏
                                UCGameSdk.defaultSdk().getSid();
                                PlatformUc.ucSdkCreateFloatButton();
                                PlatformUc.ucSdkShowFloatButton();

                                String loginToken = UCGameSdk.defaultSdk().getSid();
                                // Example: a sid of "abc" gives "success|abc".
                                String ret = "success|" + loginToken;
                                recallLua(ret);

                            }
                            //登陆界面点取消或登陆失败回调此处，游戏做登陆失败处理
                            if (code == -10) {
                                recallLua("fail");
                            }

                            if(code == -600){
                                Log.e(TAG, "here");
                            }
                        }
                    };
                    UCGameSdk.defaultSdk().login(loginCallbackListener);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        });
    }

    // 登出操作需要做的事情请参见SDK接入方档
    public static void logout(int luaFunc) {
        // Unlike the other entry points this stores no handle, so no result returns to Lua from
        // this path.
        Log.e(TAG, "logout calling...luaFunc=" + luaFunc);

        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e(TAG, "logout run calling...");
                    UCGameSdk
                            .defaultSdk()
                            .logout();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        });
    }
	
	/**
	 * One listener shared by every pay call. Status -10 reinitialises the SDK, and status 0 with
	 * an order answers the handle stored by pay with "success|<orderId>". Any other status sends
	 * nothing, leaving the handle pending.
	 */
	private static UCCallbackListener<OrderInfo> payResultListener = new UCCallbackListener<OrderInfo>() {

		@Override
		public void callback(int statusCode, OrderInfo orderInfo) {

	        if(statusCode == -10){
	            ucSdkInit();
	        }

	        if(statusCode == 0 && orderInfo != null){

	        	String orderId = orderInfo.getOrderId();
	        	float orderAmount = orderInfo.getOrderAmount();
	        	int payWay = orderInfo.getPayWay();
	        	String payWayName = orderInfo.getPayWayName();

                System.out.print(orderId +","+orderAmount +","+payWay +","+payWayName);

	            String ret = "success|" + orderId;
	            recallLua(ret);
	        }
		}
	};


    /**
     * The game order id goes into the SDK's custom info field, uid, uname and ulv become the role
     * id, name and grade, payurl becomes the notify URL, and money becomes the amount. Errors
     * thrown by the SDK pay call are caught by the inner catch without logging; only earlier
     * errors reach the outer log.
     */
    public static void pay(int luaFunc, final String orderId, final int money, final String uid, final String uname, final String ulv, final String payurl) {
        Log.e(TAG, "pay calling...");
        Log.e(TAG, "payurl=" + payurl);
        setLuaFunc(luaFunc);
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e(TAG, "pay run calling...");

					PaymentInfo pInfo = new PaymentInfo();
			        //设置订单号
			        pInfo.setCustomInfo(orderId);
			        //角色ID
			        pInfo.setRoleId(uid);
			        //角色名
			        pInfo.setRoleName(uname);
			        //设置Grade
			        pInfo.setGrade(ulv);
					//CP回调通知地址
			    	pInfo.setNotifyUrl(payurl);

			    	//设置金额
					pInfo.setAmount(money);
		            //调用支付接口
					try {
						UCGameSdk.defaultSdk().pay(pInfo, payResultListener);
					}  catch (Throwable e) {
					}
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        });
    }

    // SDK退出接口,确认退出后销毁浮标并结束游戏
    public static void exitGame(int luaFunc) {
        // Only code -702 answers Lua, in the callback below. Code -703, like any other code,
        // leaves the handle pending and the game running.
        Log.e(TAG, "exitGame calling...");
        setLuaFunc(luaFunc);
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e(TAG, "exitGame run calling...");
                    UCGameSdk
                            .defaultSdk()
                            .exitSDK(_gameActivity, new UCCallbackListener<String>() {
                                @Override
                                public void callback(int code, String msg) {

                                    if(-703 == code){
                                    }
                                    // Only -702 acts: it destroys the float button, tells Lua
                                    // "success", finishes the activity and ends the process. The
                                    // exit is queued after Lua's answer on the GL thread, so that
                                    // answer runs first.
                                    if(-702 == code){
                                        ucSdkDestoryFloatButton();
                                        recallLua("success");
                                        _gameActivity.finish();
                                        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                                            @Override
                                            public void run() {
                                                System.exit(0);
                                            }
                                        });
                                    }
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        });
    }

    /**
     * 提交扩展数据
     */
    public static void submitUserLoginInfo2016(String _action, int uid, String uname, int ulv, String serverIndex, String serverName, int ug, int vip, String clubName, String roleCTime, String roleLevelMTime) {
        // Runs on the calling thread, not the UI thread, and sends nothing back to Lua. uid and
        // ulv become roleId and roleLevel, and serverIndex and serverName become zoneId and
        // zoneName. The data is submitted under the "loginGameRole" type, and JSON or SDK errors
        // are logged and swallowed.
        Log.e(TAG, "submitUserLoginInfo calling...");
        Log.e(TAG, "uid=" + uid + "uname=" + uname + "ulv=" + ulv + "serverIndex=" + serverIndex
                + "serverName=" + serverName + "roleCTime=" + roleCTime + "roleLevelMTime=" + roleLevelMTime);

        try {
            JSONObject jsonExData = new JSONObject();
            jsonExData.put("roleId", uid);
            jsonExData.put("roleName", uname);
            jsonExData.put("roleLevel", ulv);
            jsonExData.put("zoneId", serverIndex);
            jsonExData.put("zoneName",serverName);
            jsonExData.put("roleCTime", roleCTime);
            jsonExData.put("roleLevelMTime", roleLevelMTime);

            UCGameSdk.defaultSdk().submitExtendData("loginGameRole",jsonExData);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage(), e);

        }

    }
}
