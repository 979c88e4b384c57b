/*
 * A single test walks the launch path. AppHost.start sets up the phone, the location permission is
 * then withdrawn so Splash must ask, the grant is fed back through onRequestPermissionsResult, and
 * Home is built from the intent Splash starts. It asserts nothing itself and only prints each
 * screen's texts, so it fails only when a step throws.
 */
package com.branenor.direction.directions;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.branenor.direction.directions.activities.SplashActivity;

import mapsweb.MapsWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the app as a phone would, from the launcher, and prints what Splash and then Home show.
 * Run with:  mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class LaunchApp {

    @Test
    public void start() throws Exception {
        MapsWebServer web = AppHost.start();
        String fine = Manifest.permission.ACCESS_FINE_LOCATION;
        // start granted both location permissions; they are denied here so that Splash finds them
        // missing and requests them.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(fine, Manifest.permission.ACCESS_COARSE_LOCATION);
        try {
            Activity splash = Robolectric.buildActivity(SplashActivity.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
            AppHost.idle();
            System.out.println("=== Splash ===\n" + AppHost.texts(splash));
            // Splash asks for the location permission on opening, and the user allows it
            ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
            System.out.println("(asked for " + String.join(", ", asked.requestedPermissions) + ": allowed)");
            // The grant is recorded before the result is delivered, so a permission check made
            // while handling the result sees it granted.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[] {PackageManager.PERMISSION_GRANTED});
            AppHost.idle();
            // Home is built from the intent Splash started, so it gets whatever extras Splash put
            // in.
            Intent next = shadowOf(splash).getNextStartedActivity();
            Activity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            AppHost.idle();
            System.out.println("=== Home ===\n" + AppHost.texts(home));
        } finally {
            // This runs in finally, so the property is cleared and the server stopped even when a
            // step throws.
            AppHost.stop(web);
        }
    }
}
