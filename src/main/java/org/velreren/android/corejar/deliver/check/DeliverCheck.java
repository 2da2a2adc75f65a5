package org.velreren.android.corejar.deliver.check;

public class DeliverCheck {
}
