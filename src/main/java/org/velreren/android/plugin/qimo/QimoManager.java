package org.velreren.android.plugin.qimo;

public class QimoManager {
}
