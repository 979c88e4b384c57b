// Stand-in for the Google Mobile Ads SDK LoadAdError (obfuscated name E0.k_2): the error a failed
// ad load hands to its listener. The app's listeners read nothing from it, so the code and message
// it is made with are not kept.
package E0;

public class k_2 {
	public static final int ERROR_CODE_NO_FILL = 3;

	public k_2(int code, String message) {
	}
}
