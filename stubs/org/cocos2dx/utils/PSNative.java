/* Stand-in for the engine's native helpers (dialogs, vibration and the like): nothing to set up here. */
package org.cocos2dx.utils;

import android.app.Activity;

public class PSNative {

	public static void init(Activity context) {
	}
}
