// Stand-in for the ad SDK's ad listener (no ad network here), under the name the app's code extends:
// a() on a finished load, a(int) on a failed load, b() when the shown ad is closed.
package com.google.android.gms.ads;

public abstract class a_2 {
	public void a() {
	}

	public void a(int errorCode) {
	}

	public void b() {
	}
}
