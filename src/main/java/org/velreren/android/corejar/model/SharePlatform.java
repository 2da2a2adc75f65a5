/*
 * Three constants whose ordinals start with SINA at 0, unlike ShareType and SnsType, where SINA is
 * 1.
 */
package org.velreren.android.corejar.model;

/**
 * 通过分享任务分享的微博类平台
 */
public enum SharePlatform {
	SINA, QWEIBO, RENREN
}
