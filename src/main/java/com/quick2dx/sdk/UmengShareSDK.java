package com.quick2dx.sdk;

import android.app.Activity;

import com.umeng.socialize.PlatformConfig;

/**
 * Keeps no state of its own; the WeChat keys live only in PlatformConfig.
 */
public class UmengShareSDK {
	private static final UmengShareSDK instance = new UmengShareSDK();

	public static UmengShareSDK getInstance() {
		return instance;
	}

	// Hands the WeChat app id and secret to the share service.
	public void init(Activity activity, String appId, String appSecret) {
		PlatformConfig.setWeixin(appId, appSecret);
	}
}
