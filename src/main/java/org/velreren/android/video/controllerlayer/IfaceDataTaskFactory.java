/*
 * Creates one instance of each interface data task class and publishes them as public static final
 * fields, so every caller using a field shares the same object. The fields hold no methods or
 * lookup logic; callers pick a task by field name. Java constructs all of these objects in
 * declaration order when the class is first initialized, for example on the first read of any
 * field. If one constructor throws, initialization fails with ExceptionInInitializerError, later
 * accesses throw NoClassDefFoundError, and no task here can be reached.
 */
package org.velreren.android.video.controllerlayer;

import org.velreren.android.corejar.thread.impl.ActivityTipsTask;
import org.velreren.android.corejar.thread.impl.AdPingbackTask;
import org.velreren.android.corejar.thread.impl.AlbumPairTask;
import org.velreren.android.corejar.thread.impl.AlipayAuthTask;
import org.velreren.android.corejar.thread.impl.BaiFuBaoPayTask;
import org.velreren.android.corejar.thread.impl.BaseIfaceDataTask;
import org.velreren.android.corejar.thread.impl.BindIqiyiUserTask;
import org.velreren.android.corejar.thread.impl.CardListTask;
import org.velreren.android.corejar.thread.impl.CartoonSearchHotWordsTask;
import org.velreren.android.corejar.thread.impl.CategoryAlbumTask;
import org.velreren.android.corejar.thread.impl.CategoryListTask;
import org.velreren.android.corejar.thread.impl.CommentPublishTask;
import org.velreren.android.corejar.thread.impl.CreditBriefTask;
import org.velreren.android.corejar.thread.impl.DefaultIfaceDataTask;
import org.velreren.android.corejar.thread.impl.DiscoverTask;
import org.velreren.android.corejar.thread.impl.FeedbackIfaceTask;
import org.velreren.android.corejar.thread.impl.FriendsHandleTask;
import org.velreren.android.corejar.thread.impl.FriendsTask;
import org.velreren.android.corejar.thread.impl.GameSearchSuggestTask;
import org.velreren.android.corejar.thread.impl.GpsInfoTask;
import org.velreren.android.corejar.thread.impl.IfaceGetDownloadInfo;
import org.velreren.android.corejar.thread.impl.IfaceGetMyTimelineTask;
import org.velreren.android.corejar.thread.impl.IfaceGetSearchAlbumTask;
import org.velreren.android.corejar.thread.impl.IndexPageTask;
import org.velreren.android.corejar.thread.impl.LogoutTask;
import org.velreren.android.corejar.thread.impl.MessageCountIfaceTask;
import org.velreren.android.corejar.thread.impl.MessageIfaceTask;
import org.velreren.android.corejar.thread.impl.MusicSearchHotWordsTask;
import org.velreren.android.corejar.thread.impl.MyTimelineDataTask;
import org.velreren.android.corejar.thread.impl.MyVideoTask;
import org.velreren.android.corejar.thread.impl.NewAdInfoTask;
import org.velreren.android.corejar.thread.impl.PageDataIfaceTask;
import org.velreren.android.corejar.thread.impl.PagedListTask;
import org.velreren.android.corejar.thread.impl.PayBeforePayTask;
import org.velreren.android.corejar.thread.impl.PayConfirmIfaceTask;
import org.velreren.android.corejar.thread.impl.PayDoPayTask;
import org.velreren.android.corejar.thread.impl.PpsCategoryIfaceTask;
import org.velreren.android.corejar.thread.impl.PrevPageIfaceTask;
import org.velreren.android.corejar.thread.impl.ProductListTask;
import org.velreren.android.corejar.thread.impl.ProductRecommendTask;
import org.velreren.android.corejar.thread.impl.PushMsgTask;
import org.velreren.android.corejar.thread.impl.QidanHandleTask;
import org.velreren.android.corejar.thread.impl.QidanSubscribeTask;
import org.velreren.android.corejar.thread.impl.QitanCommentTask;
import org.velreren.android.corejar.thread.impl.RcGetImageTask;
import org.velreren.android.corejar.thread.impl.RegisterTask;
import org.velreren.android.corejar.thread.impl.SearchDefaultWordsTask;
import org.velreren.android.corejar.thread.impl.SearchHotWordsTask;
import org.velreren.android.corejar.thread.impl.SearchIfaceTask;
import org.velreren.android.corejar.thread.impl.SearchMusicIsLikeTask;
import org.velreren.android.corejar.thread.impl.SearchSuggestTask;
import org.velreren.android.corejar.thread.impl.SearchTagListTask;
import org.velreren.android.corejar.thread.impl.SecurePayTask;
import org.velreren.android.corejar.thread.impl.SelectMonthsTask;
import org.velreren.android.corejar.thread.impl.ShareConfigTask;
import org.velreren.android.corejar.thread.impl.SubscribeTask;
import org.velreren.android.corejar.thread.impl.UserInfoTask;
import org.velreren.android.corejar.thread.impl.UserOtherInfoTask;
import org.velreren.android.corejar.thread.impl.ViewObjectTask;
import org.velreren.android.corejar.thread.impl.ViewObjectTask2;
import org.velreren.android.corejar.thread.impl.WeixinPayConfirmIfaceTask;
import org.velreren.android.corejar.thread.impl.WeixinPayTask;
import org.velreren.android.corejar.thread.impl.ZhiFuBaoFastPayTask;
import org.velreren.android.corejar.thread.impl.ZhidahaoSearchSuggestTask;

/**
 * The final modifier fixes each reference, but not the object behind it. Any state a task keeps
 * between uses is visible to every caller of that field, including callers on other threads.
 */
public class IfaceDataTaskFactory {

	public static final BaseIfaceDataTask mIfaceAdPingback = new AdPingbackTask();
	public static final BaseIfaceDataTask mIfaceAlipayAuth = new AlipayAuthTask();
	/**
	 * Holds a BaiFuBaoPayTask; the field's spelling differs from the class name, so search by the
	 * class when tracing usage.
	 */
	public static final BaseIfaceDataTask mIfaceBifubaoPayTask = new BaiFuBaoPayTask();
	public static final BaseIfaceDataTask mIfaceBindIqiyiUser = new BindIqiyiUserTask();
	/**
	 * Holds a MessageCountIfaceTask, which is a different class from the MessageIfaceTask held by
	 * mIfaceSearchpingbackTask.
	 */
	public static final BaseIfaceDataTask mIfaceCountAllMsgTask = new MessageCountIfaceTask();
	public static final BaseIfaceDataTask mIfaceDiscover = new DiscoverTask();
	public static final BaseIfaceDataTask mIfaceDoPayConfirmActionTask = new PayConfirmIfaceTask();
	public static final BaseIfaceDataTask mIfaceDoPayForWeixinConfirmActionTask = new WeixinPayConfirmIfaceTask();
	public static final BaseIfaceDataTask mIfaceFeedbackTask = new FeedbackIfaceTask();
	public static final BaseIfaceDataTask mIfaceGetCategoryList = new CategoryListTask();
	public static final BaseIfaceDataTask mIfaceGetDownloadInfo = new IfaceGetDownloadInfo();
	public static final BaseIfaceDataTask mIfaceGetGpsInfo = new GpsInfoTask();
	public static final BaseIfaceDataTask mIfaceGetNewAdInfoTask = new NewAdInfoTask();

	public static final BaseIfaceDataTask mIfaceGetPaidProductList = new ProductListTask();
	/**
	 * Holds a CreditBriefTask.
	 */
	public static final BaseIfaceDataTask mIfaceGetQiyiPoint = new CreditBriefTask();
	public static final BaseIfaceDataTask mIfaceGetSearchAlbumTask = new IfaceGetSearchAlbumTask();
	public static final BaseIfaceDataTask mIfaceGetTaoBaoProductList = new SelectMonthsTask();

	public static final BaseIfaceDataTask mIfaceGetVideoComments = new QitanCommentTask();
	public static final BaseIfaceDataTask mIfaceGetZhiFuBaoFastPayTask = new ZhiFuBaoFastPayTask();
	public static final BaseIfaceDataTask mIfaceHandleMyVideoTask = new MyVideoTask();
	/**
	 * Holds QidanSubscribeTask, while the next field holds QidanHandleTask; the two are distinct
	 * classes and cannot be swapped.
	 */
	public static final BaseIfaceDataTask mIfaceHandleQianNew = new QidanSubscribeTask();
	public static final BaseIfaceDataTask mIfaceHandleQidan = new QidanHandleTask();
	public static final BaseIfaceDataTask mIfaceIndexPageTask = new IndexPageTask();
	public static final BaseIfaceDataTask mIfaceLogoutTask = new LogoutTask();

	public static final BaseIfaceDataTask mIfacePayFunction = new SubscribeTask();
	public static final BaseIfaceDataTask mIfacePayProductRecommend = new ProductRecommendTask();
	public static final BaseIfaceDataTask mIfacePayBeforePayTask = new PayBeforePayTask();
	public static final BaseIfaceDataTask mIfacePayDoPayTask = new PayDoPayTask();
	public static final BaseIfaceDataTask mIfacePaySecurePayTask = new SecurePayTask();
	/**
	 * Holds an AlbumPairTask; the next field holds a PpsCategoryIfaceTask, so the two PPS fields
	 * are backed by unrelated task classes.
	 */
	public static final BaseIfaceDataTask mIfacePPSDownloadTransfer = new AlbumPairTask();
	public static final BaseIfaceDataTask mIfacePPSIndexPageTask = new PpsCategoryIfaceTask();
	public static final BaseIfaceDataTask mIfacePushMsg = new PushMsgTask();
	public static final BaseIfaceDataTask mIfaceRcGetImageTask = new RcGetImageTask();
	public static final BaseIfaceDataTask mIfaceRegisterTask = new RegisterTask();
	public static final BaseIfaceDataTask mIfaceSearchDefaultWordsTask = new SearchDefaultWordsTask();
	/**
	 * The default, cartoon and music hot-word fields each hold a separate class, so a caller must
	 * pick the field that matches its client type.
	 */
	public static final BaseIfaceDataTask mIfaceSearchHotWordsTask = new SearchHotWordsTask();
	public static final BaseIfaceDataTask mIfaceSearchHotWordsTaskForCartoon = new CartoonSearchHotWordsTask();
	public static final BaseIfaceDataTask mIfaceSearchHotWordsTaskForMusic = new MusicSearchHotWordsTask();
	public static final BaseIfaceDataTask mIfaceSearchMusicIsLikeTask = new SearchMusicIsLikeTask();
	/**
	 * Holds a MessageIfaceTask.
	 */
	public static final BaseIfaceDataTask mIfaceSearchpingbackTask = new MessageIfaceTask();
	public static final BaseIfaceDataTask mIfaceShareConfigTask = new ShareConfigTask();
	/**
	 * The default, game and Zhidahao suggest fields each hold a separate task class.
	 */
	public static final BaseIfaceDataTask mIfaceSearchSuggestTask = new SearchSuggestTask();
	public static final BaseIfaceDataTask mIfaceSearchSuggestTaskForGame = new GameSearchSuggestTask();
	public static final BaseIfaceDataTask mIfaceSearchSuggestTaskForZhidahao = new ZhidahaoSearchSuggestTask();
	public static final BaseIfaceDataTask mIfaceSearchTagTaskForMusic = new SearchTagListTask();
	public static final BaseIfaceDataTask mIfaceSearchTask = new SearchIfaceTask();
	public static final BaseIfaceDataTask mIfaceTipsInfo = new ActivityTipsTask();
	public static final BaseIfaceDataTask mIfaceWeixinPayTask = new WeixinPayTask();
	public static final BaseIfaceDataTask mSendCommentForTopicTask = new CommentPublishTask();

	/**
	 * Declared with its concrete type ViewObjectTask2 rather than BaseIfaceDataTask, which makes
	 * this the only such field. Callers can reach that class's own members without a cast. It is a
	 * different class from the ViewObjectTask held by mIfaceGetAlbumsForCheckMore.
	 */
	public static final ViewObjectTask2 mIfaceGetAlbumsFromUrl = new ViewObjectTask2();
	/**
	 * Holds a CardListTask.
	 */
	public static final BaseIfaceDataTask mIfaceGetAlbumsForVideoSquare = new CardListTask();

	/**
	 * Holds a PageDataIfaceTask, while the topic field below holds a PrevPageIfaceTask.
	 */
	public static final BaseIfaceDataTask mIfaceGetAlbumsForTop = new PageDataIfaceTask();

	public static final BaseIfaceDataTask mIfaceGetAlbumsForTopic = new PrevPageIfaceTask();

	public static final BaseIfaceDataTask mIfaceGetUserInfo = new UserInfoTask();
	/**
	 * Holds IfaceGetMyTimelineTask, and the next field holds MyTimelineDataTask; their class names
	 * are close but they are distinct classes.
	 */
	public static final BaseIfaceDataTask mIfaceGetMyFeedInfo = new IfaceGetMyTimelineTask();
	public static final BaseIfaceDataTask mIfaceGetMySubscriptionInfo = new MyTimelineDataTask();

	/**
	 * Holds a UserOtherInfoTask. The two friend fields that follow hold FriendsTask for reading
	 * and FriendsHandleTask for handling.
	 */
	public static final BaseIfaceDataTask mIfaceGetOtherUserFeedInfo = new UserOtherInfoTask();
	public static final BaseIfaceDataTask mIfaceGetFriendshipInfo = new FriendsTask();
	public static final BaseIfaceDataTask mIfaceHandlerFriend = new FriendsHandleTask();

	/**
	 * Holds a CategoryAlbumTask.
	 */
	public static final BaseIfaceDataTask mIfaceGetRecommendAlbums = new CategoryAlbumTask();

	public static final BaseIfaceDataTask mIfaceGetAlbumsForCheckMore = new ViewObjectTask();
	/**
	 * Holds a PagedListTask.
	 */
	public static final BaseIfaceDataTask mIfaceGetAlbumsForGuessULike = new PagedListTask();

	/**
	 * Holds a DefaultIfaceDataTask, which only this field uses.
	 */
	public static final BaseIfaceDataTask mIfaceGetAlbumsForProgramList = new DefaultIfaceDataTask();
}
