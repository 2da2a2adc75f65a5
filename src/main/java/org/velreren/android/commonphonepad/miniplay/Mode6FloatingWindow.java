package org.velreren.android.commonphonepad.miniplay;

public class Mode6FloatingWindow {
}
