/*
 * A serializable record made of public fields that callers fill in directly or build from one
 * database row with cursor2_A. cursor2_A walks the cursor's column names and copies each
 * recognised column into the field of the same name, converting through StringUtils with a
 * fallback value given at each step. Fields whose column is absent keep their declared initial
 * values, so the initialisers below also serve as the defaults for database-built instances.
 * toString produces a long dump of many fields only while Logger.isDebug() is true. A private
 * isCheckRC flag, true by default, is reached only through its getter and setter, and
 * isQiyiProduce reads qiyi_produce as a flag that is set only when it equals "1".
 */
package hessian;

import android.database.Cursor;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.BuyInfo;
import org.velreren.android.corejar.model.PlayerTabInfo;
import org.velreren.basecore.utils.StringUtils;

/**
 * Implements Serializable, so every field type held here must also be serializable at the point an
 * instance is written out, including the list, map and model objects further down.
 */
public class _A implements Serializable{
	/**
	 * Fixed serial version; changing it stops previously serialized instances from being read back
	 * into this class.
	 */
	private static final long serialVersionUID = -6523946869933190818L;
	public int _pid;
	/**
	 * Starts at -1, and cursor2_A also uses -1 as the fallback for this column, so an unreadable
	 * value and a missing column both give -1.
	 */
	public int _cid = -1;  //频道id
	public String type;
	public String uptime;
	public String first_letter;
	public String first_issue_time;
	public String region;
	public String age;
	public String clm;
	public String size;
	public String uper_name;
	public String uper_id;
	public String songname;
	public String subtitle;
	public String publishtime;
	public String show_time;
	public String _img;
	public String _t;
	/**
	 * Starts at -1, but when the cursor has a _vt column whose text does not convert, cursor2_A
	 * stores 0, so the two paths can leave different values.
	 */
	public int _vt=-1;
	
	public String _sc;
	public String _dn;
	public String _da;
	public String _ma;
	public String tag;
	public String _ct;
	public String _cname;
	public String _as;
	public String k_word;
	/**
	 * These counters start at -1 when built directly; cursor2_A passes 0 as their fallback when
	 * the column is present.
	 */
	public int _pc=-1;
	public int _dl=-1;
	public int t_pc=-1;
	public int solo=-1;
	/**
	 * Starts at 0; cursor2_A reads this column with getInt and passes 0 as the fallback too.
	 */
	public int _tvs=0;
	public int _tvct;
	public String a_pro;
	public String year;
	public String cn_year;
	public String qiyi_year;
	public String fst_time;
	public String fst_time2;
	public String desc;
	public String createTime;
	/**
	 * Starts at -1 like the counters above; cursor2_A passes 0 as the fallback for _ip, is_h and
	 * is_n.
	 */
	public int _ip=-1;
	public int is_h=-1;
	public int is_n=-1;

	/**
	 * Never read by cursor2_A, so database-built instances always keep this -1.
	 */
	public int is_n2=-1;
	/**
	 * p_s, p_av and m_av start at -1 but cursor2_A reads them with getInt and passes 0 as the
	 * fallback.
	 */
	public int p_s=-1;
	public int p_av=-1;
	public int m_av=-1;
	public String tvfcs;
	public String album_id;
	public int _blk;
	/**
	 * Never filled by cursor2_A; stays null unless a caller assigns it.
	 */
	public List<String> cmt;
	/**
	 * Printed by toString through the map's own toString; cursor2_A does not fill it.
	 */
	public Map<String, Object> tv;
	public String tv_pro;
	public String tv_ss;
	public String tv_pha;
	public String sns_score;
	public int is_zb;
	public String need_juhe;
	public String outer_h5_url;
    public int auth; //鉴权
    public int auth_error;
	public int wt_count=-1;
	public long _onl; //在线直播在线人数
	
	/**
	 * Initialised to an empty string, so it is non-null until a caller assigns null; cursor2_A
	 * does not touch it.
	 */
	public String plist_id="";  //父类ID
	/**
	 * Starts as an empty string, but cursor2_A passes "0" as the fallback when the column is
	 * present.
	 */
	public String ctype="";

	public String vv;
	public String h1_img;
	public String h2_img;
	public String v2_img;
	public String v3_img;
	public String z_img;
	public String f_p;
	public String f_t;
	public String f_d;
	public String role_p;
	public String role_desc;
	public String role_title;
	public String role_icourl;
	public String source;
	public String role_tvid;
	
	/**
	 * up2 and down2 start as empty strings and are not read from the cursor.
	 */
	public String up2="";
	public String down2="";
	public String upcl;
	public String qt_id;
	public String upderid="";
	public String upder_name;
	public int upder_num_play;
	public String url_skip_status;
	public String upder_head;
	
	public String start_time_str;
	/**
	 * Preview fields start at zero or empty and are never set by cursor2_A.
	 */
	public int prv=0;
	public int previewType=0;
	public int previewTime=0;
	public String previewEpisodes="";
	
	public int plt_episode=0;
	
	public int sub_status;
	public String qiyi_produce;//是否是奇艺制造
	
	public String role_p_s;
	public String role_desc_s;
	public String role_title_s;
	public String role_icourl_s;
	public String source_s;
	public String role_tvid_s;
	public String f_p_s;
	public String f_t_s;
	public String f_d_s;
	/**
	 * Read by cursor2_A with a plain getInt and no StringUtils conversion or fallback.
	 */
	public int f_pos;
	
	public List<PlayerTabInfo> playerTabInfoList;
	
	public String site_name; 
	
	//直播收费
	public int tvch_id;
	public String tvch_name;

	public int dolby_try_time;
	public boolean isDolbyTry;
	
	/**
	 * Starts at 1, yet cursor2_A passes 0 as the fallback for this column, while cupid_app_tab
	 * keeps 1 on both paths.
	 */
	public int cupid_app_on=1;
	public int cupid_app_tab=1;
	
	public String special_id;
	public String docid;

	/**
	 * Both start at 0, and cursor2_A converts their text with 0 as the fallback, so both paths
	 * agree.
	 */
	public int down=0;
	public int up=0;

	public String tv_id="";
	
	public String weburl;
	public String film_ency_url;
	public String cls_list;
	public String entity_id;
	public String event;
	public String site_id;
	public String site_icon="";
	
	//用于下载
	public String _id;
	public String vedio_url;//下载地址
	public String fileid;//文件id
	public String load_img;
	
	public String cpt_l;
	public String cpt_r;
	
	public String ts="";
	public String tsh="";
	public String ext_t;
	/**
	 * Starts at 2 and is neither read from the cursor nor printed by toString.
	 */
	public int core_type=2;
	
	/**
	 * The only private field; it defaults to true, is not printed by toString, and changes only
	 * through setCheckRC.
	 */
	private boolean isCheckRC = true;
	
	//代表直播状态
	public int play_status;
	
	public int fromType=0;
	
	public int live_center;
	public int isfirstshow=-1;
	
	/**
	 * Not filled by cursor2_A; stays null unless set elsewhere.
	 */
	public _T mT;
	
	/**
	 * Holds the raw text from the buy_info column, copied without a fallback, so it may be null
	 * after cursor2_A.
	 */
	public String buy_info;
	
	/**
	 * Not derived from buy_info anywhere in this class; it stays null until a caller assigns it.
	 */
	public BuyInfo mBuyInfo;

	public int vv_m;
	public int vv_p;
	public String vv_f;

	/**
	 * Both times are longs; toString prints them but cursor2_A never reads them.
	 */
	public long live_start_time;
	public long live_stop_time;

	public String open_type="";
	
	public String p2pargs="";
	public String p2p_pa="";
	public int p2p_pa2=0;
	public int open_p2p=0;
	public int open_p2p_down=0;
	
	public int pps_p2p=0;
    public int pps_p2p_down=0;
    public String black_list;
    public String white_list;
    
  	public int dx;
  	public boolean isDubi;
  	public String dx_value;
  	public String vv2;
  	
  	public String pps_sc;
  	public int pps_ct;

    public int logo;
    public String pingbackData;
    
    /**
     * Printed by toString through the list's own toString, which in turn calls toString on each
     * element.
     */
    public List<_P> programs;
    
    public int is_ad;
    public int is_pps;
    public String ad;
    public String ad_imgh;
    public String ad_imgv;
    public String ad_title;
    
    public int is_k;
    
    /**
     * Uses a StringBuffer rather than string concatenation because the output chains well over a
     * hundred appends, including fields declared after this method.
     */
    @Override
	public String toString() {
		// The full dump is built only in debug mode, so release logging does no formatting work
		// and shows nothing.
		if(Logger.isDebug()){
			// Null fields append as "null", and int or long fields append as their decimal value,
			// so nothing here throws on unset fields.
			return new StringBuffer().append("_A <")
			.append("_id:").append(_id)
			.append(", qiyi_produce:").append(qiyi_produce)
			.append(", uptime:").append(uptime)
			.append(", size:").append(size)
			.append(", uper_name:").append(uper_name)
			.append(", uper_id:").append(uper_id)
			.append(", v2_img:").append(v2_img)
			.append(", v3_img:").append(v3_img)
			.append(", _cid:").append(_cid)
			.append(", open_p2p:").append(open_p2p)
			
			.append(", open_p2p_down:").append(open_p2p_down)
			.append(", pps_p2p:").append(pps_p2p)
			.append(", pps_p2p_down:").append(pps_p2p_down)
			.append(", vt:").append(_vt)
			.append(", up:").append(up)
			.append(", down:").append(down)
			.append(", _ip:").append(_ip)
			.append(", _tvs:").append(_tvs)
			.append(", _pc:").append(_pc)
			.append(", _dl:").append(_dl)
			.append(", t_pc:").append(t_pc)
			.append(", is_h:").append(is_h)
			.append(", is_n:").append(is_n)
			.append(", is_n2:").append(is_n2)
			.append(", songname:").append(songname)
			.append(", p_s:").append(p_s)
			
			.append(", tvfcs:").append(tvfcs)
			.append(", _t:").append(_t)
			.append(", _img:").append(_img)
			.append(", _sc:").append(_sc)
			.append(", tag:").append(tag)
			.append(", _dn:").append(_dn)
			.append(", _da:").append(_da)
			.append(", _ma:").append(_ma)
			.append(", _as:").append(_as)
			.append(", _ct:").append(_ct)
			.append(", year:").append(year)
			.append(", desc:").append(desc)
			
			.append(", clm:").append(clm)
			.append(", cn_year:").append(cn_year)
			.append(", qiyi_year:").append(qiyi_year)
			.append(", fst_time:").append(fst_time)
			.append(", a_pro:").append(a_pro)
			.append(", tv_pro:").append(tv_pro)
			.append(", tv_ss:").append(tv_ss)
			.append(", tv_pha:").append(tv_pha)
			.append(", tv:").append(tv)
			.append(", p_av:").append(p_av)
			.append(", m_av:").append(m_av)
			.append(", ad:").append(ad)
			.append(", f_p:").append(f_p)
			.append(", f_t:").append(f_t)
			.append(", f_d:").append(f_d)
			.append(", role_p:").append(role_p)
			.append(", role_desc:").append(role_desc)
			.append(", role_title:").append(role_title)
			.append(", role_icourl:").append(role_icourl)
			.append(", source:").append(source)
			.append(", role_tvid:").append(role_tvid)
			.append(", upcl:").append(upcl)
			.append(", vv:").append(vv)
			.append(", h1_img:").append(h1_img)
			.append(", f_p_s:").append(f_p_s)
			.append(", f_t_s:").append(f_t_s)
			.append(", f_d_s:").append(f_d_s)
			.append(", role_p_s:").append(role_p_s)
			.append(", role_desc_s:").append(role_desc_s)
			.append(", role_title_s:").append(role_title_s)
			.append(", role_icourl_s:").append(role_icourl_s)
			.append(", source_s:").append(source_s)
			.append(", role_tvid_s:").append(role_tvid_s)
			.append(", f_pos:").append(f_pos)
			.append(",subtitle:").append(subtitle)
			.append(",ctype:").append(ctype)
			.append(",z_img:").append(z_img)
			.append(",open_type:").append(open_type)
			.append(",album_id:").append(album_id)
			.append(",is_zb:").append(is_zb)
			.append(",need_juhe:").append(need_juhe)
			.append(",cls_list:").append(cls_list)
			.append(",age:").append(age)
			.append(",region:").append(region)
			.append(",type:").append(type)
			.append(",first_letter:").append(first_letter)
			.append(",_onl:").append(_onl)
			.append(",pps_ct:").append(pps_ct)
			.append(",pps_sc:").append(pps_sc)
			.append(",cupid_app_on:").append(cupid_app_on)
			.append(",cupid_app_tab:").append(cupid_app_tab)
			.append(",cpt_l:").append(cpt_l)
			.append(",cpt_r:").append(cpt_r)
			.append(",core_error:").append(core_error)
			.append(",vip_enable:").append(vip_enable)
			.append(",ad_enable:").append(ad_enable)
			.append(",ad_info:").append(ad_info)
			.append(",network_stat:").append(network_stat)
			.append(",vrs_segment:").append(vrs_segment)
			.append(",vip_auth:").append(vip_auth)
			.append(",core_key:").append(core_key)
			.append(",cupid_ut:").append(cupid_ut)
			.append(",cupid_nw:").append(cupid_nw)
			.append(",cupid_expire:").append(cupid_expire)
			.append(",album_barrage:").append(album_barrage)
			.append(",album_barrage_lines:").append(album_barrage_lines)
			.append(",_pid:").append(_pid)
			.append(",live_start_time:").append(live_start_time)
			.append(",live_stop_time:").append(live_stop_time)
			.append(",tvch_id:").append(tvch_id)
			.append(",tvch_name:").append(tvch_name)
			.append(",tvch_icon:").append(tvch_icon)
			.append(",programs:").append(programs)
			.append(",disable:").append(disable)
			.append(",publishtime:").append(publishtime)
			.append(">")
			.toString();
		} else {
			// An empty string rather than the default Object representation, so a logged instance
			// prints as nothing outside debug mode.
			return "";
		}
	}

	/**
	 * Declared after toString, which still reads it because field order does not matter to
	 * methods.
	 */
	public int disable;
	
	public String core_error;
	/**
	 * psp_error and psp_msg start at 0 and empty and are neither read from the cursor nor printed.
	 */
	public int psp_error=0;
	public String psp_msg="";
	public String vip_enable;
	public String ad_enable;
	public String core_key;
	public String ad_info;
	public String network_stat;
	public String vrs_segment;
	public String vip_auth;
	
	/**
	 * These three start at 0; cursor2_A converts their text with 0 as the fallback.
	 */
	public int cupid_ut;
	public int cupid_nw;
	public int cupid_expire;
	
	public String tvch_icon;
	
	/**
	 * Read from the cursor as text converted with 0 as the fallback, and printed by toString.
	 */
	public int album_barrage;
	public int album_barrage_lines;
	
	/**
	 * Always returns a new instance, never null; with a null cursor or no columns, every field
	 * keeps its declared initial value. It reads only the row the cursor is on, so the caller must
	 * first move the cursor onto a row, since Android cursors throw when read before the first row
	 * or after the last one.
	 */
	public static _A cursor2_A(Cursor cursor){
		_A _a = new _A();
		if(cursor != null){
			// Every column in the result set is visited; names with no matching branch below are
			// skipped, and matching is exact and case-sensitive, so "_Cid" would be ignored.
			String []names = cursor.getColumnNames();
			// StringUtils.isEmptyArray guards the loop, so a cursor without columns returns the
			// default object.
			if(!StringUtils.isEmptyArray(names)){
				for(String name:names){
					if("_id".equals(name)){
						// The second argument is the fallback handed to StringUtils; for text
						// columns it is usually an empty string, so those fields end up non-null
						// once their column is present.
						_a._id = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("_cid".equals(name)){
						// Read as text and converted to an int, with -1 as the fallback, matching
						// the field's initial value.
						_a._cid = StringUtils.toInt(cursor.getString(cursor.getColumnIndex(name)), -1);
					}else if("_t".equals(name)){
						_a._t = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("_img".equals(name)){
						_a._img = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("v2_img".equals(name)){
						_a.v2_img = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("v3_img".equals(name)){
						_a.v3_img = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("_sc".equals(name)){
						_a._sc = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("_dn".equals(name)){
						_a._dn = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("p_s".equals(name)){
						// Read with getInt, then passed through StringUtils.toInt with 0 as the
						// fallback, unlike the text-based reads used for most numeric columns.
						_a.p_s = StringUtils.toInt(cursor.getInt(cursor.getColumnIndex(name)), 0);
					}else if("_tvs".equals(name)){
						_a._tvs = StringUtils.toInt(cursor.getInt(cursor.getColumnIndex(name)), 0);
					}else if("is_n".equals(name)){
						_a.is_n = StringUtils.toInt(cursor.getInt(cursor.getColumnIndex(name)), 0);
					}else if("is_h".equals(name)){
						_a.is_h = StringUtils.toInt(cursor.getInt(cursor.getColumnIndex(name)), 0);
					}else if("tvfcs".equals(name)){
						_a.tvfcs = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("_da".equals(name)){
						_a._da = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("_ma".equals(name)){
						_a._ma = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("year".equals(name)){
						_a.year = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("tag".equals(name)){
						_a.tag = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("clm".equals(name)){
						_a.clm = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("cn_year".equals(name)){
						_a.cn_year = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("qiyi_year".equals(name)){
						_a.qiyi_year = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("fst_time".equals(name)){
						_a.fst_time = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("a_pro".equals(name)){
						_a.a_pro = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("tv_pro".equals(name)){
						_a.tv_pro = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("tv_ss".equals(name)){
						_a.tv_ss = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("tv_pha".equals(name)){
						_a.tv_pha = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("_vt".equals(name)){
						// Read as text with 0 as the fallback, although the field itself starts at
						// -1.
						_a._vt = StringUtils.toInt(cursor.getString(cursor.getColumnIndex(name)), 0);
					}else if("up".equals(name)){
						// up and down use the same text-to-int conversion with 0 as the fallback,
						// matching their initial values.
						_a.up = StringUtils.toInt(cursor.getString(cursor.getColumnIndex(name)), 0);
					}else if("down".equals(name)){
						_a.down = StringUtils.toInt(cursor.getString(cursor.getColumnIndex(name)), 0);
					}else if("_ip".equals(name)){
						_a._ip = StringUtils.toInt(cursor.getString(cursor.getColumnIndex(name)), 0);
					}else if("_pc".equals(name)){
						_a._pc = StringUtils.toInt(cursor.getString(cursor.getColumnIndex(name)), 0);
					}else if("_dl".equals(name)){
						_a._dl = StringUtils.toInt(cursor.getString(cursor.getColumnIndex(name)), 0);
					}else if("t_pc".equals(name)){
						_a.t_pc = StringUtils.toInt(cursor.getString(cursor.getColumnIndex(name)), 0);
					}else if("_as".equals(name)){
						_a._as = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("_ct".equals(name)){
						_a._ct = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("desc".equals(name)){
						_a.desc = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("k_word".equals(name)){
						_a.k_word = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("p_av".equals(name)){
						_a.p_av = StringUtils.toInt(cursor.getInt(cursor.getColumnIndex(name)), 0);
					}else if("m_av".equals(name)){
						_a.m_av = StringUtils.toInt(cursor.getInt(cursor.getColumnIndex(name)), 0);
					}else if("isfirstshow".equals(name)){
						// isfirstshow starts at -1 but gets 0 as the fallback here.
						_a.isfirstshow = StringUtils.toInt(cursor.getInt(cursor.getColumnIndex(name)), 0);
					}else if("_cname".equals(name)){
						_a._cname = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("ad".equals(name)){
						_a.ad = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("f_t".equals(name)){
						_a.f_t = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("f_d".equals(name)){
						_a.f_d = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("f_p".equals(name)){
						_a.f_p = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("role_p".equals(name)){
						_a.role_p = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("role_desc".equals(name)){
						_a.role_desc = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("role_title".equals(name)){
						_a.role_title = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("role_icourl".equals(name)){
						_a.role_icourl = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("source".equals(name)){
						_a.source = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("role_tvid".equals(name)){
						_a.role_tvid = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("upcl".equals(name)){
						_a.upcl = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("vv".equals(name)){
						_a.vv = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("h1_img".equals(name)){
						_a.h1_img = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("f_p_s".equals(name)){
						_a.f_p_s = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("f_t_s".equals(name)){
						_a.f_t_s = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("f_d_s".equals(name)){
						_a.f_d_s = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("role_p_s".equals(name)){
						_a.role_p_s = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("role_desc_s".equals(name)){
						_a.role_desc_s = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("role_title_s".equals(name)){
						_a.role_title_s = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("role_icourl_s".equals(name)){
						_a.role_icourl_s = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("source_s".equals(name)){
						_a.source_s = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("role_tvid_s".equals(name)){
						_a.role_tvid_s = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("f_pos".equals(name)){
						// The only column read with a bare getInt and no StringUtils call, so
						// whatever getInt returns for this column is stored as is.
						_a.f_pos = cursor.getInt(cursor.getColumnIndex(name));
					}else if("ctype".equals(name)){
						// Uses "0" rather than an empty string as the fallback, as open_type below
						// does.
						_a.ctype = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "0");
					}else if("z_img".equals(name)){
						_a.z_img = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("open_type".equals(name)){
						_a.open_type = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "0");
					}else if("is_zb".equals(name)){
						_a.is_zb = StringUtils.toInt(cursor.getString(cursor.getColumnIndex(name)),0);
					}else if("cupid_app_on".equals(name)){
						// The fallback here is 0, so a row whose text does not convert turns this
						// off even though it starts at 1.
						_a.cupid_app_on = StringUtils.toInt(cursor.getString(cursor.getColumnIndex(name)),0);
					}else if("cupid_app_tab".equals(name)){
						_a.cupid_app_tab = StringUtils.toInt(cursor.getString(cursor.getColumnIndex(name)),1);
					}else if("auth".equals(name)){
						// auth, auth_error and live_center all start at 0 as plain ints but get 1
						// as their fallback when their column is present.
						_a.auth = StringUtils.toInt(cursor.getString(cursor.getColumnIndex(name)),1);
					}else if("auth_error".equals(name)){
						_a.auth_error = StringUtils.toInt(cursor.getString(cursor.getColumnIndex(name)),1);
					}else if("live_center".equals(name)){
						_a.live_center = StringUtils.toInt(cursor.getString(cursor.getColumnIndex(name)),1);
					}else if("buy_info".equals(name)){
						// Copied straight from getString without a fallback, unlike the other text
						// columns.
						_a.buy_info = cursor.getString(cursor.getColumnIndex(name));
					}else if("core_error".equals(name)){
						_a.core_error = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("vip_enable".equals(name)){
						_a.vip_enable = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("ad_enable".equals(name)){
						_a.ad_enable = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("ad_info".equals(name)){
						_a.ad_info = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("network_stat".equals(name)){
						// Every branch from core_error down to vip_auth uses an empty-string
						// fallback.
						_a.network_stat  = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("vrs_segment".equals(name)){
						_a.vrs_segment = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("vip_auth".equals(name)){
						_a.vip_auth = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("core_key".equals(name)){
						_a.core_key = StringUtils.toStr(cursor.getString(cursor.getColumnIndex(name)), "");
					}else if("cupid_ut".equals(name)){
						// The cupid and album_barrage counters use text-to-int conversion with 0
						// as the fallback, the same as their initial values.
						_a.cupid_ut  = StringUtils.toInt(cursor.getString(cursor.getColumnIndex(name)), 0);
					}else if("cupid_nw".equals(name)){
						_a.cupid_nw = StringUtils.toInt(cursor.getString(cursor.getColumnIndex(name)), 0);
					}else if("cupid_expire".equals(name)){
						_a.cupid_expire = StringUtils.toInt(cursor.getString(cursor.getColumnIndex(name)), 0);
					}else if("album_barrage".equals(name)){
						_a.album_barrage = StringUtils.toInt(cursor.getString(cursor.getColumnIndex(name)), 0);
					}else if("album_barrage_lines".equals(name)){
						_a.album_barrage_lines = StringUtils.toInt(cursor.getString(cursor.getColumnIndex(name)), 0);
					}
				}
			}
		}
		// The object is returned even when no column matched, so callers cannot use null to detect
		// an empty or unknown row.
		return _a;
		
	}

	/**
	 * Reports the private flag, which is true unless setCheckRC(false) has been called.
	 */
	public boolean isCheckRC() {
		return isCheckRC;
	}
	
	/**
	 * Returns true only for the exact text "1"; "01", " 1" and null all give false. The emptiness
	 * check runs first so equals is never called on null.
	 */
	public boolean isQiyiProduce() {
		if (!StringUtils.isEmpty(qiyi_produce)
				&&  qiyi_produce.equals("1")) {
			return true;
		}
		return false;
	}
	
	/**
	 * The only way to change the flag; it is not serialized differently from the other fields and
	 * is not read from the cursor.
	 */
	public void setCheckRC(boolean isCheckRC) {
		this.isCheckRC = isCheckRC;
	}

}
