/*
 * When onAdInspectorClosed receives a non-null error, its message is passed to
 * AdHelper.showMessage with the stored context; a null error shows nothing.
 */
package app.dialogs;

import com.google.android.gms.ads.internal.client.AdInspectorClosedListener;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zze;

public final class AdErrorCallback extends AdInspectorClosedListener {

    public final AdHelper adHelper;
    public final Context context;

    public AdErrorCallback(AdHelper adHelper, Context context) {
        super();
        this.context = context;
        this.adHelper = adHelper;
    }

    @Override
    public final void onAdInspectorClosed(zze error) {
        if(error == null) {
            return;
        }
        AdHelper.showMessage(this.context, error.message, true, true);
    }
}
