/*
 * Keeps one app-open ad on hand and shows it when the whole app returns to the foreground. The
 * constructor registers for both activity callbacks and process lifecycle events. The activity
 * callbacks keep currentActivity pointing at the latest started or resumed activity, which onStart
 * needs in order to show the ad. onStart shows the held ad when allowed, and otherwise calls
 * loadAd, which asks for a new ad only when none is held. The static flags are read here and set
 * from outside, as MainActivity.onResume sets shouldShowAd.
 */
package com.branenor.direction.directions;

import com.google.android.gms.ads.AdRequest;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.appopen.AppOpenAd;

import app.map.ui.AppOpenLoadCallback;
import app.map.ui.FullScreenAdCallback;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    public AppOpenAd appOpenAd = null;
    public final MyApplication application;

    public AppOpenLoadCallback loadCallback;
    public Activity currentActivity;
    /**
     * Static, so every instance and other classes see the same value; onStart will not show an ad
     * while this is true.
     */
    public static boolean isAdShowing = false;
    public static boolean shouldShowAd = true;

    public AppOpenManager(MyApplication myApplication) {
        this.application = myApplication;
        myApplication.registerActivityLifecycleCallbacks(this);
        // The process lifecycle sends ON_START when the app as a whole comes to the foreground,
        // not on every switch between activities.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this); // register the observer
    }

    public final void loadAd() {
        // Do not load ad if there is an unused ad.
        if (appOpenAd != null) {
            return;
        }
        loadCallback = new AppOpenLoadCallback(
                this
        );
        AdRequest.Builder requestBuilder = new AdRequest.Builder(0);
        AdRequest adRequest = new AdRequest(requestBuilder);
        AppOpenAd.load(
                application, "ca-app-pub-0000000000000000/0000000000", adRequest, loadCallback);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (currentActivity != null && shouldShowAd) {
            if (!isAdShowing && appOpenAd != null) {
                Log.d("AppOpenManager", "Will show ad.");
                FullScreenAdCallback fullScreenContentCallback =
                        new FullScreenAdCallback(1,this);
                // The callback is attached before show so that the ad's full-screen events reach
                // this manager.
                appOpenAd.callbackHolder.fullScreenContentCallback = fullScreenContentCallback;
                appOpenAd.show(currentActivity);
            } else {
                Log.d("AppOpenManager", "Can not show ad.");
                // If an ad is already held but showing, loadAd returns at once, so a request goes
                // out only when no ad is held.
                loadAd();
            }
        }
        Log.d("AppOpenManager", "onStart");
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public final void onActivityResumed(Activity activity) {

        currentActivity = activity;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Any destroyed activity clears the reference, so onStart shows nothing until another
        // activity starts or resumes.
        currentActivity = null;
    }
}
