// Stand-in for the Appnext SDK's load callback.
package com.appnext.core.callbacks;

public interface OnAdLoaded {
	void adLoaded(String bannerID);
}
