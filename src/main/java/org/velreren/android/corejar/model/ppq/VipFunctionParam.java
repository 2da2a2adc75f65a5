package org.velreren.android.corejar.model.ppq;

/**
 * Check of a VIP function (player command 4313).
 */
public class VipFunctionParam {
}
