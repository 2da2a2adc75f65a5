package hessian;

import java.io.Serializable;

/**
 * A corner mark (tr, tl, bl, br) on an item of the older card interface; JSonUtilCard fills the
 * fields by their JSON names.
 */
public class _MARK implements Serializable {
	private static final long serialVersionUID = 1L;

	public String t;
	public String n;
	public int type;
	public String img;
	public String w;
	public String h;
}
