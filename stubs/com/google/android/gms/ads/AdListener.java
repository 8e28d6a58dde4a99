// Stand-in for Google's ads SDK, which is not served here: the listener the banner reports to.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLoaded() {
	}
}
