/*
 * Shows a five-star rating dialog over the given activity. Any star tap records RATED_IN_STORE as
 * true in the DIRECTIONS preferences, fills the stars up to the tapped one, and closes the dialog.
 * Stars one to four also show a thank-you toast. The fifth opens the app's store listing, first
 * through the market scheme and, if no app handles that, through a web address.
 */
package app.map.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

public final class RateAppDialog extends AlertDialog implements View.OnClickListener {

	public final Activity activity;

	public final ImageView star1;

	public final ImageView star2;

	public final ImageView star3;

	public final ImageView star4;

	public final ImageView star5;

	public final View contentView;

	public RateAppDialog(final Activity activity) {
		super(activity);
		contentView = LayoutInflater.from(activity)
				.inflate(2131427379, null);
		setView(contentView);
		this.activity = activity;
		star1 = (ImageView) contentView.findViewById(2131231005);

		star2 = (ImageView) contentView.findViewById(2131231006);

		star3 = (ImageView) contentView.findViewById(2131231007);

		star4 = (ImageView) contentView.findViewById(2131231008);

		star5 = (ImageView) contentView.findViewById(2131231009);
		ImageView dismissButton = (ImageView) contentView.findViewById(2131230949);
		dismissButton.setOnClickListener(v -> dismiss());
		// All five stars share this dialog as their listener. onClick tells them apart by view id,
		// which matches the ids used for the lookups above.
		star1.setOnClickListener(this);
		star2.setOnClickListener(this);
		star3.setOnClickListener(this);
		star4.setOnClickListener(this);
		star5.setOnClickListener(this);

	}

	@Override
	public void onClick(final View v) {
		Activity activity = this.activity;
		SharedPreferences sharedPref = activity.getSharedPreferences("DIRECTIONS", Context.MODE_PRIVATE);
		// The flag is stored before the tapped star is checked, so even a one-star tap marks the
		// app as rated. apply writes it in the background.
		sharedPref.edit().putBoolean("RATED_IN_STORE", true).apply();
		int viewId = v.getId();
		// Each branch gives the stars up to the tapped one drawable 2131165407 and the rest
		// 2131165406; tapping star 3 fills stars 1 to 3 and clears 4 and 5.
		if (viewId == 2131231005) {
			star1.setImageResource(2131165407);

			star2.setImageResource(2131165406);

			star3.setImageResource(2131165406);

			star4.setImageResource(2131165406);

			star5.setImageResource(2131165406);
			Toast.makeText(this.activity, "Thanks you!", Toast.LENGTH_SHORT).show();
			dismiss();

		} else if (viewId == 2131231006) {
			star1.setImageResource(2131165407);

			star2.setImageResource(2131165407);

			star3.setImageResource(2131165406);

			star4.setImageResource(2131165406);

			star5.setImageResource(2131165406);
			Toast.makeText(this.activity, "Thanks you!", Toast.LENGTH_SHORT).show();
			dismiss();

		} else if (viewId == 2131231007) {
			star1.setImageResource(2131165407);

			star2.setImageResource(2131165407);

			star3.setImageResource(2131165407);

			star4.setImageResource(2131165406);

			star5.setImageResource(2131165406);
			Toast.makeText(this.activity, "Thanks you!", Toast.LENGTH_SHORT).show();
			dismiss();

		} else if (viewId == 2131231008) {
			star1.setImageResource(2131165407);

			star2.setImageResource(2131165407);

			star3.setImageResource(2131165407);

			star4.setImageResource(2131165407);

			star5.setImageResource(2131165406);
			Toast.makeText(this.activity, "Thanks you!", Toast.LENGTH_SHORT).show();
			dismiss();

		} else if (viewId == 2131231009) {
			star1.setImageResource(2131165407);

			star2.setImageResource(2131165407);

			star3.setImageResource(2131165407);

			star4.setImageResource(2131165407);

			star5.setImageResource(2131165407);
			// If no app handles the market scheme, ActivityNotFoundException switches to the web
			// listing; a failure of that second launch is not caught.
			try {
				Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				activity.startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName());
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				activity.startActivity(goToMarket);

			}
			// The dialog closes after either launch attempt.
			dismiss();

		}
	}
}
