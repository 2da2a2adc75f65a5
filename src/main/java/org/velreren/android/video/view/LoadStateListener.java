package org.velreren.android.video.view;

public interface LoadStateListener {
    /**
     * Called with the load result and two state flags.
     * @param result
     * @param loaded
     * @param more
     */
    public void onLoadResult(LoadResult result, boolean loaded, boolean more);

}
