/*
 * Callback that ZipTask implements to receive the size of each chunk read while zipping.
 */
package android.debug;

interface ByteReadListener {
    void onBytesRead(long total);
}
