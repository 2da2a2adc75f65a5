// Stands in for the native player core's Java API (one audio track of a movie).
package com.iqiyi.player.nativemediaplayer;

public class AudioTrackLanguage {
	public enum AudioTrackType {
		Normal, Dolby
	}

	public int lang;
	public AudioTrackType type = AudioTrackType.Normal;

	public AudioTrackLanguage() {
	}

	public AudioTrackLanguage(int lang, AudioTrackType type) {
		this.lang = lang;
		this.type = type;
	}

	@Override
	public String toString() {
		return "AudioTrackLanguage[lang=" + lang + ", type=" + type + "]";
	}
}
