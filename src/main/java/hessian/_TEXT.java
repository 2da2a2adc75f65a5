package hessian;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.JSONObject;

/**
 * A line of text (meta) of an item of the older card interface.
 */
public class _TEXT implements Serializable {
	private static final long serialVersionUID = 1L;

	public String text;
	public String extra_type;
	public String extra;

	/**
	 * Fills the fields from json by their names. Returns false for null json.
	 */
	public boolean initWithJson(JSONObject json) {
		if (json == null) {
			return false;
		}
		fill(this, json);
		return true;
	}

	/**
	 * Sets target's public plain fields (String, int, long, boolean) from json by their names.
	 */
	static void fill(Object target, JSONObject json) {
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
}
