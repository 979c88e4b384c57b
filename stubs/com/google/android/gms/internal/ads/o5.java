// Stand-in for the Google Mobile Ads SDK error thrown when ad click signals cannot be added to a
// URL.
package com.google.android.gms.internal.ads;

public class o5 extends Exception {
	public o5(String message) {
		super(message);
	}
}
