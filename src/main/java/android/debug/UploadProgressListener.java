/*
 * Turns cumulative bytes into a percent of the task's content length, so 512 of 2048 bytes gives
 * 25.
 */
package android.debug;

class UploadProgressListener implements ByteWriteListener {
    final UploadTask task;
    UploadProgressListener(UploadTask owner) {
        task = owner;
    }

    @Override
    public void onBytesWritten(long bytesWritten) {
        task.reportProgress((int) ((bytesWritten * 100) / task.totalBytes));
    }
}
