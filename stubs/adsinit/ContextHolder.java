// Stand-in for a Google Mobile Ads SDK helper that MyApplication creates with the application
// context during initialisation.
package adsinit;

import android.content.Context;

public final class ContextHolder {
	public final Context context;

	public ContextHolder(Context context) {
		this.context = context;
	}
}
