package hessian;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Click event of an item of the older card interface: type says what happens, data gives the
 * target. JSonUtilCard fills the fields by their JSON names.
 */
public class _EVENT implements Serializable {
	private static final long serialVersionUID = 1L;

	public int type = -1;
	public String txt;
	public String icon;
	public Data data;

	public static class Data implements Serializable {
		private static final long serialVersionUID = 1L;

		public String id;
		public String album_id;
		public String tv_id;
		public String url;
		public String title;
		public String keyword;
		public String load_img;
		public String skip_note;
		public String channel;
		public String page_type;
		public String sort;
		public String tags;
		public String log;
		public int open_type;
		public String ctype;
		public int _pc;
		/** Attributes of the page the event opens, by name. */
		public PageAttrs page_attrs;
	}

	/**
	 * Every key of json with its value as text; null for null.
	 */
	public static PageAttrs initJsonToPageAttrs(JSONObject json) {
		if (json == null) {
			return null;
		}
		PageAttrs attrs = new PageAttrs();
		Iterator<String> it = json.keys();
		while (it.hasNext()) {
			String key = it.next();
			attrs.put(key, json.optString(key, ""));
		}
		attrs.pid = attrs.get("pid");
		attrs.serviceCode = attrs.get("serviceCode");
		attrs.mbd_pingback = attrs.get("mbd_pingback");
		return attrs;
	}

	/** Page attributes by name; the pay ones (pid, serviceCode, mbd_pingback) also as fields. */
	public static class PageAttrs extends HashMap<String, String> {
		private static final long serialVersionUID = 1L;

		public String pid;
		public String serviceCode;
		public String mbd_pingback;
	}
}
