/*
 * Opens About from Home's policy_text button and clicks each row in turn. After each click it pops
 * that row's launch from the shadow activity's queue, so every assertion sees only that row's
 * Intent. Store links are built from the package name, and the test derives them the same way.
 */
package com.branenor.direction.directions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.branenor.direction.directions.activities.AboutusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** About, reached from Home's "About us": each row and Up. */
@RunWith(RobolectricTestRunner.class)
public class StartAboutTest {

    @Test
    public void rowsDoWhatTheirListenerSays() {
        AboutusActivity about = AppHost.openFromHome(R.id.policy_text, AboutusActivity.class);
        ShadowActivity started = shadowOf(about);
        String store = "details?id=" + about.getPackageName();
        assertEquals("Version:1.3.8", ((TextView) about.findViewById(R.id.version)).getText().toString());
        about.findViewById(R.id.privacy_policy).performClick();
        assertEquals("https://about.example/current-location/", started.getNextStartedActivity().getDataString());
        about.findViewById(R.id.policy).performClick();
        // The policy row only shows a dialog; its positive button opens the store page through a
        // market URI.
        AppHost.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://" + store, started.getNextStartedActivity().getDataString());
        about.findViewById(R.id.layout_share).performClick();
        // Share and rate_app start chooser Intents, so the real Intent is read from EXTRA_INTENT;
        // for rate_app it is a mail Intent whose address is the scheme-specific part of its data.
        Intent share = started.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/" + store));
        about.findViewById(R.id.rate_app).performClick();
        Intent mail = started.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("developer@mail.example", mail.getData().getSchemeSpecificPart());
        about.findViewById(R.id.exit).performClick();
        // exit shows a dialog that repeats the version text.
        TextView version = ShadowDialog.getLatestDialog().findViewById(R.id.txt_version);
        assertEquals("Version:1.3.8", version.getText().toString());
        // Up in the action bar finishes the screen.
        started.clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }
}
