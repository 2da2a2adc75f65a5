// Stand-in for the crash reporting SDK's native crash handler.
package com.velreren.crashreporter;

public class NativeCrashHandler {
}
