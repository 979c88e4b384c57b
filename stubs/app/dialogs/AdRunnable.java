// Stand-in for the Google Mobile Ads SDK debug-menu task that loads the chosen ad unit for a
// preview (3 and 4 are the two preview kinds). There is no ad service here, so the load ends with
// "no fill", which is shown to the user, whatever the kind; the kind is therefore not kept.
package app.dialogs;

public final class AdRunnable implements Runnable {
	public final SettingsDialogState state;

	public AdRunnable(SettingsDialogState state, int kind) {
		this.state = state;
	}

	@Override
	public void run() {
		AdHelper.showMessage(state.context, "No fill.", true, true);
	}
}
