// Stand-in for the ad SDK's AdRequest (no ad network here): a request carries nothing the stand-in uses.
package com.google.android.gms.ads;

public final class AdRequest {

	public static final class Builder {
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
