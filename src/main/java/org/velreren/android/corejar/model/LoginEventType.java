package org.velreren.android.corejar.model;

public enum LoginEventType {
	RELOGIN_WITH_COOKIE, LOGOUT, LOGIN_BY_AUTH_SILENT, LOGIN_BY_AUTH;
}
