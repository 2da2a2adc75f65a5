/*
 * Walks a chain of up to six shown screens. On each pass the loop builds the current activity with
 * the carried intent, runs the main looper, and prints and draws the screen. It then follows the
 * activity that was started, or taps the next named view and shows the screen again. The intent
 * first carries the parsed extras and is then replaced by each started intent. The loop ends at
 * the sixth screen, when nothing is started and no taps remain, or when the started class cannot
 * be loaded.
 */
package com.velreren.video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.fail;

/**
 * The README's start command: runs the launcher activity (or -Dstart.activity with -Dstart.extras=k=v,...)
 * under Robolectric, follows each activity it starts, prints every screen's visible text and writes
 * target/screen-N.png. A screen that waits for the user gets a tap on the views whose texts
 * -Dstart.tap names, in turn: a text, or the name of a string resource (default: the first-start
 * guide's button, card_guide_enter). Not part of the test run (no Test suffix); run with
 * -Dtest=StartScreen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {
    private static final String LAUNCHER = "com.velreren.video.WelcomeActivity";

    @Test
    public void start() throws Exception {
        // The app's servers are ".example" hosts: every request goes to this machine instead.
        if (System.getProperty("api.host") == null) {
            // Set only when absent, so a -Dapi.host given on the command line wins.
            System.setProperty("api.host", "http://localhost:8080");
        }
        String name = System.getProperty("start.activity", LAUNCHER);
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            // fail throws an AssertionError; the return is never reached but lets cls count as
            // assigned below.
            fail(name + " is not in the build yet (see the README's list of parts still out)");
            return;
        }
        // The user allows what the app asks for at start.
        Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // The services are registered before the first activity is built, so a bind during its
        // creation finds them.
        AppHost.bindOwnServices();
        Intent intent = new Intent();
        String extras = System.getProperty("start.extras", "");
        // An empty property splits to one empty pair whose indexOf is -1, and it is skipped; "=v"
        // gives eq 0 and is skipped too; "k=a=b" puts "a=b" under k, since only the first "="
        // splits.
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
        }
        // The taps are shared across all screens: each name is used once, in order, on whichever
        // screen it is tried.
        java.util.Deque<String> taps = new java.util.ArrayDeque<>(
                java.util.Arrays.asList(System.getProperty("start.tap", "card_guide_enter").split(",")));
        int screen = 0;
        // screen counts shown screens, not activities, so taps that stay on one activity also use
        // up the six.
        while (screen < 6 && cls != null) {
            intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), cls);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Runs tasks posted up to five seconds ahead before the screen is read.
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            show(activity, ++screen);
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            // Taps are tried only while the activity has started nothing; a name with no visible
            // view is dropped by continue, and the next one is tried.
            while (next == null && !taps.isEmpty() && screen < 6) {
                View target = find(activity.getWindow().getDecorView(), taps.poll());
                if (target == null) {
                    continue;
                }
                target.performClick();
                ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
                next = Shadows.shadowOf(activity).getNextStartedActivity();
                // A tap that starts nothing shows the same activity again under a new screen
                // number; one that starts something ends this loop so that activity is followed.
                if (next == null) {
                    show(activity, ++screen);
                }
            }
            // Cleared first, so a missing or unloadable next activity ends the outer loop.
            cls = null;
            if (next != null && next.getComponent() != null) {
                try {
                    cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    // The started intent replaces the carried one, so its extras, not
                    // start.extras, reach the next activity; setClass sets its class again at the
                    // top of the loop.
                    intent = next;
                } catch (ClassNotFoundException e) {
                    System.out.println("starts " + next.getComponent().getClassName() + ", which is not in the build");
                }
            }
        }
    }

    private static void show(Activity activity, int screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A view tree that was never laid out has width 0, which Bitmap.createBitmap rejects, so
        // it is laid out at 480 by 800.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
        }
        System.out.println("=== screen " + screen + ": " + activity.getClass().getName());
        for (String text : Screens.texts(root)) {
            if (!text.isEmpty()) System.out.println(text);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Named by screen number, so a rerun overwrites earlier pictures; FileOutputStream throws
        // if the target directory does not exist.
        File png = new File("target/screen-" + screen + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== picture: " + png.getPath());
    }

    private static View find(View view, String text) {
        // A name that is a string resource in the app's package is replaced by that resource's
        // text; getIdentifier returns 0 otherwise, and the name is then matched as literal text.
        int res = view.getResources().getIdentifier(text, "string", view.getContext().getPackageName());
        if (res != 0) {
            text = view.getResources().getString(res);
        }
        return Screens.find(view, TextView.class, text);
    }
}
