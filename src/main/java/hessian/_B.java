package hessian;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * An item of a card of the older card interface. JSonUtilCard fills the fields by their JSON names.
 */
public class _B implements Serializable {
	private static final long serialVersionUID = 1L;

	public String _id;
	public String txt;
	public String img;
	public String siteId;
	public int ctype;
	public int label;
	public _EVENT click_event;
	public Map<String, _MARK> marks;
	public List<_TEXT> meta;
	public Map<String, String> other;
	/** Items of a channel set. */
	public List<_B> chnsets;

	/**
	 * Fills the plain fields (text, numbers, flags) of this item and of its click event from json by
	 * their names, and other from the "other" object. Returns false for null json.
	 */
	public boolean initWithJson(JSONObject json) {
		if (json == null) {
			return false;
		}
		_TEXT.fill(this, json);
		JSONObject evt = json.optJSONObject("click_event");
		if (evt != null) {
			click_event = new _EVENT();
			_TEXT.fill(click_event, evt);
			JSONObject data = evt.optJSONObject("data");
			if (data != null) {
				click_event.data = new _EVENT.Data();
				_TEXT.fill(click_event.data, data);
			}
		}
		JSONObject o = json.optJSONObject("other");
		if (o != null) {
			other = new HashMap<String, String>();
			Iterator<String> it = o.keys();
			while (it.hasNext()) {
				String key = it.next();
				other.put(key, o.optString(key, ""));
			}
		}
		return true;
	}

	/**
	 * Makes the objects of a parsed result (see JSonUtilCard.paras).
	 */
	public interface ProducerForB {
		Object produce(Object item);
	}
}
