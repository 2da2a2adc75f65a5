/*
 * The two outcomes a result callback can be given: success or failure.
 */
package org.teldetix.video.cardcache;

public enum CallbackType {
	SUCCESS, FAILED;
}
