/*
 * Receives an event id together with an untyped payload object.
 */
package org.velreren.android.plugin.qimo;

public interface QimoCallback 
{
	void onEvent(int eventId, Object obj);
}
