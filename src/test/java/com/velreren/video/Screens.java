package com.velreren.video;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * What a user sees on a screen in a test: the texts of its visible views, the first visible view of a
 * kind or with a text, and waiting for the app's requests to come back (HttpManager answers on the main
 * looper from its worker pool).
 */
public final class Screens {
    private Screens() {
    }

    /**
     * Runs the main looper until the app's pending requests have answered: at least 1.5 s, and on
     * a slow machine on until HttpManager has no request in flight (at most 15 s).
     */
    public static void settle() {
        for (int i = 0; i < 150 && (i < 15 || requestsInFlight()); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    }

    /** Runs the main looper until done holds (at most 15 s); whether it holds. */
    public static boolean waitUntil(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        ShadowLooper.idleMainLooper();
        return done.getAsBoolean();
    }

    private static boolean requestsInFlight() {
        try {
            java.lang.reflect.Field running = org.velreren.basecore.http.HttpManager.class.getDeclaredField("running");
            running.setAccessible(true);
            return !((java.util.Map<?, ?>) running.get(org.velreren.basecore.http.HttpManager.getInstance())).isEmpty();
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the visible text views in view and below it, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    public static <T extends View> T find(Activity activity, Class<T> kind) {
        return find(activity.getWindow().getDecorView(), kind, null);
    }

    public static View findText(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), TextView.class, text);
    }

    /** The first visible view of the kind in view and below it; with a text, the first that shows it. */
    public static <T extends View> T find(View view, Class<T> kind, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (kind.isInstance(view) && (text == null || text.equals(String.valueOf(((TextView) view).getText())))) {
            return kind.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), kind, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) texts.add(String.valueOf(((TextView) view).getText()));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
