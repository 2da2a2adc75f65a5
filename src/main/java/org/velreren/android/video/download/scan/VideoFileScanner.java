/*
 * Video-specific filter for FileScanner. It skips special and excluded directories, keeps files
 * with a listed video extension, and turns each kept file into a LocalVideo. Videos under 1 MiB
 * are dropped unless their path contains the fourth exclude string.
 */
package org.velreren.android.video.download.scan;

import java.io.File;
import java.util.Locale;

/**
 * 本地视频文件扫描过滤器
 */

public class VideoFileScanner extends FileScanner {

    private static final String[] VIDEO_EXTENSIONS = { "mov", "mp4", "mpeg", "mpe", "mpg", "3gp", "wmv", "asf", "rm",
            "rmvb", "vob", "f4v", "pfv", "qsv", "flv", "mkv", "avi" };

    /**
     * 前三个为不扫描的路径目录，第四个目录下小于1M的视频文件也不过滤
     */
    private String excludeDir1, excludeDir2, excludeDir3, excludeDir4;

	public VideoFileScanner(String excludeDir1, String excludeDir2, String excludeDir3, String excludeDir4) {
		super();
		this.excludeDir1 = excludeDir1;
		this.excludeDir2 = excludeDir2;
		this.excludeDir3 = excludeDir3;
		this.excludeDir4 = excludeDir4;
	}

	/**
	 * 获取文件扩展名
	 */
	private static String getFileExtension(File file) {
		if (file != null && file.exists()) {
			String name = file.getName();
			int index = name.lastIndexOf('.');
			// Requiring index > 0 means a name like ".mp4" has no extension, and the upper bound
			// rejects a trailing dot. Both cases return null, which matches no listed extension.
			if (index > 0 && index < name.length() - 1) {
				Locale locale = Locale.getDefault();
				return name.substring(index + 1).toLowerCase(locale);
			}
		}
		return null;
	}

	@Override
	public boolean accept(File dir) {
		String name = dir.getName();
		String filePath = dir.getAbsolutePath();
		// A true result means skip. The three exclusions are substring matches on the absolute
		// path, so directories anywhere beneath them are skipped as well.
		return ".".equalsIgnoreCase(name) || "..".equalsIgnoreCase(name)
				|| "lost+found".equalsIgnoreCase(name)
				|| filePath.contains(excludeDir1)
				|| filePath.contains(excludeDir2)
				|| filePath.contains(excludeDir3);
	}

	@Override
	public boolean isIgnored(File file) {
		String extension = getFileExtension(file);
		// Example: "Clip.MP4" of 500 KB is ignored unless its path contains excludeDir4, the same
		// file at 2 MB is kept, and "notes.txt" is always ignored.
		for (String videoExt : VIDEO_EXTENSIONS) {
			if (videoExt.equalsIgnoreCase(extension)) {
				// 小于1M 且不在第四个目录下的过滤掉
				if (file.length() < 1048576) { // 1M
					String path = file.getAbsolutePath();
					return !path.contains(excludeDir4);
				} else {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public LocalVideo parse(File file) {
		return buildLocalVideo(file);
    }
	
    public LocalVideo buildLocalVideo(File file) {
        LocalVideo video = null;
        // Returns null for directories, for missing or unreadable files, and for empty files.
        if (file.isDirectory() || !file.exists() || !file.canRead() || file.length() <= 0) {
            return video;
        }

        video = new LocalVideo();
        video.setName(file.getName());
        video.setSize(file.length());
        video.setAbsPath(file.getAbsolutePath());
        video.setLastModified(file.lastModified());

        String parentPath = file.getParent();
        if (parentPath == null) {
            video.setDirPath("/");
            video.setDirName("/");
            return video;
        }
        video.setDirPath(parentPath);

        int lio = parentPath.lastIndexOf("/");
        // Example: the parent "/sdcard/Movies" gives the directory name "Movies". A parent like
        // "/sdcard" has its only slash at index 0, so dirName stays unset.
        if (lio > 0 && lio < parentPath.length() - 1) {
            video.setDirName(parentPath.substring(lio + 1));
        }
        return video;
    }
}
