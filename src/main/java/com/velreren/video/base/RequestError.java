/*
 * Holds a request failure's type code and message as public fields.
 */
package com.velreren.video.base;

/**
 * 请求失败的原因：错误类型与说明
 */
public class RequestError {
	public int type;
	public String message;

	public RequestError(int type, String message) {
		this.type = type;
		this.message = message;
	}
}
