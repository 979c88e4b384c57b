/*
 * Walks Splash from launch to Home: the version and the underlined policy link, the permission
 * request from Start, the rationale dialog, and the location settings check when GPS is off. Where
 * a location is needed, one is delivered before Splash is built. Launches are read with next,
 * which StartHomeTest also imports.
 */
package com.branenor.direction.directions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import app.map.ui.AppServiceHelper;

import com.branenor.direction.directions.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.android.gms.tasks.TaskCompletionSource;

/** Splash: the launcher screen, from the permission request to Home. */
@RunWith(RobolectricTestRunner.class)
public class StartSplashTest {

    private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;

    /**
     * Idling after setup lets work posted during startup finish before the test asserts.
     */
    private static SplashActivity splash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppHost.idle();
        return splash;
    }

    /**
     * Pops the next launched Intent and returns its target class name; if nothing was launched,
     * the call throws a NullPointerException.
     */
    static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Version, policy link, Start asks for the permission (99), the user grants it, GPS is on: Home. */
    @Test
    public void startAsksPermissionThenOpensHome() {
        AppHost.fix(AppHost.LAT, AppHost.LNG);
        SplashActivity splash = splash();
        assertEquals("Version:1.3.8", ((TextView) splash.findViewById(R.id.txt_version)).getText().toString());
        TextView policy = splash.findViewById(R.id.text_policy);
        // Exactly one underline span must cover the policy text.
        assertEquals(1, ((Spanned) policy.getText()).getSpans(0, policy.length(), UnderlineSpan.class).length);
        policy.performClick();
        assertEquals("https://policy.example/privacy/", shadowOf(splash).getNextStartedActivity().getDataString());
        splash.findViewById(R.id.proceed).performClick();
        assertEquals(99, shadowOf(splash).getLastRequestedPermission().requestCode);
        shadowOf(splash.getApplication()).grantPermissions(FINE);
        splash.onRequestPermissionsResult(99, new String[]{FINE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MainActivity.class.getName(), next(splash));
        // After opening Home, Splash finishes itself.
        assertTrue(splash.isFinishing());
    }

    /** A due rationale shows a dialog whose OK asks again (99); a denial only toasts. */
    @Test
    public void rationaleAsksAgainAndDenialToasts() {
        // With the rationale due, Splash shows a dialog instead of requesting the permission, so
        // no request exists yet.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(FINE, true);
        SplashActivity splash = splash();
        assertNull(shadowOf(splash).getLastRequestedPermission());
        AppHost.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(99, shadowOf(splash).getLastRequestedPermission().requestCode);
        splash.onRequestPermissionsResult(99, new String[]{FINE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Deneid", ShadowToast.getTextOfLatestToast());
        // A denial leaves Splash open.
        assertFalse(splash.isFinishing());
    }

    /** GPS off: the settings check asks for the resolution (111); a cancel toasts, RESULT_OK or a passed check opens Home. */
    @Test
    public void gpsOffAsksResolutionThenHomeOrToast() {
        AppHost.fix(AppHost.LAT, AppHost.LNG);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FINE);
        SplashActivity splash = splash();
        // With GPS off and the permission granted, Splash both asks for the settings resolution
        // under 111 and starts the location source settings screen.
        assertEquals(111, shadowOf(splash).getLastIntentSenderRequest().requestCode);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
        splash.onActivityResult(111, Activity.RESULT_CANCELED, null);
        assertEquals("You has clicked on NO, THANKS - So GPS is still off.", ShadowToast.getTextOfLatestToast());
        // Cancelling the resolution shows a toast and launches nothing.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // A task completed with a null result counts as a passed settings check; passed to an
        // AppServiceHelper built with 6 and this Splash, it opens Home.
        TaskCompletionSource passed = new TaskCompletionSource();
        passed.setResult(null);
        new AppServiceHelper(6, splash).onComplete(passed.task);
        assertEquals(MainActivity.class.getName(), next(splash));
        // RESULT_OK for request 111 opens Home as well.
        splash.onActivityResult(111, Activity.RESULT_OK, null);
        assertEquals(MainActivity.class.getName(), next(splash));
    }
}
