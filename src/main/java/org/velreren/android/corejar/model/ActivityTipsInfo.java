/*
 * Pairs activities with tips; AlbumInfo.fromTips reads only tips and accepts a null list.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;
import java.util.List;

public class ActivityTipsInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<ActivityInfo> activities;
	public List<TipInfo> tips;
}
