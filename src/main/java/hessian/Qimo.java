/*
 * Holds a cast request as plain fields. The album and tv ids are fixed when the Builder builds it.
 * Every other field starts at null or 0 and is set afterwards through its setter.
 */
package hessian;

import java.io.Serializable;

/**
 * What is sent to a casting device to play: the video and where to start.
 */
public class Qimo implements Serializable {
	/**
	 * Fixed so that Java serialization's version check keeps passing between builds whose fields
	 * stay the same.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * These two ids have getters but no setters; the constructor is the only place that sets them.
	 */
	private String album_id;
	private String tv_id;
	private String videoName;
	private String pListId;
	private String channel_id;
	private String program_id;
	/**
	 * The int fields stay 0 until their setters are called, so 0 also means "not set".
	 */
	private int resolution;
	private int boss;
	private int ctype;
	private int seekTime;
	private int fromSource;

	/**
	 * Private so that new objects come only through Builder.
	 */
	private Qimo(String albumId, String tvId) {
		this.album_id = albumId;
		this.tv_id = tvId;
	}

	public static class Builder {
		private final String albumId;
		private final String tvId;

		public Builder(String albumId, String tvId) {
			this.albumId = albumId;
			this.tvId = tvId;
		}

		/**
		 * Each call makes a fresh Qimo carrying only the two ids; the optional fields must be set
		 * on the result, since the builder has no place for them.
		 */
		public Qimo build() {
			return new Qimo(albumId, tvId);
		}
	}

	public String getAlbum_id() {
		return album_id;
	}

	public String getTv_id() {
		return tv_id;
	}

	public String getVideoName() {
		return videoName;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	public String getpListId() {
		return pListId;
	}

	public void setpListId(String pListId) {
		this.pListId = pListId;
	}

	public String getChannel_id() {
		return channel_id;
	}

	public void setChannel_id(String channel_id) {
		this.channel_id = channel_id;
	}

	public String getProgram_id() {
		return program_id;
	}

	public void setProgram_id(String program_id) {
		this.program_id = program_id;
	}

	public int getResolution() {
		return resolution;
	}

	public void setResolution(int resolution) {
		this.resolution = resolution;
	}

	public int getBoss() {
		return boss;
	}

	public void setBoss(int boss) {
		this.boss = boss;
	}

	public int getCtype() {
		return ctype;
	}

	public void setCtype(int ctype) {
		this.ctype = ctype;
	}

	public int getSeekTime() {
		return seekTime;
	}

	public void setSeekTime(int seekTime) {
		this.seekTime = seekTime;
	}

	public int getFromSource() {
		return fromSource;
	}

	public void setFromSource(int fromSource) {
		this.fromSource = fromSource;
	}
}
