/*
 * The kind an AdRequest carries; DEFAULT is its only constant.
 */
package org.velreren.android.corejar.model;

public enum AdType {
	DEFAULT;
}
