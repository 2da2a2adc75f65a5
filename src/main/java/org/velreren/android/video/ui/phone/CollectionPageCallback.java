/*
 * Same handling as CollectionAllCallback, inherited unchanged under a separate type.
 */
package org.velreren.android.video.ui.phone;

/**
 * 第一页收藏：与全部收藏一样，存入收藏缓存后显示
 */
class CollectionPageCallback extends CollectionAllCallback {

	CollectionPageCallback(PhoneMyMainUIN page) {
		super(page);
	}
}
