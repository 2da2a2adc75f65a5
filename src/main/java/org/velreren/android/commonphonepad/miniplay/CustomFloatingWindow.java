package org.velreren.android.commonphonepad.miniplay;

public class CustomFloatingWindow {
}
