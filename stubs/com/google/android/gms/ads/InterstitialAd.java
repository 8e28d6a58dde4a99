// Stand-in for Google's ads SDK, which is not served here. No ad ever loads, so show() shows
// nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public void show() {
	}
}
