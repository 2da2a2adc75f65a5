package org.velreren.android.corejar.model;

/**
 * 可绑定分享的第三方平台；序号（字符串形式）是 UserInfo.mBindMap 的键，前几项与 SnsType 的序号一致
 */
public enum ShareType {
	NONE,
	SINA,
	QWEIBO,
	RENREN,
	QZONE
}
