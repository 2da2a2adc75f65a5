/*
 * Plain holder for the values a caller fills in before a movie is opened. The constructor gives
 * every String field and the player type a default, so none of them starts null.
 */
package com.iqiyi.player.nativemediaplayer;

public class MovieInitParams {
	public PlayerType type;
	public String filename; 
	public String tvid; 
	public String vid; 
	public String album_id; 
	public boolean is_member;
	public long start_time;//-1表示记录历史播放的位置
	public String app_define;
	public int ad_state;//广告的播放情况
	public String channel_id;
	public boolean force_cdn;//每次获取push的cdn地址
	public String collection_id;
	public String sub_gen_id; 
	public String gen_id;
	public String baike_id; 
	public String ugc_id;
	public String ugc_upload_id;
	/**
	 * Not set in the constructor, so it starts at 0.
	 */
	public short user_type;  
	public String s_id;
	public int playback_scene;
	public boolean is_video_offline;
	public long current_video_timestamp;	//当前的播放时间（毫秒）
	public long last_video_timestamp;		//视频存储点的位置
	public String ad_addtional_json_data;	// for native ad
	public String pe;
	public String ce;
	public String de;
	public String vrs_params;
	public int video_source;

	/**
	 * Defaults are empty strings, no membership, ad_state 0 and force_cdn true, with -1 for both
	 * start_time and video_source.
	 */
	public MovieInitParams() {
		type = PlayerType.AT_IQIYI;
		filename = "";
		tvid = "";
		vid = "";
		album_id = "";
		is_member = false;
		start_time = -1;
		app_define = "";
		ad_state = 0;
		channel_id = "";
		force_cdn = true;
		collection_id = "";
		sub_gen_id = "";
		gen_id = "";
		baike_id = "";
		ugc_id = "";
		ugc_upload_id = "";
		s_id = "";
		playback_scene = 0;
		is_video_offline = false;
		current_video_timestamp = 0;
		last_video_timestamp = 0;
		ad_addtional_json_data = "";
		pe = "";
		ce = "";
		de = "";
		vrs_params = "";
		video_source = -1;
		
	}
}
