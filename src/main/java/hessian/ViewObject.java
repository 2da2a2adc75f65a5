package hessian;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.velreren.android.corejar.model.Card;
import org.velreren.android.corejar.model.GpsWeight;
import org.velreren.android.corejar.model.UgcUserInfo;

/**
 * A page of the older card interface: album ids per card (albumIdList) and the objects they point
 * to, kept by id in the arrays (albumArray, eArray, adArray...). JSonUtilCard fills it.
 */
public class ViewObject implements Serializable {
	private static final long serialVersionUID = 1L;

	public int code = -1;
	public int data = -1;
	public int status;
	public String name;
	public String rpage;
	public String block;
	public String purl;
	public String log;
	public String pingback;
	public String pp;
	public String bkt;
	public String event_id;
	public String page_id;
	public String page_title;
	public String page_desc;
	public String page_banner;
	public String prev_page;
	public String prev_card;
	public String from_cid;
	public int fromtype;
	public int fromsubtype;
	public long now = -1;
	public long exp_ts;
	public String up_tm;
	public String before;
	public String ages;
	public String regions;
	public String typess;
	public String first_letters;
	public String sort_type;
	public String sort_value;
	public int sort_on = -1;
	public int filter_on = -1;
	public int recommend = -1;
	public String recommend_attach;
	public int show_login;
	public int tabindex;
	public int videoStatus = -1;
	public int current_album_cid = -1;
	public String jincaiTitle;
	public String fans_url;
	public String history_url;
	public String lastfeed_id;
	public String lastfeed_timestamp;
	public int ugc_feed_code = -1;
	public int ugc_feed_type = -1;
	public String qc_word;
	public String qc_real;
	public String qc_txt;
	public boolean contentDisplayEnable = true;
	public boolean inputBoxEnable = true;
	public boolean fakeWriteEnable = true;
	/** Read from the network rather than the cache. */
	public boolean fromNet;
	/** The page is shown in landscape. */
	public boolean isLand;
	public CURRENT_ALBUM current_album;
	public List<String> dl_res_current;
	public List<String> dl_res_favor_list;
	public List<String> dl_res_surround_album;
	/** One map per card: its ids and layout. */
	public List<Map<String, Object>> albumIdList;
	public List<Card> albumCardList;
	public List<_EVENT> tabs;
	public ArrayList<GpsWeight> weightList;
	public ArrayList<_A> rec_albums;
	public Map<String, String> site_icons;
	public Map<String, Object> albumArray;
	public Map<String, Object> eArray;
	public Map<String, Object> adArray;
	public Map<String, Object> mArray;
	public Map<String, Object> vArray;
	public Map<String, Object> muaArray;
	public Map<String, Object> mubArray;
	public Map<String, Object> mufArray;
	public Map<String, Object> mutArray;
	public Map<String, Object> commentInfoArray;
	public Map<String, Object> dynamicInfoArray;
	public Map<String, Object> activiteUserInfoArray;
	public UgcUserInfo mUgcInfo;
	/** What the player page shows, for the episode cards; null elsewhere. */
	public com.velreren.video.cardview.data.CurrentObject mCurrentObj;

	private long cacheTimestamp;

	/**
	 * Time (ms) the page was read, from the server or the cache.
	 */
	public long getCacheTimestamp() {
		return cacheTimestamp;
	}

	public void setCacheTimestamp(long cacheTimestamp) {
		this.cacheTimestamp = cacheTimestamp;
	}
}
