/*
 * Hosts a Cocos2d-x game on Android and connects its Lua scripts to an account and payment SDK
 * reached through GameSdkProxy. Lua calls the static methods with Lua function handles, and the
 * proxy answers through the UserListener callbacks. Those callbacks post JSON strings to the
 * handles on the GL thread, then release them. Login, server and role state sit in static fields
 * that both paths share, so onCreate must run before any static call, and a payment needs a login,
 * a server and a role first. Each overridden lifecycle method calls the superclass first and then
 * forwards the event to the proxy.
 */
package com.bilibili.natu.cn.baidu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.obratix.android.uo.ObraTixError;
import com.obratix.android.uo.callback.CallbackListener;
import com.obratix.android.uo.callback.ExiterListener;
import com.obratix.android.uo.callback.UserListener;
import com.obratix.android.uo.imp.GameSdkProxy;
import com.obratix.android.uo.model.User;
import com.obratix.android.uo.model.UserExtData;
import com.obratix.android.uo.utils.ToastUtil;
import com.quick2dx.sdk.KeyPadEvent;
import com.quick2dx.sdk.UmengPushSDK;
import com.quick2dx.sdk.UmengShareSDK;
import com.umeng.message.UmengRegistrar;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.utils.PSNative;

public class Thatrabbit extends Cocos2dxActivity implements UserListener{	
	
    /**
     * Both statics point at the most recently created activity. Every static method called from
     * Lua dereferences them, so they are null until onCreate has run.
     */
    public static Context STATIC_REF = null;						//实际存在的
	public static Thatrabbit curActivity = null;					//全局使用
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        STATIC_REF = this;
        curActivity = this;
		
		PSNative.init(this);
		
		
		UmengPushSDK.getInstance().init(this);
		KeyPadEvent.getInstance().setCurActivity(this);
		UmengShareSDK.getInstance().init(this, this.getString(R.string.natu_wx_appid), 
				this.getString(R.string.natu_wx_appsecret));			//友盟分享集成调用。
		
		String device_token = UmengRegistrar.getRegistrationId(this);		//供给云推送功能打印回传的。
		Log.v("DEBUG", "device_token :" + device_token);

		
		// The listener is registered before the proxy's onCreate runs, so login and logout results
		// come back to this activity.
		gameSdkProxy = GameSdkProxy.sharedInstance();
		gameSdkProxy.setUserListener(this);				// 登录初始化
		gameSdkProxy.onCreate(this, savedInstanceState);	
	}
	
	static {
        // Runs once when the class is initialised, before any activity instance exists, so the
        // native game code is loaded before onCreate.
        System.loadLibrary("game");
    }
	
	public static Context getContext() {
        return STATIC_REF;
    }
    
    /* 百度SDK集成  begin----------- */
    static String userID = null, channelUID = null;
	static GameSdkProxy gameSdkProxy = null;
	/**
	 * These are Lua function handles, where 0 means no handle is held. Each one is released after
	 * a single call, so Lua must pass fresh handles on every userLogin.
	 */
	static int saveCallLuaFunc = 0, backLoginCallLuaFunc = 0;
	
	/**
	 * With no cached userID, the SDK login is started and the reply arrives later in
	 * onLoginSuccess or onLoginFailed. Otherwise the cached user is returned to saveFunc at once,
	 * without asking the SDK. Exceptions are caught and only logged.
	 */
	public static void userLogin(final int saveFunc, int backLoginLuaFunc) { // 登录
		try {
			saveCallLuaFunc = saveFunc;
			backLoginCallLuaFunc = backLoginLuaFunc;
			Log.v("DEBUG", "\n baidu lua调用java SDK登陆。userID " + userID);
			if (userID == null) {
				gameSdkProxy.login(curActivity);
			} else {
				// For example, userID "42" and channelUID "c7" give
				// {"userID":"42","status":true,"channelUID":"c7"} followed by one trailing space.
				final String strUserInfo = "{\"userID\":\"" + userID + "\",\"status\":true,\"channelUID\":\"" + channelUID + "\"} ";
				Thatrabbit.curActivity.runOnGLThread(new Runnable() {
		            @Override
		            public void run() {// 在GL线程中执行
		            	Cocos2dxLuaJavaBridge.callLuaFunctionWithString(saveCallLuaFunc, strUserInfo);
		            	Cocos2dxLuaJavaBridge.releaseLuaFunction(saveCallLuaFunc);
		            }
		        });
			}
		} catch (Exception e) {
			Log.i("DEBUG", e.getMessage());
		}
	}
    
    /**
     * There are three cases. On a first login the save handle gets the user. When the account
     * differs from the cached one, the back-login handle gets it once and is then zeroed. When it
     * is the same account, only a log line is written.
     */
    public void onLoginSuccess(final User user) {
    	final String strUserInfo = "{\"userID\":\"" + user.userID + "\",\"status\":true,\"channelUID\":\"" + user.channelUID + "\"} ";
        if (userID == null) {
        	Thatrabbit.curActivity.runOnGLThread(new Runnable() {
	            @Override
	            public void run() {// 在GL线程中执行
	            	Cocos2dxLuaJavaBridge.callLuaFunctionWithString(saveCallLuaFunc, strUserInfo);
	            	Cocos2dxLuaJavaBridge.releaseLuaFunction(saveCallLuaFunc);
	            }
	        });
        } else if (!userID.equals(user.userID)) {
        	Thatrabbit.curActivity.runOnGLThread(new Runnable() {
	            @Override
	            public void run() {// 在GL线程中执行
	                // This guard stops a second account switch from calling a handle that was
	                // already released.
	                if (backLoginCallLuaFunc != 0) {
	    				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(backLoginCallLuaFunc, strUserInfo);
	    		    	Cocos2dxLuaJavaBridge.releaseLuaFunction(backLoginCallLuaFunc);
	    		    	backLoginCallLuaFunc = 0;
	    			}
	            }
	        });
        } else {
        	Log.v("DEBUG", "\n baidu 账号无切换" + strUserInfo);
        }
    	// The cache is updated only after the comparison above. The posted runnables still use
    	// their own captured strUserInfo.
    	userID = user.userID;
    	channelUID = user.channelUID;
        Log.v("DEBUG", "\n baidu 登陆成功！" + strUserInfo);
    }
    
    /**
     * On failure the save handle receives {"status":false} and is released, and a toast shows the
     * SDK's message and code.
     */
    public void onLoginFailed(ObraTixError error) {
        Thatrabbit.curActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {// 在GL线程中执行
            	Cocos2dxLuaJavaBridge.callLuaFunctionWithString(saveCallLuaFunc, "{\"status\":false} ");
            	Cocos2dxLuaJavaBridge.releaseLuaFunction(saveCallLuaFunc);
            }
        });
    	Log.v("DEBUG", "\n baidu 登陆失败！" + error.getErrorMessage() + "," + error.getErrorCode());
        ToastUtil.showToast(this, error.getErrorMessage() + "-" + error.getErrorCode());
    }
    
    public static void userLogout() { // 登出sdk
        gameSdkProxy.logout(curActivity);
    }
    
    /**
     * Clearing the cached ids makes the next userLogin go through the SDK login again. The
     * back-login handle gets an empty string, which tells Lua the user logged out and is not a
     * user record.
     */
    public void onLogout() { // 登出回调
    	Log.v("DEBUG", "\n baidu 登出成功！");
        userID = null;
        channelUID = null;
    	Thatrabbit.curActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {// 在GL线程中执行
				if (backLoginCallLuaFunc != 0) {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(backLoginCallLuaFunc, "");
			    	Cocos2dxLuaJavaBridge.releaseLuaFunction(backLoginCallLuaFunc);
			    	backLoginCallLuaFunc = 0;
				}
            }
        });
    }
	
    @Override
	protected void onResume() {
		super.onResume();
		gameSdkProxy.onResume(this);
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		gameSdkProxy.onPause(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		gameSdkProxy.onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		gameSdkProxy.onStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		gameSdkProxy.onDestroy(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		gameSdkProxy.onSaveInstanceState(this, outState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		gameSdkProxy.onActivityResult(this, requestCode, resultCode, data);
	}
	
	/**
	 * The server and role are kept across calls and reused by every later report and payment. Each
	 * stays null until chooseServer or userCreateData sets it.
	 */
	private static UserExtData.Server server;
	private static UserExtData.Role role;
	
	public static void userCreateData(String roleId, String name, boolean isNew) { // 角色信息设置
		Log.v("DEBUG", " roleId : " + roleId + " name : " + name);
		// Long.valueOf throws NumberFormatException for a non-numeric roleId, and nothing here
		// catches it. The role is replaced on every call and starts at level 1, but the SDK is
		// only told about it when isNew is set.
		role = new UserExtData.Role(Long.valueOf(roleId), name, 1);
		if (isNew) {
			Log.v("DEBUG", "CreateRole");
			UserExtData data = new UserExtData(UserExtData.Type.CreateRole, role, server, "0", 100);
			gameSdkProxy.setUserExtData(curActivity, data);
		}
	}
	
	// 设置用户等级
	public static void userSetLevel(int level, String vipLevel) {
		if (role == null) {
			Log.v("DEBUG", "\n baidu 未选择角色");
		} else {
			// This changes the shared role in place, so later EnterServer reports and payments
			// carry the new level.
			role.level = level;
			UserExtData data = new UserExtData(UserExtData.Type.LevelUp, role, server, vipLevel, 100);
			gameSdkProxy.setUserExtData(curActivity, data);
			Log.v("DEBUG", "roleId : " + role.id + " level : " + level + " serverId : " + (server == null ? null : server.id));
		}
	}
	
	public static void chooseServer(String serverId, String serverName, String vipLevel) {
		// This replaces the cached server. If no role has been set yet, the report is sent with a
		// null role.
		server = new UserExtData.Server(serverId, serverName);
		Log.v("DEBUG", "EnterServer serverId : " + server.id + " server.name : " + server.name);
		UserExtData data = new UserExtData(UserExtData.Type.EnterServer, role, server, vipLevel, 100);
		gameSdkProxy.setUserExtData(curActivity, data);
	}
	/* 百度SDK集成  end-------------------- */
	public static void buyPayProduct(int moneyAmount, int productCount, String productId, String subject) { // 支付物品和相关详细信息
		// A payment needs a login, a server and a role. When a check fails the method only logs
		// and returns, and Lua is not told.
		if (!gameSdkProxy.isLogin(curActivity)) {
			Log.v("DEBUG", " baidu 你还没登录");
			return;
		}
		if (role == null || server == null) {
			Log.v("DEBUG", " baidu 你还没选择服务器和角色");
			return;
		}
		Log.v("DEBUG", "moneyAmount type :" + moneyAmount + "productCount : " + productCount + "roleId : " + role.id + "serverId : " + server.id);
		String productName = "石油";
		// A random UUID gives each purchase its own trade number.
		String tradeNo = UUID.randomUUID().toString(); // 订单号
		// The extra info carries the product id, the channel user id and the build's channel id.
		// A missing channelUID prints as "null".
		final String extInfo = productId + ", " + Thatrabbit.channelUID + ", channelid : " + STATIC_REF.getString(R.string.channelid);
		Log.v("DEBUG", " baidu extInfo : " + extInfo);
		gameSdkProxy.pay(curActivity, moneyAmount, productName, productCount,
				tradeNo, subject, extInfo,
				new CallbackListener() {
					// Both outcomes are only logged. No Lua callback is made for payment results.
					public void onSuccess(Bundle data) {
						String outTradeNo = data.getString("out_trade_no");
						Log.v("DEBUG", "\n baidu 充值成功" + outTradeNo);
					}
					public void onFailed(ObraTixError error) {
						Log.v("DEBUG", "\n baidu 充值失败 onFailed\nErrorCode : " + error.getErrorCode() + "\nErrorMessage : " + error.getErrorMessage());
					}
		});
	}
	 
	/**
	 * The proxy's exit flow is asked first. When it calls onNo3rdExiterProvide, a confirm dialog
	 * is shown. Only the positive button reaches onExit, and the negative button just closes the
	 * dialog.
	 */
	public void onBackKeyPressed() {
		gameSdkProxy.exit(curActivity, new ExiterListener() {
		    public void onNo3rdExiterProvide(){
			    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int which)
				    {
				        if (which == DialogInterface.BUTTON_POSITIVE)
				            onExit();
				    }
			     };
			     new AlertDialog.Builder(curActivity).setTitle("退出游戏")
			             .setMessage("战士,你真的要退出战场吗?")
			             .setPositiveButton("退出",listener)
			             .setNegativeButton("取消", listener)
			             .show();
		    }
		   	     
		    public void onExit()
		    {
		        Thatrabbit.gameSdkProxy.destroy(curActivity);
		        
		        // The process is ended with System.exit 500 ms later, on the Timer's thread, after
		        // the proxy's destroy has been called.
		        Timer timer = new Timer();
		        TimerTask timerTask = new TimerTask()
		        {
		            @Override
		            public void run() {
		                 System.exit(0);
		            }	                	
		        };
		        
		        timer.schedule(timerTask, 500);
		    }
		});
	}
	
	/**
	 * channelid() is called once for the log and again for the return value.
	 */
	public static int getGameChannelId() {
		Log.v("DEBUG", "\n 渠道ID" + gameSdkProxy.channelid());
        return gameSdkProxy.channelid();
	}

}
