/*
 * Marks a video as BaseLine or as thridPartnerVideo.
 */
package org.teldetix.video.constants;

public enum PartnerVideoType {
	BaseLine, thridPartnerVideo;
}
