/*
 * Holds one public static map that callers assign and read.
 */
package org.velreren.android.corejar.common;

import java.util.Map;

/**
 * 广告过滤：包名在表中的应用广告不展示。表为空（或未设置）时不过滤
 */
public class PackageFilter {
	public static Map<String, Object> filteredPackages;
}
