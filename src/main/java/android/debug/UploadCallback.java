/*
 * UI hooks for zipping and uploading: start, percent progress, zip done and upload success.
 */
package android.debug;

public interface UploadCallback {
    void onStart(int max, int progress);

    void onProgress(int progress);

    void onUploadSuccess();

    void onZipDone();
}
