// Stand-in for the Google Mobile Ads SDK wrapper (obfuscated name K0.t_2) that hands a
// FullScreenContentCallback to an ad's manager.
package K0;

import com.google.android.gms.ads.FullScreenContentCallback;

public class t_2 {
	public final FullScreenContentCallback callback;

	public t_2(FullScreenContentCallback callback) {
		this.callback = callback;
	}
}
