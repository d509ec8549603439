package com.quick2dx.sdk;

import android.content.Context;

import com.umeng.message.PushAgent;

/**
 * Keeps no state of its own; every call goes through PushAgent.getInstance(context).
 */
public class UmengPushSDK {
	private static final UmengPushSDK instance = new UmengPushSDK();

	public static UmengPushSDK getInstance() {
		return instance;
	}

	// Registers the device for push; UmengRegistrar then answers its device token.
	public void init(Context context) {
		PushAgent.getInstance(context).enable();
	}
}
