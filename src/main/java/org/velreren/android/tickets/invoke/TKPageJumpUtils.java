package org.velreren.android.tickets.invoke;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.velreren.android.video.ui.phone.plugin.utils.PluginUtils;

/**
 * Opens pages of the movie tickets plugin: its entry activity gets a page URI (tickets://page/...)
 * with the page's ids and where it was opened from.
 */
public class TKPageJumpUtils {
    public static final String PLUGIN_PACKAGE = "org.velreren.android.tickets";
    private static final String INVOKE_ACTIVITY = PLUGIN_PACKAGE + ".activitys.TKInvokeActivity";

    private static Uri.Builder page(String name, String fromType, String fromSubType) {
        return new Uri.Builder().scheme("tickets").authority("page").appendPath(name)
                .appendQueryParameter("from_type", fromType == null ? "" : fromType)
                .appendQueryParameter("from_subtype", fromSubType == null ? "" : fromSubType);
    }

    private static void jump(Context context, Uri uri) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The explicit component targets the invoke activity inside the plugin package, and
        // plugin_id repeats the package name for the plugin dispatcher.
        intent.setComponent(new ComponentName(PLUGIN_PACKAGE, INVOKE_ACTIVITY));
        intent.putExtra("plugin_id", PLUGIN_PACKAGE);
        PluginUtils.dispatchPluginIntent(context, null, intent, null);
    }

    /** URI of the order list page. */
    public static String getjump2OrderTkUri() {
        return page("orders", "", "").build().toString();
    }

    /** tab 0 is the movie list. */
    public static void jump2MainTKUri(Context context, int tab, String fromType, String fromSubType) {
        // tab is appended after the source parameters; for example, tab 0 adds tab=0 to the main
        // page URI.
        jump(context, page("main", fromType, fromSubType).appendQueryParameter("tab", String.valueOf(tab)).build());
    }

    public static void jump2MovieDetailTKUri(Context context, String movieId, String cinemaId, String fromType,
            String fromSubType) {
        // A null movie id is sent as an empty movie_id value, while cinema_id is added only when
        // it is given.
        Uri.Builder b = page("movie", fromType, fromSubType).appendQueryParameter("movie_id", movieId == null ? "" : movieId);
        if (cinemaId != null) {
            b.appendQueryParameter("cinema_id", cinemaId);
        }
        jump(context, b.build());
    }

    public static void jump2CinemaListByMovieIdTKUri(Context context, String movieId, String fromType,
            String fromSubType) {
        jump(context, page("cinemas", fromType, fromSubType).appendQueryParameter("movie_id", movieId == null ? "" : movieId)
                .build());
    }

    public static void jump2CinemaDetailTKUri(Context context, String cinemaId, String movieId, String date,
            String fromType, String fromSubType) {
        // cinema_id and movie_id are always present, empty when null, while date is appended only
        // when it is not null.
        Uri.Builder b = page("cinema", fromType, fromSubType).appendQueryParameter("cinema_id", cinemaId == null ? "" : cinemaId)
                .appendQueryParameter("movie_id", movieId == null ? "" : movieId);
        if (date != null) {
            b.appendQueryParameter("date", date);
        }
        jump(context, b.build());
    }
}
