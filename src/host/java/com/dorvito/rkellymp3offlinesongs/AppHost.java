/*
 * Drives the app end to end on Robolectric's simulated device and checks nothing. It can first
 * remove the network and rerun the application's startup, then registers Picasso's provider and
 * waits for background loads. It builds the splash, clicks its start button and builds
 * MainActivity from the intent the splash recorded. After each screen it prints the visible text
 * of the view tree, indented by depth. settle must follow every step that starts AsyncTasks, or
 * the printed lists may still be empty.
 */
package com.dorvito.rkellymp3offlinesongs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvito.rkellymp3offlinesongs.utils.MyApps;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's host, not a test: Robolectric stands in for the device. It creates the app from its
 * manifest, starts the splash, taps Start and prints what each screen shows. -Dnetwork=off starts
 * the app with no network.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void run() throws Exception {
        MyApps app = (MyApps) RuntimeEnvironment.getApplication();
        if ("off".equals(System.getProperty("network"))) {
            // With no active network info, any later connectivity check sees no connection.
            // onCreate is called again because the application already started once with the
            // network present, so its startup state must be worked out anew.
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            app.onCreate();
        }
        // Robolectric does not start content providers by itself; registering this one gives
        // Picasso.get() a context for the screens' image loads.
        Robolectric.setupContentProvider(PicassoProvider.class);
        settle();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print("Splash", splash.getWindow().getDecorView());
        splash.findViewById(R.id.start_btn).performClick();
        // Clicking only records the next intent on the splash's shadow; building MainActivity from
        // that intent gives it the extras a real launch would carry.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        settle();
        print("Main: " + main.getTitle(), main.getWindow().getDecorView());
    }

    /** Lets the app's AsyncTasks (run one after another) and the main thread finish. */
    static void settle() throws Exception {
        // An empty task queued behind the app's tasks, which run one at a time, so get() returns
        // only after all earlier tasks have finished; the looper idle then runs their main-thread
        // results.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                return null;
            }
        }.execute().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void print(String screen, View root) {
        System.out.println("== " + screen);
        print(root, "  ");
    }

    static void print(View view, String indent) {
        // A hidden or gone view is skipped with its whole subtree, so only what a user could see
        // is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
