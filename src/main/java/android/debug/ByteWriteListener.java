/*
 * Callback that receives the running total of bytes written during an upload.
 */
package android.debug;

public interface ByteWriteListener{
    void onBytesWritten(long total);
}
