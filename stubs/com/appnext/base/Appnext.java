// Stand-in for the Appnext SDK's entry point: no ad service is reached.
package com.appnext.base;

import android.content.Context;

public class Appnext {
	public static void init(Context context) {
	}
}
