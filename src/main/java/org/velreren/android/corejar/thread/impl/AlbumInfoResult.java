/*
 * Carries the album that AlbumInfoTask.paras reads from the answer.
 */
package org.velreren.android.corejar.thread.impl;

import hessian._A;

/**
 * 专辑信息请求的结果：专辑及其剧集（album.tv 的 "0" 为所请求的剧集）
 */
public class AlbumInfoResult {
	public _A album;
}
