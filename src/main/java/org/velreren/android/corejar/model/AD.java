/*
 * Plain data holder for one ad entry: public fields that other code fills and reads directly, plus
 * integer category and tab constants. The constructor resets a subset of fields to zero or null
 * and sets game_id to an empty string. That makes game_id the only String field that starts
 * non-null.
 */
package org.velreren.android.corejar.model;

/**
 *  普通视频广告的一些配置信息;
 */
public class AD {

	/**
	 * The constants run consecutively from 0x1000 to 0x100A, eleven ids in all, so a new id must
	 * not reuse a value in that range.
	 */
	public static final int PLAYER_TAB_CUPID_AD = 0x1000;
	public static final int PLAYER_TAB_CATEGORY_CUPID_AD = 0x1001;
	public static final int PLAYER_TAB_CATEGORY_MOIVE_TICKETS = 0x1002;
	public static final int PLAYER_TAB_CATEGORY_READ = 0x1003;
	public static final int PLAYER_TAB_CATEGORY_ISHOW = 0x1004;
	public static final int PLAYER_TAB_CATEGORY_BAINNER_AD = 0x1005;
	/**
	 * This constant's name contains a full-width underscore character before AD, so any reference
	 * must use that exact character.
	 */
	public static final int PLAYER_CATEGORY_PRE_OR_MID＿AD = 0x1006;
	public static final int PLAYER_CATEGORY_PAUSE_AD = 0x1007;
	public static final int PLAYER_CATEGORY_CORNER_AD = 0x1008;
    public static final int PLAYER_CATEGORY_VIEW_POINT_AD = 0x1009;
    public static final int PLAYER_TAB_CUPID_AD_DEFAULT_SLOT_ID = 0x100A;

	public String ad_desc;
	public String banner_pic;
	public int ad_id;
	public String recomType;
	public String subject_id;
	public String subject_title;
	
	public String list_logo;//列表页icon
	public String page_id;//列表页id
	public int from_type;//列表页所属大类型
	public int from_subtype;//列表页所属小类型
	public String readPoster;// 小说海报
	public String readAuthor;// 小说作者
	public String readCategory;
	public String readPromotion;
	public String readQipuid;
	public String b_icon;//扫一扫let-go使用
	public String t_icon;//扫一扫底图，转专用
	public String md5;	 //扫一扫查重
	public String iShowTitle;//iShow头
	public String iShowDescription;//iShow简介
	public String iShowIcon;//iShow icon
	public String readName;// 小说名称
	public int t_icon_only;//扫一扫，转云图
	
	public int is_qiyi;  //0是cupid广告，1是非cupid广告，2是非认领类型广告
	public String game_id;//游戏id
	public int open_type;//游戏大厅弹窗广告自动关闭
	
	public  String ad_name;
	public  String ad_link;
	public  String ad_link_type;
	public String tunnel;
	public int page_number;
	public String app_details;
	public String app_dp;
	public int app_type;
	public String pack_name;
	public String pack_version;
	public AdJsonContainer ad_json;
	public String _id;
	public long uptime;
	public int tv_id;
	public int album_id;
	public int slotid;
	public int scolumn_id;//极速版，某频道信息，ishow使用
	/**
	 * Both type and partner_id start at 0 through their initializers, before the constructor body
	 * runs.
	 */
	public int type = 0;
	//原生开关变量
	public int partner_id = 0;
	public int adCategory;
	
	/** 体育频道广告 */
	public String popup_pic;//弹窗图片
	public int adimg_w;//图片宽度
	public int adimg_h;//图片高度

	/**
	 * The constructor's explicit zeros and nulls match Java's field defaults; the only assignment
	 * that changes a starting value is game_id = "".
	 */
	public AD() {
		is_qiyi = 0;
		open_type = 0;
		ad_name = null;
		ad_desc = null;
		ad_link = null;
		ad_link_type = null;
		app_details = null;
		app_dp = null;
		list_logo = null;
		banner_pic = null;
		pack_name = null;
		pack_version = null;
		uptime = 0L;
		slotid = 0;
		page_number = 0;
		game_id = "";
	}
}
