package org.velreren.android.corejar.model;

public enum RouterEventType {
	GET_ROUTER_LIST, ADD_ROUTER_TASK;
}
