package org.velreren.android.coreplayer.utils;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Accepts the per-core entries "cpu0", "cpu1", ... of /sys/devices/system/cpu.
 */
public class CpuFilter implements FileFilter {
	private static final Pattern CPU = Pattern.compile("cpu[0-9]+");

	@Override
	public boolean accept(File pathname) {
		return CPU.matcher(pathname.getName()).matches();
	}
}
