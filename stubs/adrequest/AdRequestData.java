// Stand-in for the Google Mobile Ads SDK AdRequest, built from a RequestBuilder.
package adrequest;

public class AdRequestData {
	public AdRequestData(RequestBuilder builder) {
	}
}
