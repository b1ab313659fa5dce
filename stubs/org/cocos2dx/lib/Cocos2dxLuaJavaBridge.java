package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the cocos2d-x engine's Lua-Java bridge (the engine is the host, not rebuilt here):
 * it logs under the tag "LuaBridge" what Lua would receive and which handles are released.
 */
public class Cocos2dxLuaJavaBridge {
    private static final String TAG = "LuaBridge";

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        Log.i(TAG, "callLuaFunctionWithString luaFunc=" + luaFunctionId + ",value=" + value);
        return 0;
    }

    public static int releaseLuaFunction(int luaFunctionId) {
        Log.i(TAG, "releaseLuaFunction luaFunc=" + luaFunctionId);
        return 0;
    }
}
