package org.velreren.android.coreplayer.library;

public class CrcChecker {
}
