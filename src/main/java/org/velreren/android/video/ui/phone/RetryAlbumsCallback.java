/*
 * Handles results exactly as RecommendAlbumsCallback does; only the type differs.
 */
package org.velreren.android.video.ui.phone;

/**
 * 点“再试一次”后重新取推荐专辑的结果，处理同 RecommendAlbumsCallback
 */
class RetryAlbumsCallback extends RecommendAlbumsCallback {
    RetryAlbumsCallback(PhoneVideoSquareUi page) {
        super(page);
    }
}
