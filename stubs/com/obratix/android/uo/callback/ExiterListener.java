/* Stand-in for the channel SDK's exit callback. */
package com.obratix.android.uo.callback;

public interface ExiterListener {
	void onNo3rdExiterProvide();

	void onExit();
}
