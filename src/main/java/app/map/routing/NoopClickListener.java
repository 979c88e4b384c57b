/*
 * A click listener that does nothing: onClick only reads index, and the five private handlers have
 * empty bodies. Any index, such as the 1 to 3 passed in MapActionClickListener, behaves the same.
 */
package app.map.routing;

import android.view.View;

public final class NoopClickListener implements View.OnClickListener {
    public final int index;

    public NoopClickListener(int index) {
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // Every variant is a no-op
        int i = index;
    }

    private void onSaveClick(View view) {
    }

    private void onInfoClick(View view) {
    }

    private void onRetryClick(View view) {
    }

    private void onCancelClick(View view) {
    }

    private void onDoneClick(View view) {
    }

}
