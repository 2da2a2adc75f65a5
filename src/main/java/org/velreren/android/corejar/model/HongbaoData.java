/*
 * Holds twelve private strings, each with a getter and a setter that return and store it
 * unchanged. No field has a default, so each getter gives null until its setter runs.
 * PayResultData keeps one of these in wxhbData, but its toJson leaves it out.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

public class HongbaoData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * code and msg are plain strings, and nothing here checks or interprets either of them.
	 */
	private String code;
	private String msg;
	private String friendIcon;
	/**
	 * friendNum is held as text rather than a number, so a reader that needs a count must parse it
	 * itself.
	 */
	private String friendNum;
	private String desc;
	private String circleIcon;
	private String value;
	/**
	 * vipNum, like friendNum, is text and is not parsed here.
	 */
	private String vipNum;
	private String friendContent;
	private String circleContent;
	private String url;
	private String friendTitle;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getFriendIcon() {
		return friendIcon;
	}

	public void setFriendIcon(String friendIcon) {
		this.friendIcon = friendIcon;
	}

	public String getFriendNum() {
		return friendNum;
	}

	public void setFriendNum(String friendNum) {
		this.friendNum = friendNum;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getCircleIcon() {
		return circleIcon;
	}

	public void setCircleIcon(String circleIcon) {
		this.circleIcon = circleIcon;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getVipNum() {
		return vipNum;
	}

	public void setVipNum(String vipNum) {
		this.vipNum = vipNum;
	}

	public String getFriendContent() {
		return friendContent;
	}

	public void setFriendContent(String friendContent) {
		this.friendContent = friendContent;
	}

	public String getCircleContent() {
		return circleContent;
	}

	public void setCircleContent(String circleContent) {
		this.circleContent = circleContent;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getFriendTitle() {
		return friendTitle;
	}

	public void setFriendTitle(String friendTitle) {
		this.friendTitle = friendTitle;
	}

}
