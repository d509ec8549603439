/* Stand-in for the Cocos2d-x engine's activity: no GL view; the UI thread stands for the GL thread. */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

	/**
	 * This runs the task on the UI thread; Cocos2d-x's own runOnGLThread queues it on the GL
	 * view's render thread.
	 */
	public void runOnGLThread(Runnable task) {
		runOnUiThread(task);
	}
}
