/*
 * The Application class, which sets up logging and screen-wide values before any activity starts.
 * onCreate plants a Timber debug tree and publishes itself as App.instance, then stores the
 * display metrics in ScreenInfo. From the real screen size measured against ScreenInfo.screenSize
 * it derives a scale, and it records the system density. Finally it opens the private prefs file
 * into x0.k and seeds DialerController.tinted from its screen_on flag. Reading tinted depends on
 * x0.k having been assigned just before.
 */
package com.torrerio.nokiadialer;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Size;

import androidx.lifecycle.x0;

import app.callbacks.AppContext;
import app.dialer.DialerController;
import app.dialer.ScreenInfo;

import helpers.KotlinHelpers;

import timber.log.Timber.DebugTree;
import timber.log.Timber;
import timber.log.Timber.Tree;

public final class App extends Application {
    public static App instance;

    @Override
    public final void onCreate() {
        super.onCreate();
        DebugTree tree = new DebugTree();
        // A newly created DebugTree is a different object from Timber.Forest, so this check passes
        // and the tree is planted.
        if (tree == (Tree) Timber.Forest) {
            throw new IllegalArgumentException("Cannot plant Timber into itself.");
        }
        Timber.plant(tree);
        // Published here so other code can reach the running application through App.instance.
        App.instance = this;
        DisplayMetrics displayMetrics = AppContext.getApp().getResources().getDisplayMetrics();
        KotlinHelpers.checkNotNullExpressionValue(displayMetrics, "app.resources.displayMetrics");
        ScreenInfo.displayMetrics = displayMetrics;
        // Each re-read of ScreenInfo.displayMetrics is null-checked. A null value ends onCreate
        // through throwUninitialized, naming displayMetrics.
        DisplayMetrics displayMetrics2 = ScreenInfo.displayMetrics;
        if (displayMetrics2 != null) {
            int widthPixels = displayMetrics2.widthPixels;
            DisplayMetrics displayMetrics3 = ScreenInfo.displayMetrics;
            if (displayMetrics3 != null) {
                Size size = new Size(widthPixels, displayMetrics3.heightPixels);
                Log.d("wolf", "screen: " + size);
                // Scale is the smaller of the width and height ratios to ScreenInfo.screenSize, so
                // content of that size fits in both directions. For example, a 1080x2340 screen
                // against 1095x2595 gives min(0.986, 0.902) = 0.902.
                float min = Math.min(((float) size.getWidth()) / ScreenInfo.screenSize.getWidth(), ((float) size.getHeight()) / ScreenInfo.screenSize.getHeight());
                ScreenInfo.density = min;
                DisplayMetrics displayMetrics4 = ScreenInfo.displayMetrics;
                if (displayMetrics4 != null) {
                    // scaledDensity takes the system density, not the computed scale. Both values
                    // are logged under the wolf tag.
                    ScreenInfo.scaledDensity = displayMetrics4.density;
                    String scaleMessage = "scale " + min;
                    KotlinHelpers.checkNotNullParameter(scaleMessage, "msg");
                    Log.d("wolf", scaleMessage);
                    String densityMessage = "density " + ScreenInfo.scaledDensity;
                    KotlinHelpers.checkNotNullParameter(densityMessage, "msg");
                    Log.d("wolf", densityMessage);
                    // Mode 0 is Context.MODE_PRIVATE. This is the same prefs file that
                    // CheckActivity opens by name.
                    SharedPreferences sharedPreferences = AppContext.getApp().getApplicationContext().getSharedPreferences("prefs", 0);
                    KotlinHelpers.checkNotNullExpressionValue(sharedPreferences, "App.app.applicationConte\u2026s\", Context.MODE_PRIVATE)");
                    x0.k = sharedPreferences;
                    SharedPreferences prefs = x0.k;
                    if (prefs != null) {
                        // screen_on defaults to false if the key has never been written.
                        DialerController.tinted.setValue(prefs.getBoolean("screen_on", false));
                        return;
                    } else {
                        KotlinHelpers.throwUninitialized("prefs");
                        throw null;
                    }
                } else {
                    KotlinHelpers.throwUninitialized("displayMetrics");
                    throw null;
                }
            } else {
                KotlinHelpers.throwUninitialized("displayMetrics");
                throw null;
            }
        } else {
            KotlinHelpers.throwUninitialized("displayMetrics");
            throw null;
        }
    }
}
