package org.velreren.android.corejar.qimo;

public class QimoService {
}
