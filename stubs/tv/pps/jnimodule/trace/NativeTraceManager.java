// Stand-in for the native trace module.
package tv.pps.jnimodule.trace;

public class NativeTraceManager {
}
