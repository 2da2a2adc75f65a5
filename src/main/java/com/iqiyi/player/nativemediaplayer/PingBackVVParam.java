/*
 * Holds three package-private strings, each starting empty.
 */
package com.iqiyi.player.nativemediaplayer;

public class PingBackVVParam {
	String ce;
	String de;
	String pe ="";
	public PingBackVVParam(){
		this.ce = "";
		this.de = "";
	}
}
