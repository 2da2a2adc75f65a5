// Stands in for the native local-server (EMS) JNI module of the player core; no library is loaded here.
package tv.pps.jnimodule.localserver;

public class EmsVodInterface {
	/** Cleared whenever a player library fails to load; the system player plays then. */
	public static boolean isLoadLibraryOK = true;
}
