// Stand-in for the crash reporting SDK.
package com.velreren.crashreporter;

public class CrashReporter {
}
