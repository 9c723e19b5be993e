/*
 * Manual launcher run as a JUnit test. It starts the local translation server and points
 * AppConstant's two service addresses at it. It then builds the named activity through Robolectric
 * with a launcher intent and walks the visible view tree, printing each non-empty text. Finally it
 * stops the server.
 */
package com.brirotra.koreandictionary;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import translationstub.TranslationServer;

/**
 * The app's start under Robolectric, outside the test run: mvn test -Dtest=LaunchApp
 * -Dactivity=NAME opens the launcher activity NAME (MainActivity when none is named) with the
 * translation services pointed at the stand-in server, and prints the texts that its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        TranslationServer server = new TranslationServer();
        AppConstant.googleTranslateUrl = server.address() + "/translate_a/t";
        AppConstant.myMemoryUrl = server.address() + "/api/get";
        // The name is resolved in this class's package, so -Dactivity=DetailActivity means
        // com.brirotra.koreandictionary.DetailActivity. A class that is not an Activity fails in
        // asSubclass.
        String name = getClass().getPackage().getName() + "." + System.getProperty("activity", "MainActivity");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), name);
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launcher).setup().get();
        print(activity.getWindow().getDecorView());
        server.stop();
    }

    private static void print(View view) {
        // A hidden view hides its whole subtree, so the walk stops at invisible and gone views.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
