package com.android.iqiyi.sdk.common.toolbox;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

/**
 * Video file helpers of the album and upload screens.
 */
public class VideoUtils {

    /**
     * The file path of a video uri (file or media store content uri); null when unknown.
     */
    public static String getPath(Context context, ContentResolver resolver, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[] { "_data" }, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            // not a media store uri
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * {width, height} of the video at path; {0, 0} when it cannot be read.
     */
    public static int[] getWidthAndHeight(String path) {
        int[] size = new int[] { 0, 0 };
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            size[0] = width == null ? 0 : Integer.parseInt(width);
            size[1] = height == null ? 0 : Integer.parseInt(height);
        } catch (Exception e) {
            // unreadable file
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // ignore
            }
        }
        return size;
    }
}
