package org.velreren.android.corejar.model;

/**
 * Binding of a video cutout (command 4304).
 */
public class VCutoutBindingParam {
}
