/*
 * Runs the app under Robolectric the way a launcher would. It asks the package manager for the
 * launch intent, builds that activity class through create, start and resume with setup, and
 * drains the main looper so that posted dialogs and webview loads run. It then prints the activity
 * and application, the title and message of the latest alert dialog if one is showing, and the URL
 * last loaded into the view with id webview. It asserts nothing, so it passes unless startup
 * throws.
 */
package com.ralvenor.huanling;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Not a test: the start (`mvn -B -q test -Dtest=AppStart`). Launches the manifest's launcher
 * activity in the real MyApplication and prints what the screen holds.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("STARTED " + activity + " in " + RuntimeEnvironment.getApplication());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("DIALOG " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
        }
        System.out.println("GAME WEBVIEW LOADED " + shadowOf((android.webkit.WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
