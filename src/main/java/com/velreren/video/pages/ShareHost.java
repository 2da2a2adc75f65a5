package com.velreren.video.pages;

import org.velreren.android.corejar.deliver.share.ShareBean;

/**
 * A page host with a share button in its title bar.
 */
public interface ShareHost {

    void showShare(ShareBean shareItem);

    void hideShare();
}
