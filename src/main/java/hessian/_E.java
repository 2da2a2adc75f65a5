/*
 * Plain Serializable record of an entity and its top_albums, a list of TopAlbum entries that each
 * hold _id, _t and _img. It has no methods, so the code that fills it sets the public fields
 * directly.
 */
package hessian;

import java.io.Serializable;
import java.util.List;

/**
 * An entity (e.g. a program) with its newest albums.
 */
public class _E implements Serializable {
	private static final long serialVersionUID = 1L;

	public String _id;
	public long entity_id;
	public int ctype;
	public int level;
	public String _img;
	public String _t;
	public String desc;
	public String total_num;
	public String update_num;
	public String update_time;
	public int show_as_focus;
	/**
	 * Null until something assigns a list.
	 */
	public List<TopAlbum> top_albums;

	public static class TopAlbum implements Serializable {
		private static final long serialVersionUID = 1L;

		public String _id;
		public String _t;
		public String _img;
	}
}
