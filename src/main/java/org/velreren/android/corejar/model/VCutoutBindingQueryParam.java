package org.velreren.android.corejar.model;

/**
 * Query of a video cutout binding (command 4298).
 */
public class VCutoutBindingQueryParam {
}
