package org.velreren.android.corejar.model;

/**
 * Whether video cutouts are enabled (command 4305).
 */
public class VCutoutEnabledParam {
}
