/*
 * Settings passed to InitilizeP2PModule; fields default to HCDN type, mobile platform, empty
 * strings and zero cache limits.
 */
package com.iqiyi.player.nativemediaplayer;

public class P2PEnvironment {
	public P2PType type = P2PType.P2PType_HCDN;
	public String p2p_kernel_path = "";
	public Platform platform = Platform.P_Mobile;
	public String device_id = "";
	public String platform_code = "";
	public int max_cache_size = 0;
	public long max_cache_file_size = 0;
	public String local_cache_path = "";
}
