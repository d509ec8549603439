/* Stand-in for Umeng's push service: enabling push registers the device once, with a token kept in the app's SharedPreferences. */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class PushAgent {
	static final String PREFS = "umeng_push", TOKEN = "device_token";
	private final Context context;

	private PushAgent(Context context) {
		this.context = context.getApplicationContext();
	}

	public static PushAgent getInstance(Context context) {
		return new PushAgent(context);
	}

	public void enable() {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		if (!prefs.contains(TOKEN)) {
			prefs.edit().putString(TOKEN, UUID.randomUUID().toString().replace("-", "")).apply();
		}
		Log.v("Umeng", "push enabled");
	}
}
