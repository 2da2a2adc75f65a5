package org.velreren.android.corejar.pingback;

import java.io.Serializable;

public class PingbackSource implements Serializable {
}
