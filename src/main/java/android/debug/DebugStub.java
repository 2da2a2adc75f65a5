/*
 * Empty package-private class with no fields or methods.
 */
package android.debug;

class DebugStub {
}
