package org.velreren.android.corejar.pingback;

public class PingbackRequest {
}
