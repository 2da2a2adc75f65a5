package org.velreren.android.corejar.thread.impl;

/**
 * Play record (rc) helpers.
 */
public class RcRecordTask {

	/**
	 * The address of the image's given size: "_width_height" goes before the file's extension,
	 * e.g. ".../v_1.jpg" with 220, 124 gives ".../v_1_220_124.jpg". An address without an
	 * extension gets the suffix at its end; an empty one is returned as it is.
	 */
	public static String appendSuffixToName(String url, String width, String height) {
		if (url == null || url.length() == 0) {
			return url;
		}
		String suffix = "_" + width + "_" + height;
		int slash = url.lastIndexOf('/');
		int dot = url.lastIndexOf('.');
		if (dot > slash) {
			return url.substring(0, dot) + suffix + url.substring(dot);
		}
		return url + suffix;
	}
}
