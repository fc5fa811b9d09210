// Stand-in for the ad service's AdRequest: it carries nothing, since the stand-in serves no ads.
package com.google.android.gms.ads;

public final class AdRequest {

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
