package org.velreren.android.corejar.model;

public enum CardJumpEventType {
	OPEN_SECOND_PAGE, MINI_PLAYER_TOUCH, INVOKE_PLUGIN, GET_PLUGIN_INFO;
}
