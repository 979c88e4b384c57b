/*
 * Application entry point. attachBaseContext installs MultiDex, and skips it when no
 * ApplicationInfo is available, as on a test context. onCreate first stores the static instance.
 * It then starts Mobile Ads SDK initialization through AdsSettingManager, whose locked flags let
 * just one caller begin the work while others only queue a listener. Last, it asks
 * InterstitialAdManager to load an ad and creates AppOpenManager, which registers itself for
 * lifecycle events.
 */
package com.branenor.direction.directions;

import adsinit.AdsSettingManager;
import adsinit.ContextHolder;
import adsinit.FlagConfig;
import adsinit.InitializationCallback;
import adsinit.InitializationTask;

import androidx.multidex.MultiDex;

import adsutil.AdExecutors;
import adsutil.Logger;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.internal.ads.A8;
import com.google.android.gms.internal.ads.Ua;
import com.google.android.gms.internal.ads.b8;

import ui.AdsInitListener;
import app.map.ui.InterstitialAdManager;

public class MyApplication extends Application {
    /**
     * Null until onCreate runs; set before any ad work begins.
     */
    public static MyApplication instance;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.i("MultiDex", "Installing application");
        try {
            ApplicationInfo applicationInfo;
            try {
                applicationInfo = getApplicationInfo();
            } catch (RuntimeException e) {
                Log.w("MultiDex",
                        "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                        e);
                applicationInfo = null;
            }
            if (applicationInfo == null) {
                Log.i("MultiDex",
                        "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled.");
                return;
            }
            MultiDex.install(this);
        } catch (Exception e) {
            Log.e("MultiDex", "MultiDex installation failure", e);
            // Any other install failure is rethrown unchecked, which aborts application startup.
            throw new RuntimeException("MultiDex installation failed (" + e.getMessage() + ").");
        }
        Log.i("MultiDex", "install done");
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;

        InterstitialAdManager appOpenAdManager = InterstitialAdManager.getInstance();

        // Initialize the Mobile Ads SDK unless it is already initializing or initialized.
        AdsInitListener initListener = new AdsInitListener();
        AdsSettingManager settingManager = AdsSettingManager.getInstance();
        // Decided under lock, but the setup itself runs later under a separate lock. The caller
        // that switches initializing to true is the only one that proceeds.
        boolean startInitialization = false;
        synchronized (settingManager.lock) {
            if (settingManager.initializing) {
                settingManager.listeners.add(initListener);
            } else if (settingManager.initialized) {
                settingManager.initializationStatus();
            } else {
                settingManager.initializing = true;
                settingManager.listeners.add(initListener);
                startInitialization = true;
            }
        }
        if (startInitialization) {
            synchronized (settingManager.settingLock) {
                try {
                    settingManager.attach(this);
                    settingManager.client.setInitCallback(new InitializationCallback(0, settingManager));
                    settingManager.client.setAdapterSource(new Ua());
                } catch (RemoteException e) {
                    Logger.logFailure("MobileAdsSettingManager initialization failed", e);
                }
                b8.a(this);
                // Two pairs of flag checks pick a background executor. When neither pair holds,
                // initialize runs synchronously on the calling thread.
                if ((Boolean) A8.a.s() && (Boolean) FlagConfig.instance.flags.a(b8.hb)) {
                    Logger.log("Initializing on bg thread");
                    AdExecutors.primaryExecutor.execute(new InitializationTask(settingManager, 0));
                } else if ((Boolean) A8.b.s() && (Boolean) FlagConfig.instance.flags.a(b8.hb)) {
                    AdExecutors.secondaryExecutor.execute(new InitializationTask(settingManager, 1));
                } else {
                    Logger.log("Initializing on calling thread");
                    settingManager.initialize();
                }
                // The three holders are created and discarded, so only their constructor effects
                // matter.
                new ContextHolder(this);
                new ContextHolder(this);
                new ContextHolder(this);
            }
        }

        // The load is requested after SDK initialization has been started or queued.
        appOpenAdManager.loadAd(this);

        // No reference is kept here; the constructor registers the manager as a lifecycle callback
        // and observer, and those registrations keep it reachable.
        new AppOpenManager(this);


    }


}
