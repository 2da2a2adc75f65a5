package org.velreren.android.video.adapter.phone;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import hessian.ViewObject;
import hessian._A;

import org.velreren.android.video.controllerlayer.utils.ViewObjectUtils;

/**
 * A plain list of album titles taken from older-interface pages.
 */
public class AlbumListAdapter extends BaseAdapter {

	protected final Activity activity;

	protected final List<_A> albums = new ArrayList<_A>();

	public AlbumListAdapter(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Replaces the albums with those of the given pages (ViewObject) or albums (_A).
	 */
	public void setData(Object[] data) {
		albums.clear();
		if (data != null) {
			for (Object item : data) {
				if (item instanceof ViewObject) {
					albums.addAll(ViewObjectUtils.getAlbums((ViewObject) item));
				} else if (item instanceof _A) {
					albums.add((_A) item);
				}
			}
		}
		notifyDataSetChanged();
	}

	public void release() {
		albums.clear();
	}

	@Override
	public int getCount() {
		return albums.size();
	}

	@Override
	public _A getItem(int position) {
		return position >= 0 && position < albums.size() ? albums.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		view.setPadding(20, 20, 20, 20);
		_A album = getItem(position);
		view.setText(album == null ? "" : album._t);
		return view;
	}
}
