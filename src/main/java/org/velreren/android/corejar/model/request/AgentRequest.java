package org.velreren.android.corejar.model.request;

public class AgentRequest {
}
