/*
 * Checks whether an ad is available for the unit ID and size held in a SettingsDialogState. If it
 * is not, the unavailability is reported through AdHelper; if it is, a new AdRunnable is handed to
 * the executor field. The mode field changes only the AdRunnable mode passed on: mode 0 yields 4,
 * and any other value yields 3. The availability check is the same in both branches.
 */
package app.dialogs;

import android.content.Context;

import core.AppInstance;

import com.google.android.gms.internal.ads.Hd;

public final class AdCheckRunnable implements Runnable {

    public final int mode;

    public final SettingsDialogState state;

    public final Hd executor;

    public AdCheckRunnable(SettingsDialogState state, Hd executor, int mode) {
        this.mode = mode;
        this.state = state;
        this.executor = executor;
    }

    @Override
    public final void run() {
        switch(this.mode) {
            case 0: {
                AppInstance appInstance = AppInstance.instance;
                AdHelper adHelper = appInstance.adHelper;
                Context context = this.state.context;
                String adUnitId = this.state.adUnitId;
                String adSize = this.state.adSize;
                boolean available = adHelper.isAvailable(context, adUnitId, adSize);
                SettingsDialogState dialogState = this.state;
                // When the ad is unavailable the method returns early, so no AdRunnable is created
                // or queued.
                if(!available) {
                    String unitId = dialogState.adUnitId;
                    String size = dialogState.adSize;
                    appInstance.adHelper.handleUnavailable(dialogState.context, unitId, size);
                    return;
                }
                AdRunnable adRunnable = new AdRunnable(dialogState, 4);
                this.executor.execute(adRunnable);
                break;
            }
            // Any mode other than 0, not just 1, takes this branch.
            default: {
                AppInstance appInstance = AppInstance.instance;
                AdHelper adHelper = appInstance.adHelper;
                Context context = this.state.context;
                String adUnitId = this.state.adUnitId;
                String adSize = this.state.adSize;
                boolean available = adHelper.isAvailable(context, adUnitId, adSize);
                SettingsDialogState dialogState = this.state;
                if(!available) {
                    String unitId = dialogState.adUnitId;
                    String size = dialogState.adSize;
                    appInstance.adHelper.handleUnavailable(dialogState.context, unitId, size);
                    return;
                }
                AdRunnable adRunnable = new AdRunnable(dialogState, 3);
                this.executor.execute(adRunnable);
            }
        }
    }
}
