// Stand-in for the ad SDK's AdRequest: a request that the stand-in ads take and never send.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
