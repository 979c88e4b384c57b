// Stand-in for the Google Mobile Ads SDK UI helper used by its debug menu and ad inspector.
package app.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class UiHelper {

	public static void launchIntent(Context context, Intent intent) {
		context.startActivity(intent);
	}

	public static void openUri(Context context, Uri uri) {
		launchIntent(context, new Intent(Intent.ACTION_VIEW, uri));
	}

	public static AlertDialog.Builder createDialogBuilder(Context context) {
		return new AlertDialog.Builder(context);
	}
}
