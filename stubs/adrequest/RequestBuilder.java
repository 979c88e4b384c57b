// Stand-in for the Google Mobile Ads SDK AdRequest.Builder. The stand-in's ads take no targeting,
// so the builder carries nothing.
package adrequest;

public class RequestBuilder {
	/**
	 * The int is the merge tag of the obfuscated build; 0 is the plain builder.
	 */
	public RequestBuilder(int tag) {
	}
}
