package org.teldetix.video.event;

import org.teldetix.video.model.EducationPlanInfo;
import org.teldetix.video.model.PlayParams;
import org.velreren.android.corejar.model.AD;

/**
 * What the player's portrait cards ask the player host to do: vote, play, log in, buy, and act on
 * the page's ads.
 */
public interface QYPlayerUIEventSelfListener {
	void doLikeVideo(String circleId, String videoId);

	void doDislikeVideo(String circleId, String videoId);

	void doPlay(PlayParams params, int menuItem);

	void doLogin();

	void doPurchaseEducationPlan(EducationPlanInfo info);

	void doStartBannerADDownload(AD ad);

	void doStartADAPPDetail(AD ad);

	void doStartADiShow(AD ad, String from);

	void doSendADBannerShowPingback();

	void doReadBook(AD ad);

	void doBuyMovieTicket(AD ad);

	void doShowMovieDetail(AD ad);
}
