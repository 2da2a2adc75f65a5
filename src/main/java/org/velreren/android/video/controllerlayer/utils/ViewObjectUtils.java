package org.velreren.android.video.controllerlayer.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import hessian.ViewObject;
import hessian._A;

/**
 * Reading the albums of an older-interface page (ViewObject).
 */
public class ViewObjectUtils {

	/**
	 * A ViewObject with at least one id list.
	 */
	public static boolean isValidData(Object data) {
		return data instanceof ViewObject && ((ViewObject) data).albumIdList != null;
	}

	/**
	 * No page, or a page without albums.
	 */
	public static boolean isEmptyData(ViewObject viewObject) {
		return getAlbums(viewObject).isEmpty();
	}

	/**
	 * The albums of every id list, in order.
	 */
	public static List<_A> getAlbums(ViewObject viewObject) {
		List<_A> albums = new ArrayList<_A>();
		if (viewObject == null || viewObject.albumIdList == null || viewObject.albumArray == null) {
			return albums;
		}
		for (Map<String, Object> card : viewObject.albumIdList) {
			Object ids = card == null ? null : card.get("idlist");
			if (!(ids instanceof List)) {
				continue;
			}
			for (Object id : (List<?>) ids) {
				Object album = id == null ? null : viewObject.albumArray.get(id.toString());
				if (album instanceof _A) {
					albums.add((_A) album);
				}
			}
		}
		return albums;
	}
}
