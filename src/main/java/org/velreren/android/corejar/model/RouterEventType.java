package org.velreren.android.corejar.model;

/**
 * The kinds of router plugin requests the player sends to its agent.
 */
public enum RouterEventType {
	ADD_ROUTER_TASK, GET_ROUTER_LIST
}
