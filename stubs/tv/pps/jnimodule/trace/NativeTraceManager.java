// Stand-in for the native trace module.
package tv.pps.jnimodule.trace;

public class NativeTraceManager {
    private static final NativeTraceManager INSTANCE = new NativeTraceManager();

    public static NativeTraceManager getInstance() {
        return INSTANCE;
    }

    public void mark(String tag) {
    }

    public void setThreadTag(String tag) {
    }
}
