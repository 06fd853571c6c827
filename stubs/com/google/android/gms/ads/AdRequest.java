// Stand-in for Google Mobile Ads' AdRequest: carries no targeting, as the app sets none.
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
