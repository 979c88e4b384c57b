// Stand-in for the Google Mobile Ads SDK AdRequest, built from an AdRequest.Builder.
package com.google.android.gms.ads;

public class AdRequest {
	/**
	 * Public here and fed straight from the builder; in the SDK this constructor is protected and
	 * callers use Builder.build(), which this stub's builder lacks.
	 */
	public AdRequest(Builder builder) {
	}

	// Stand-in for the Google Mobile Ads SDK AdRequest.Builder. The stand-in's ads take no
	// targeting, so the builder carries nothing.
	public static class Builder {
		/**
		 * The int tells the kinds of builder the app's build shares this class with; 0 is the
		 * plain builder.
		 */
		public Builder(int tag) {
		}
	}
}
