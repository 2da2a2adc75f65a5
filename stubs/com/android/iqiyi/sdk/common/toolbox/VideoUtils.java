// Stand-in for the video helpers of the client SDK's common toolbox (not served by any registry).
package com.android.iqiyi.sdk.common.toolbox;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

public class VideoUtils {

    /**
     * Width and height of a local video file; {0, 0} when it cannot be read.
     */
    public static int[] getWidthAndHeight(String path) {
        int[] result = new int[] { 0, 0 };
        if (path == null) {
            return result;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String w = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String h = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            result[0] = w == null ? 0 : Integer.parseInt(w);
            result[1] = h == null ? 0 : Integer.parseInt(h);
        } catch (Exception e) {
            // unreadable file: {0, 0}
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // ignore
            }
        }
        return result;
    }

    /**
     * File path of a video content or file Uri; null when it has none.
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
            cursor = resolver.query(uri, new String[] { MediaStore.Video.Media.DATA }, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
