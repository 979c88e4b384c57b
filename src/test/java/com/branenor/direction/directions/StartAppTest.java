/*
 * Checks what the application does on creation and how its AppOpenManager reacts when the process
 * comes back to the foreground. Both tests find the manager among the lifecycle callbacks the
 * Application registered, so they need no reference to it from the app itself.
 */
package com.branenor.direction.directions;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import adsinit.AdsSettingManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** MyApplication and the AppOpenManager it registers. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    private static AppOpenManager appOpenManager(Application app) {
        // Reads the framework's private callback list by reflection; matching on the manager's
        // application field skips callbacks from other applications, and null means none was
        // registered.
        List<?> callbacks = ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks");
        for (Object callback : callbacks) {
            if (callback instanceof AppOpenManager && ((AppOpenManager) callback).application == app) {
                return (AppOpenManager) callback;
            }
        }
        return null;
    }

    /** onCreate: the instance, ads initialised through the stand-in, one AppOpenManager registered. */
    @Test
    public void applicationInitialisesAdsAndRegistersAppOpenManager() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.instance);
        assertTrue(AdsSettingManager.getInstance().initialized);
        assertNotNull(appOpenManager(app));
    }

    /** Back in the foreground, AppOpenManager asks the ad stand-in for an app-open ad and copes with none. */
    @Test
    public void foregroundAsksForAnAdAndCopesWithNone() {
        AppOpenManager manager = appOpenManager(RuntimeEnvironment.getApplication());
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // As a registered activity lifecycle callback, the manager records the resumed Home as
        // currentActivity.
        assertSame(home, manager.currentActivity);
        // Robolectric keeps one ProcessLifecycleOwner for the whole run, so the process events are
        // sent to it here as the app goes to the background and comes back.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        // Clearing loadCallback between stop and start means a non-null value afterwards can only
        // come from a load started on ON_START.
        manager.loadCallback = null;
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        assertNotNull(manager.loadCallback);
    }
}
