/*
 * Plain Serializable record of one chart song, with no methods. Its ids, counts, ranks and scores
 * are all kept as strings, so code that compares ranks or adds counts has to parse them first, and
 * an empty or missing value stays null rather than 0.
 */
package hessian;

import java.io.Serializable;

/**
 * A song of a music chart.
 */
public class _MUA implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * These two and the ints _pc and pos are the only number-typed fields; a Java default of 0
	 * stands for "not set".
	 */
	public long createTime;
	public long updateTime;
	public String onTopCount;
	public String lastRankNo;
	public String singer;
	public String vrsTvId;
	public String qitanId;
	public String rankNo;
	public String mobilePlayCount;
	public String createUser;
	public String padPlayCount;
	public String vrsAlbumId;
	public String commentCount;
	public String shareCount;
	public String publishTime;
	public String imgUrl;
	public String id;
	public String outSitePlayCount;
	public String name;
	public String updateUser;
	public String pageUrl;
	public String pagePublishStatus;
	public String updownsum;
	public String qipuId;
	public String score;
	public String entityId;
	public String downCount;
	public String voteCount;
	public String inSitePlayCount;
	public String upCount;
	public String topId;
	public String songName;
	public String lastScore;
	public String highestRankNo;
	public String recomRankNo;
	public String voteStatus;
	public String mbd_imgurl;
	public String ctype;
	/**
	 * Stays 0 unless something sets it.
	 */
	public int _pc;
	/** Position in the chart list. */
	public int pos;
}
