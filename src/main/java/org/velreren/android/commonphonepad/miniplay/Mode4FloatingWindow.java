package org.velreren.android.commonphonepad.miniplay;

public class Mode4FloatingWindow {
}
