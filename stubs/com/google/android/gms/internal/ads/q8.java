// Stand-in for a Google Mobile Ads SDK flag: the path of the search-ad page. There is no ad service
// here, so it is empty.
package com.google.android.gms.internal.ads;

import adsinit.Flag;

public final class q8 {
	public static final Flag d = new Flag("");
}
