/* Stand-in for the channel SDK's payment callback. */
package com.obratix.android.uo.callback;

import android.os.Bundle;

import com.obratix.android.uo.ObraTixError;

public interface CallbackListener {
	void onSuccess(Bundle data);

	void onFailed(ObraTixError error);
}
