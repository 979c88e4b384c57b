// Stand-in for the Google Mobile Ads SDK wrapper (obfuscated name K0.t_2) that hands a
// FullScreenContentCallback to an ad's manager. Nothing reads the callback back from it, so it is
// not kept.
package K0;

import com.google.android.gms.ads.FullScreenContentCallback;

public class t_2 {
	public t_2(FullScreenContentCallback callback) {
	}
}
