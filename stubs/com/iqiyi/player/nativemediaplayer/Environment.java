// Stands in for the native player core's Java API (paths the core works in).
package com.iqiyi.player.nativemediaplayer;

public class Environment {
	public String config_path = "";
	public String ad_cache_path = "";
	public String log_path_file = "";
}
