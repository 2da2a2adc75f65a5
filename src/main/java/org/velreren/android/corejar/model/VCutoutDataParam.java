package org.velreren.android.corejar.model;

/**
 * Request for a video cutout's data (command 4292).
 */
public class VCutoutDataParam {
}
