// Stands in for the native player core's Java API (one audio track of a movie).
package com.iqiyi.player.nativemediaplayer;

public class AudioTrackLanguage {
	public int lang;
	public int type;

	public AudioTrackLanguage() {
	}

	public AudioTrackLanguage(int lang, int type) {
		this.lang = lang;
		this.type = type;
	}

	@Override
	public String toString() {
		return "AudioTrackLanguage[lang=" + lang + ", type=" + type + "]";
	}
}
