/*
 * Accepts a file only when its whole name is "cpu" followed by one or more digits, so "cpu0"
 * passes while "cpufreq" and "cpuidle" do not.
 */
package com.iqiyi.video.download.util;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * 只接受 /sys/devices/system/cpu/ 下的 cpu0、cpu1... 目录
 */
final class CpuDirFilter implements FileFilter {

    private static final Pattern CPU_PATTERN = Pattern.compile("cpu[0-9]+");

    @Override
    public boolean accept(File pathname) {
        return CPU_PATTERN.matcher(pathname.getName()).matches();
    }
}
