/* Stand-in for the engine's Lua bridge: no Lua VM; each call logs the function handle and the value Lua gets. */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {

	public static int callLuaFunctionWithString(int luaFunctionId, String value) {
		Log.v("Lua", "function " + luaFunctionId + " got: " + value);
		return 0;
	}

	public static int releaseLuaFunction(int luaFunctionId) {
		Log.v("Lua", "function " + luaFunctionId + " released");
		return 0;
	}
}
