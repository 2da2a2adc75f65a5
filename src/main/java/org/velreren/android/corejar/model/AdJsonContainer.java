/*
 * A plain serializable record of one ad: prices kept as strings, image size and type codes as
 * ints, and ids of the linked content. It has no logic, so whoever fills or reads it must agree on
 * what each code means.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

public class AdJsonContainer implements Serializable {

	private static final long serialVersionUID = 1L;

	public int ntype;
	public String nowPrice;
	public String transformPrice;
	public int adImageWidth;
	public int adImageHeight;
	public int pageId;
	public String movieId;
	public String cinemaId;
	public String gameId;
	public String goodId;
	public String memberServiceId;
	public String oldPrice;
	public String score;
	public String movieLevel;
	public String month;
	public String date;
	public int fromType;
	public int fromSubtype;
	public String albumId;
	public String tvId;
	public String subjectId;
	public String subjectTitle;
	public String fc;
	public int openType;
	public int subType;
	public int jumpType;
	public String qipuId;
	public int actionType;
	public String mbdPingback;
	public String vipPid;
}
