/*
 * Output stream filter that counts the bytes passing through and reports the running total to a
 * listener after every write.
 */
package android.debug;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ProgressOutputStream extends FilterOutputStream {

    private final ByteWriteListener listener;
    private long bytesWritten;

    ProgressOutputStream(OutputStream out, ByteWriteListener listener) {
        super(out);
        this.listener = listener;
        bytesWritten = 0;
    }

    @Override
    public void write(int oneByte) throws IOException {
        out.write(oneByte);
        bytesWritten++;
        listener.onBytesWritten(bytesWritten);
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        out.write(buffer, offset, length);
        bytesWritten += length;
        listener.onBytesWritten(bytesWritten);
    }
}
