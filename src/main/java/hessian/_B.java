package hessian;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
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
		fill(this, json);
		JSONObject evt = json.optJSONObject("click_event");
		if (evt != null) {
			click_event = new _EVENT();
			fill(click_event, evt);
			JSONObject data = evt.optJSONObject("data");
			if (data != null) {
				click_event.data = new _EVENT.Data();
				fill(click_event.data, data);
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

	private static void fill(Object target, JSONObject json) {
		for (Field f : target.getClass().getFields()) {
			if (Modifier.isStatic(f.getModifiers()) || !json.has(f.getName())) {
				continue;
			}
			Class<?> t = f.getType();
			String name = f.getName();
			try {
				if (t == String.class) {
					f.set(target, json.optString(name, ""));
				} else if (t == int.class) {
					f.setInt(target, json.optInt(name));
				} else if (t == long.class) {
					f.setLong(target, json.optLong(name));
				} else if (t == boolean.class) {
					f.setBoolean(target, json.optBoolean(name));
				}
			} catch (IllegalAccessException e) {
				// public fields only
			}
		}
	}

	/**
	 * Makes the objects of a parsed result (see JSonUtilCard.paras).
	 */
	public interface ProducerForB {
		Object produce(Object item);
	}
}
