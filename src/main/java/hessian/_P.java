/*
 * Fields only: an id, a title, a display time, start_time and end_time as longs, and play_status.
 */
package hessian;

import java.io.Serializable;

/**
 * A program of a live channel.
 */
public class _P implements Serializable {
	private static final long serialVersionUID = 1L;

	public String _id;
	public String title;
	public String time;
	public long start_time;
	public long end_time;
	public int _pc;
	public int play_status;
}
