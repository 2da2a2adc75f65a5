/*
 * Wraps an HTTP entity so the bytes it writes pass through a ProgressOutputStream that reports to
 * the given listener.
 */
package android.debug;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

public class ProgressHttpEntity extends HttpEntityWrapper {

    private final ByteWriteListener listener;

    public ProgressHttpEntity(HttpEntity wrappedEntity, ByteWriteListener listener) {
        super(wrappedEntity);
        this.listener = listener;
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        OutputStream outputStream;
        HttpEntity entity = wrappedEntity;
        // An existing ProgressOutputStream is reused so no byte is counted twice; otherwise a
        // fresh wrapper starts counting from zero on every writeTo call.
        if (outstream instanceof ProgressOutputStream) {
            outputStream = outstream;
        } else {
            outputStream = new ProgressOutputStream(outstream, listener);
        }
        entity.writeTo(outputStream);
    }
}
