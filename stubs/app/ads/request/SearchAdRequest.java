// Stand-in for the Google Mobile Ads SDK search-ad request: the query and the values sent with it.
package app.ads.request;

import java.util.TreeMap;

public class SearchAdRequest {
	public String query;
	public String publisherId;
	public String appVersion;
	/** Extra query parameters, name -> value */
	public TreeMap extraParams = new TreeMap();
}
