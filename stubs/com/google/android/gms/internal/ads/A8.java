// Stand-in for Google Mobile Ads SDK flags: whether initialising runs on the primary (a) or the
// secondary (b) background executor. Both are off, so it runs on the calling thread.
package com.google.android.gms.internal.ads;

import adsinit.Flag;

public final class A8 {
	public static final Flag a = new Flag(Boolean.FALSE);
	public static final Flag b = new Flag(Boolean.FALSE);
}
