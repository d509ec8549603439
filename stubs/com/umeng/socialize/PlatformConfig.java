/* Stand-in for Umeng's share service: it takes the WeChat app id and secret and logs them. */
package com.umeng.socialize;

import android.util.Log;

public class PlatformConfig {

	public static void setWeixin(String appId, String appSecret) {
		Log.v("Umeng", "weixin " + appId + " " + appSecret);
	}
}
