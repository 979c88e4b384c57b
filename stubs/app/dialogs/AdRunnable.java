// Stand-in for the Google Mobile Ads SDK debug-menu task that loads the chosen ad unit for a
// preview (3 and 4 are the two preview kinds). There is no ad service here, so the load ends with
// "no fill", which is shown to the user.
package app.dialogs;

public final class AdRunnable implements Runnable {
	public final SettingsDialogState state;
	public final int kind;

	public AdRunnable(SettingsDialogState state, int kind) {
		this.state = state;
		this.kind = kind;
	}

	@Override
	public void run() {
		AdHelper.showMessage(state.context, "No fill.", true, true);
	}
}
