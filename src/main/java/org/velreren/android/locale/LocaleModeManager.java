package org.velreren.android.locale;

public class LocaleModeManager {
}
