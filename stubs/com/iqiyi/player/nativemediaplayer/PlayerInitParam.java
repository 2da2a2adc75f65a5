// Stands in for the native player core's Java API (parameters for initialising the core).
package com.iqiyi.player.nativemediaplayer;

public class PlayerInitParam {
	public String module_path_json = "";
	public String ad_cache_path = "";
	public String config_path = "";
	public String log_path_file = "";
	public Platform platform = Platform.P_Mobile;
	public String platform_code = "";
	public boolean print_in_console = false;
}
