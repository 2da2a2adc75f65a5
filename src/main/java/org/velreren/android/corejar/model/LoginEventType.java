package org.velreren.android.corejar.model;

/**
 * The kinds of login requests the player sends to its agent.
 */
public enum LoginEventType {
	LOGIN_BY_AUTH, LOGIN_BY_AUTH_SILENT, LOGOUT, RELOGIN_WITH_COOKIE
}
