// Stand-in for a Google Mobile Ads SDK helper that MyApplication creates with the application
// context during initialisation. Nothing reads that context back, so it is not kept.
package adsinit;

import android.content.Context;

public final class ContextHolder {
	public ContextHolder(Context context) {
	}
}
