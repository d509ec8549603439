package com.quick2dx.sdk;

import android.app.Activity;

import com.bilibili.natu.cn.baidu.Thatrabbit;

public class KeyPadEvent {
	private static final KeyPadEvent instance = new KeyPadEvent();
	private Activity cuActivity;

	public static KeyPadEvent getInstance() {
		return instance;
	}

	public void setCuActivity(Activity activity) {
		cuActivity = activity;
	}

	// Lua calls this on the back key, from the GL thread; the exit dialog needs the UI thread.
	public static void onKeyBack() {
		final Activity activity = instance.cuActivity;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				((Thatrabbit) activity).onBackKeyPressed();
			}
		});
	}
}
