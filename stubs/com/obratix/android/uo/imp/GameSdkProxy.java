/* Stand-in for the channel SDK (sign-in, role reports, billing, exit): a guest account
   signs in, reports are logged, payment answers unpaid unless a test sets it to pay. */
package com.obratix.android.uo.imp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.obratix.android.uo.ObraTixError;
import com.obratix.android.uo.callback.CallbackListener;
import com.obratix.android.uo.callback.ExiterListener;
import com.obratix.android.uo.callback.UserListener;
import com.obratix.android.uo.model.User;
import com.obratix.android.uo.model.UserExtData;

import java.util.UUID;

public class GameSdkProxy {
	private static final String TAG = "GameSdkProxy";
	private static final GameSdkProxy instance = new GameSdkProxy();
	private UserListener userListener;
	private Context context;
	private User user;
	private boolean paid;

	public static GameSdkProxy sharedInstance() {
		return instance;
	}

	public void setUserListener(UserListener listener) {
		userListener = listener;
	}

	public void onCreate(Activity activity, Bundle savedInstanceState) {
		context = activity.getApplicationContext();
		Log.v(TAG, "onCreate");
	}

	public void onResume(Activity activity) { Log.v(TAG, "onResume"); }

	public void onPause(Activity activity) { Log.v(TAG, "onPause"); }

	public void onStart(Activity activity) { Log.v(TAG, "onStart"); }

	public void onStop(Activity activity) { Log.v(TAG, "onStop"); }

	public void onDestroy(Activity activity) { Log.v(TAG, "onDestroy"); }

	public void onSaveInstanceState(Activity activity, Bundle outState) { Log.v(TAG, "onSaveInstanceState"); }

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Log.v(TAG, "onActivityResult " + requestCode + " " + resultCode);
	}

	public void login(Activity activity) {
		if (user == null) {
			String userID = UUID.randomUUID().toString();
			user = new User(userID, "guest-" + userID);
		}
		Log.v(TAG, "login " + user.userID);
		userListener.onLoginSuccess(user);
	}

	public boolean isLogin(Activity activity) {
		return user != null;
	}

	public void logout(Activity activity) {
		user = null;
		Log.v(TAG, "logout");
		userListener.onLogout();
	}

	public void setUserExtData(Activity activity, UserExtData data) {
		UserExtData.Role role = data.role;
		UserExtData.Server server = data.server;
		Log.v(TAG, data.type + " role " + (role == null ? null : role.id + " " + role.name + " " + role.level)
				+ " server " + (server == null ? null : server.id + " " + server.name) + " vip " + data.vipLevel);
	}

	/** Billing stand-in: only a test sets it to pay. */
	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public void pay(Activity activity, int amount, String productName, int count, String tradeNo,
			String subject, String extInfo, CallbackListener listener) {
		Log.v(TAG, "pay " + amount + " " + productName + " x" + count + " " + tradeNo + " " + subject + " " + extInfo);
		if (!paid) {
			listener.onFailed(new ObraTixError(-1, "not paid"));
			return;
		}
		Bundle data = new Bundle();
		data.putString("out_trade_no", tradeNo);
		listener.onSuccess(data);
	}

	public int channelid() {
		return Integer.parseInt(context.getString(context.getResources().getIdentifier("channelid", "string", context.getPackageName())));
	}

	public void exit(Activity activity, ExiterListener listener) {
		listener.onNo3rdExiterProvide();
	}

	public void destroy(Activity activity) {
		user = null;
		Log.v(TAG, "destroy");
	}
}
