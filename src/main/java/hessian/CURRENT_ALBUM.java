package hessian;

import org.json.JSONObject;

/**
 * The album a card page is about (current_album), an album record filled from its JSON names.
 */
public class CURRENT_ALBUM extends _A {
	private static final long serialVersionUID = 1L;

	/**
	 * Fills the plain fields from json by their names. Returns false for null json.
	 */
	public boolean initWithJson(JSONObject json) {
		if (json == null) {
			return false;
		}
		_TEXT.fill(this, json);
		return true;
	}
}
