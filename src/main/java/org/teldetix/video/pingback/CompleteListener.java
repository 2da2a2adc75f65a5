/*
 * One-method callback interface whose onComplete takes no arguments and returns nothing.
 */
package org.teldetix.video.pingback;

public interface CompleteListener {
	public void onComplete();
}
