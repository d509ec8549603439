package com.quick2dx.sdk;

import android.app.Activity;

import com.bilibili.natu.cn.baidu.Thatrabbit;

public class KeyPadEvent {
	private static final KeyPadEvent instance = new KeyPadEvent();
	private Activity curActivity;

	public static KeyPadEvent getInstance() {
		return instance;
	}

	public void setCurActivity(Activity activity) {
		curActivity = activity;
	}

	// Lua calls this on the back key, from the GL thread; the exit dialog needs the UI thread.
	public static void onKeyBack() {
		// This is null until setCurActivity runs, and then the next line throws; an activity that
		// is not a Thatrabbit fails the cast later, on the UI thread.
		final Activity activity = instance.curActivity;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				((Thatrabbit) activity).onBackKeyPressed();
			}
		});
	}
}
