// Stand-in for Google's ads SDK, which is not served here: the banner size, named only.
package com.google.android.gms.ads;

public class AdSize {

	public static final AdSize BANNER = new AdSize();
}
