package org.teldetix.video.playcontrol;

import com.iqiyi.player.nativemediaplayer.MovieInitParams;

import java.util.HashMap;

/**
 * Keeps the movie parameters of each player key; the current one belongs to the player picked by
 * the last selectPlayer call.
 */
public class MovieInfoManager {
	private static MovieInfoManager instance;
	private final HashMap<Integer, MovieInitParams> movieInfos = new HashMap<Integer, MovieInitParams>();
	private int currentKey;

	public static synchronized MovieInfoManager getInstance() {
		if (instance == null) {
			instance = new MovieInfoManager();
		}
		return instance;
	}

	public void selectPlayer(int playerKey) {
		currentKey = playerKey;
	}

	public void removePlayer(int playerKey) {
		movieInfos.remove(playerKey);
	}

	public MovieInitParams getCurrentMovieInfo() {
		return movieInfos.get(currentKey);
	}

	public void setCurrentMovieInfo(MovieInitParams params) {
		movieInfos.put(currentKey, params);
	}
}
