// Stand-in for Google's ads SDK, which is not served here. There is no ad network, so every
// load fails: the failure is posted to the main thread and reaches the listener set by then.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {

	/** The SDK's error code for a request that got no ad. */
	private static final int ERROR_CODE_NO_FILL = 3;

	private AdListener listener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			public void run() {
				if (listener != null) {
					listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
				}
			}
		});
	}

	public void resume() {
	}

	public void pause() {
	}

	public void destroy() {
	}
}
