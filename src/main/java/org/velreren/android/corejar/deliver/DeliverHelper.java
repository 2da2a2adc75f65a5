package org.velreren.android.corejar.deliver;

public class DeliverHelper {
}
