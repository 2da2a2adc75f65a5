package org.velreren.android.corejar.model;

/**
 * Check of a video cutout binding (command 4297).
 */
public class VCutoutBindingCheckParam {
}
