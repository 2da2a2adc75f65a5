package org.velreren.android.corejar.database;

public class DataBaseFactory {
}
