package hessian;

import java.io.Serializable;

/**
 * A playable stream of a video: its address and rights.
 */
public class _R implements Serializable {
	private static final long serialVersionUID = 1L;

	public int s;
	public int r_t;
	public int rt;
	public int len;
	public int auth;
	public int db_rt;
	public String t;
	public String _v;
	public String url;
	public String vid;
	public String ad_str;
	public String msg;
	public String fid;
	public String pps_url;
	public String f4v_url;
}
