package com.branenor.direction.directions;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.branenor.direction.directions.activities.SplashActivity;

import mapsweb.MapsWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a phone would, from the launcher, and prints what Splash and then Home show.
 * Run with:  mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void start() throws Exception {
        MapsWebServer web = AppHost.start();
        try {
            Activity splash = Robolectric.buildActivity(SplashActivity.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
            AppHost.idle();
            System.out.println("=== Splash ===\n" + AppHost.texts(splash));
            Intent next = shadowOf(splash).getNextStartedActivity();
            Activity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            AppHost.idle();
            System.out.println("=== Home ===\n" + AppHost.texts(home));
        } finally {
            AppHost.stop(web);
        }
    }
}
