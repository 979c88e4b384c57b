// Stand-in for the Google Mobile Ads SDK search-ad web view controller: the page it shows is built
// from its request (see MapTask mode 1).
package app.ads;

import android.content.Context;
import android.webkit.WebView;

import app.ads.request.SearchAdRequest;

import com.google.android.gms.internal.ads.n5;
import com.google.android.gms.internal.ads.q8;

import java.util.concurrent.Future;

public class AdWebView {
	public Context context;
	public WebView webView;
	public SearchAdRequest requestInfo;
	/** Completes with the n5 click signals */
	public Future adFuture;
	public n5 adData;

	/** The search-ad page, before its '#' parameters */
	public String baseUrl() {
		return "https://" + q8.d.s();
	}
}
