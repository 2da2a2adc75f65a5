/*
 * Plain Serializable record with no methods: a ranked entry's nickname, photo, passportId, rankNo
 * and score as strings, plus videoTitle, singer and his_url.
 */
package hessian;

import java.io.Serializable;

public class _MUF implements Serializable {

	private static final long serialVersionUID = 1L;

	public long createTime;
	public long updateTime;
	public String createUser;
	public String id;
	public String nickName;
	public String onTopCount;
	public String passportId;
	public String photo;
	public String qipuId;
	public String rankNo;
	public String score;
	public String status;
	public String topFansId;
	public String updateUser;
	public String _id;
	public String videoTitle;
	public String singer;
	public String his_url;
}
