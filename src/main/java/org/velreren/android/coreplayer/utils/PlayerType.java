package org.velreren.android.coreplayer.utils;

public enum PlayerType {
}
