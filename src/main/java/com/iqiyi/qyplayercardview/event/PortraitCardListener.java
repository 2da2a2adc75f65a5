/*
 * Turns portrait-mode card UI events into player actions. onCardEvent is the single entry point:
 * it switches on the CommentEventType, checks the payload, and either routes to a private handler
 * (like and dislike votes, star detail, user subscription, episode play) or forwards ad and
 * purchase events straight to the QYPlayerUIEventSelfListener given to setListener. The vote
 * handlers change the PortraitDetailModel and the ViewHolder labels before notifying the listener.
 * Star, subscription and episode-notice actions go through PlayerBridge with the VideoPlayer
 * handler. Several listener-based cases do nothing until setListener has been called.
 */
package com.iqiyi.qyplayercardview.event;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import com.iqiyi.qyplayercardview.model.PortraitDetailModel;

import org.teldetix.video.cardcache.ContentDataHelperRegistry;
import org.teldetix.video.cardcache.PlayDetailDataMgr;
import org.teldetix.video.event.QYPlayerUIEventSelfListener;
import org.teldetix.video.model.EducationPlanInfo;
import org.teldetix.video.model.PlayParams;
import org.teldetix.video.play.PlayParamsFactory;
import org.teldetix.video.playcontrol.VideoPlayer;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.bridge.PlayerBridge;
import org.velreren.android.corejar.bridge.StarInfoWrapper;
import org.velreren.android.corejar.bridge.StarTypes;
import org.velreren.android.corejar.debug.Logger;
import org.velreren.android.corejar.deliver.controller.BaiduStatisticsController;
import org.velreren.android.corejar.model.AD;
import org.velreren.android.corejar.utils.NumberUtils;
import org.velreren.basecore.card.CardInternalNameEnum;
import org.velreren.basecore.card.model.item._B;
import org.velreren.basecore.card.model.unit._EXTRA;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.NetworkStatus;
import org.velreren.basecore.utils.ResourcesTool;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

public class PortraitCardListener {

    /**
	 * 播放器的Context
	 */
	private Context context;
	
	/**
	 * Receives play, vote, ad, login and purchase actions; stays null until setListener is called.
	 */
	private QYPlayerUIEventSelfListener listener;
	
    public PortraitCardListener(Context context){
        this.context = context;
    }
    
    /**
     * Mirrors the model's vote status onto both labels: 1 selects like, 2 selects dislike, and any
     * other value, such as 0, clears both. A null item leaves the views as they are.
     */
    private void updateVoteState(PortraitDetailModel.ViewHolder viewHolder,PortraitDetailModel item){
    	if (null != item){        		
    		viewHolder.likeText.setSelected(item.getVoteStatus() == 1);
    		viewHolder.dislikeText.setSelected(item.getVoteStatus() == 2);
    	}  
    }
    
    private void handleLike(View rootView, PortraitDetailModel.ViewHolder viewHolder,PortraitDetailModel item){
    	// The offline check runs first, so without a connection nothing but the network toast
    	// happens and the vote status stays unchanged.
    	if (NetWorkTypeUtils.getNetworkStatus(QYVideoLib.s_globalContext) == NetworkStatus.OFF) {
			UIUtils.toast(QYVideoLib.s_globalContext, ResourcesTool.getResourceIdForString("dialog_network_off"));
			return;
		}
    	
    	if (item != null) {
    		// Status 0 means no vote yet. Statuses 1 and 2 mean a like or a dislike was already
    		// cast, and then only a toast is shown, so each item takes one vote.
    		switch (item.getVoteStatus()) {
    			case 0:{
    				item.setVoteStatus(1);
    				updateVoteState(viewHolder,item);
    				
    				// +1
    				String like=viewHolder.likeText.getText().toString();
    				// The count is raised locally only when the label holds an integer, e.g. "41"
    				// becomes "42". Non-integer text is left alone, but the vote is still recorded
    				// and sent.
    				if(StringUtils.isInteger(like)){
    					int likeNum=NumberUtils.parseInt(like)+1;
    					viewHolder.likeText.setText(String.valueOf(likeNum));
    				}
    				
    				String msg = rootView.getContext().getResources().getString(ResourcesTool.getResourceIdForString("player_tips_player_up_success"));				
    				UIUtils.toast(rootView.getContext(), msg);
    				// The circle and video ids for the request come from the shared play-detail
    				// data manager, not from the voted item.
    				PlayDetailDataMgr videoPlayInfoMgr= (PlayDetailDataMgr) ContentDataHelperRegistry.getCardDataMgr2(CardInternalNameEnum.play_detail);
    				String circleId =videoPlayInfoMgr.getCircleId();
    				String videoId =videoPlayInfoMgr.getVideoId();
    				listener.doLikeVideo(circleId,videoId);
				break;
				}
    			case 1:{
    				String msg = rootView.getContext().getResources().getString(ResourcesTool.getResourceIdForString("player_tips_player_up_already"));				
    				UIUtils.toast(rootView.getContext(), msg);
				break;
				}
    			case 2:{
    				String msg = rootView.getContext().getResources().getString(ResourcesTool.getResourceIdForString("player_tips_player_down_already"));				
    				UIUtils.toast(rootView.getContext(), msg);
				break;
				}
			}
       	}
    }
	
    private void handleDislike(View rootView,PortraitDetailModel.ViewHolder viewHolder, PortraitDetailModel item) {  	
   	
    	if (NetWorkTypeUtils.getNetworkStatus(QYVideoLib.s_globalContext) == NetworkStatus.OFF) {
			UIUtils.toast(QYVideoLib.s_globalContext, ResourcesTool.getResourceIdForString("dialog_network_off"));
			return;
		}
    	if (item != null) {
    		switch (item.getVoteStatus()) {
    			case 0:{
    				// Same flow as handleLike, but it records status 2 and raises the dislike
    				// label. The already-voted cases show the same toasts as in handleLike.
    				item.setVoteStatus(2);
    				updateVoteState(viewHolder,item);
    				
    				// +1
    				String dislike=viewHolder.dislikeText.getText().toString();
    				if(StringUtils.isInteger(dislike)){
    					int dislikeNum=NumberUtils.parseInt(dislike)+1;
    					viewHolder.dislikeText.setText(String.valueOf(dislikeNum));
    				}
    				
    				String msg = rootView.getContext().getResources().getString(ResourcesTool.getResourceIdForString("player_tips_player_down_success"));				
    				UIUtils.toast(rootView.getContext(), msg);
    				PlayDetailDataMgr videoPlayInfoMgr= (PlayDetailDataMgr) ContentDataHelperRegistry.getCardDataMgr2(CardInternalNameEnum.play_detail);
    				String circleId =videoPlayInfoMgr.getCircleId();
    				String videoId =videoPlayInfoMgr.getVideoId();
    				listener.doDislikeVideo(circleId,videoId);
				break;
				}
    			case 1:{
    				String msg = rootView.getContext().getResources().getString(ResourcesTool.getResourceIdForString("player_tips_player_up_already"));				
    				UIUtils.toast(rootView.getContext(), msg);
				break;
				}
    			case 2:{
    				String msg = rootView.getContext().getResources().getString(ResourcesTool.getResourceIdForString("player_tips_player_down_already"));				
    				UIUtils.toast(rootView.getContext(), msg);
				break;
				}
			}
  		}
    }

    private void subscribeUser(String uid, View view) {    	
    	// The request is sent only with an available network and a non-null uid and view. It goes
    	// to PlayerBridge with code 4315, the player handler and the view's context.
    	if (NetWorkTypeUtils.getAvailableNetWorkInfo(QYVideoLib.s_globalContext) == null) {
    		Toast.makeText(QYVideoLib.s_globalContext, "请先连接网络", Toast.LENGTH_SHORT).show();
    		return;
    	}
    	if (uid != null && view != null) {
    		PlayerBridge.getInstance().callWithHandler(4315, null, VideoPlayer.getInstance().getPlayerHandler(), view.getContext(),uid);
    	}
    }

   /**
    * Maps the source card's internal name to a menu code sent with the play params. For example,
    * play_focus gives 65 and play_subject and play_like share 14, while a missing card or an
    * unlisted type keeps -1. Nothing is played without a listener or an item.
    */
   private void playEpisode(_B item){
		Logger.log("PlayerSelfCardListener", "doPlay " + item.toString());
		
		if(listener != null && null != item){
			int menuitem = -1;
			if(null != item.card){
				CardInternalNameEnum cardEnum = CardInternalNameEnum.valueOfwithDefault(item.card.internal_name);			
				switch(cardEnum){
				case play_focus:
					menuitem = 65;
					break;
				case play_series:
					menuitem = -99;
					break;					
				case play_around:
					menuitem = 38;
					break;
				case play_subject:
				case play_like:
					menuitem = 14;
					break;
				case play_old_program:
				case play_collection:
					menuitem = 6;
					break;
				}
			}			
			// The params are built from the item itself, whichever menu code was chosen.
			PlayParams params = PlayParamsFactory.create(item);
			listener.doPlay(params,menuitem);
		}
	}
    
    private void openStarDetail(_EXTRA extra, View view) {
    	if (NetWorkTypeUtils.getAvailableNetWorkInfo(QYVideoLib.s_globalContext) == null) {
    		Toast.makeText(QYVideoLib.s_globalContext, "请先连接网络", Toast.LENGTH_SHORT).show();
    		return;
    	}
    	//点击明星姓名，进入明星详情页，跳转参数第一个为名字，第二个为ID
    	if (extra.isActor()) {
			Pair<String, String> starInfo = new Pair<String, String>(extra.name, extra.id);
			
			// The name/id pair is wrapped with the ACTOR type for the bridge call. A statistics
			// event for the star click is sent afterwards.
			StarInfoWrapper wrapper = new StarInfoWrapper();
			wrapper.type = StarTypes.ACTOR;
			wrapper.data = starInfo;
    		PlayerBridge.getInstance().callWithHandler(4270, null,
    				VideoPlayer.getInstance().getPlayerHandler(), view.getContext(), wrapper);
    		BaiduStatisticsController.onEvent(QYVideoLib.s_globalContext, "M_PLA_VERTICAL", QYVideoLib.s_globalContext.getString(ResourcesTool.getResourceIdForString("vertical_comment_star")));
    	}
    }
    
    /**
     * Sends the whole episode item to the bridge with the stored context rather than a clicked
     * view's context.
     */
    private void notifyEpisodeClick(_B item) {
    	if (NetWorkTypeUtils.getAvailableNetWorkInfo(QYVideoLib.s_globalContext) == null) {
    		Toast.makeText(QYVideoLib.s_globalContext, "请先连接网络", Toast.LENGTH_SHORT).show();
    		return;
    	}
    	PlayerBridge.getInstance().callWithHandler(4289, null, VideoPlayer.getInstance().getPlayerHandler(),context,item);
    }
    
    /**
     * Replaces any earlier listener; passing null turns off the cases that check for a listener.
     */
    public void setListener(QYPlayerUIEventSelfListener listener) {
    	this.listener = listener;
    }
    
	/**
	 * 点击事件，入口
	 */
	public boolean onCardEvent(final CommentEventType type, final Object obj) {

		Logger.log("PlayerBaseCardListener", "Play card self listener onclick");
		
		// Every path through this switch and the method returns false.
		switch (type) {
		// 详情的踩和顶
		// 顶
		case DETAIL_CONTENT_UP:
				// The model to vote on is read from the like label's tag, so that tag is expected
				// to hold the PortraitDetailModel.
				if (obj != null && obj instanceof PortraitDetailModel.ViewHolder) {
					PortraitDetailModel.ViewHolder viewHolder = (PortraitDetailModel.ViewHolder) obj;
					PortraitDetailModel item = (PortraitDetailModel)viewHolder.likeText.getTag();
					handleLike(viewHolder.mRootView,viewHolder,item);
				}

			break;
		// 踩
		case DETAIL_CONTENT_DOWN:
				if (obj != null && obj instanceof PortraitDetailModel.ViewHolder) {
					PortraitDetailModel.ViewHolder viewHolder = (PortraitDetailModel.ViewHolder) obj;
					// For a dislike, the model is read from the dislike label's tag instead.
					PortraitDetailModel item = (PortraitDetailModel)viewHolder.dislikeText.getTag();
					handleDislike(viewHolder.mRootView,viewHolder, item);
				}

			break;
		case CLICK_STAR:
			// The clicked view's tag carries the star extra, and the view itself supplies the
			// context for the bridge call.
			if (obj != null && ((View) obj).getTag() != null) {
				openStarDetail((_EXTRA)((View) obj).getTag(), (View)obj);
				
			}
			break;
		case DETAIL_CLICK_FOCUS:
			if (obj != null && ((View) obj).getTag() != null) {
				// Here the tag is the id string of the user to subscribe to.
				subscribeUser((String)((View) obj).getTag(), (View)obj);				
			}
			break;
		case EPISODE_SELECTED:
			if (obj instanceof _B) {
				// Items whose click event type is 3 are only passed to the bridge and are not
				// played here.
				if (((_B) obj).click_event.type == 3) {
					notifyEpisodeClick((_B)obj);
					return false;		
				}

				playEpisode((_B)obj);
				return false;
			} 
			break;
		case FOCUS_CLICKED:
			if (obj instanceof _B) {
				if(null != listener){
					PlayParams params = PlayParamsFactory.create((_B)obj);
					// Focus clicks always play with code 65, the same code playEpisode uses for
					// play_focus cards. Without a listener the case reaches the final return.
					listener.doPlay(params,65);
					return false;
				}				
			} 			
			break;
		case PORTRAIT_PLAYERAREA:
			if (obj!=null && obj instanceof _B) {
				//播放器区域 通知全集
				notifyEpisodeClick((_B)obj);
				return false;
			}
			break;
		
		// 广告点击
			case PORTRAIT_AD_APP_LIST_DOWN_ACTION:
			case PORTRAIT_AD_RELATED_APP_ACTION_DOWN:
			case PORTRAIT_AD_BANNER_ACTION_DOWN:{
				// All three download actions share one listener call; payloads that are not an AD
				// are ignored.
				if(obj instanceof AD && null != listener){
					listener.doStartBannerADDownload((AD)obj);
				}
			}
			break;	
			case PORTRAIT_AD_APP_LIST_DETAIL_ACTION:
			case PORTRAIT_AD_RELATED_APP_ACTION_DETAIL:{
				if(obj instanceof AD && null != listener){				
					listener.doStartADAPPDetail((AD)obj);
				}				
			}
			break;
			case PORTRAIT_AD_ISHOW_ACTION:{
				if(obj instanceof AD && null != listener){
					// The fixed tag string is passed along with the ad.
					listener.doStartADiShow((AD)obj,"xiu_ad_connect");
				}
			}
			break;
			
			case PORTRIT_AD_BANNER_SHOW:{
				if(null != listener){
					// A banner show needs no payload; obj is not read here.
					listener.doSendADBannerShowPingback();
				}
			}
			break;
				
			case PORTRAIT_AD_READ_ACTION:{
				if(obj instanceof AD && null != listener){
					listener.doReadBook((AD)obj);
				}
			}
			break;
			
			case PORTRAIT_AD_Buy_TICKET_ACTION:{			
				if(obj instanceof AD && null != listener){					
					listener.doBuyMovieTicket((AD)obj);
				}
			}
			break;
			
			case PORTRAIT_AD_MOVIE_DETAIL_ACTION:{	
				if(obj instanceof AD && null != listener){
					listener.doShowMovieDetail((AD)obj);
				}
			}
			break;
		
			// 教育计划购买：未登录时先登录
			case EDUCATION_PLAN_PURCHASE:{
				if (null != listener) {
					// Login is requested when there is no user info, no login response, or a
					// payload that is not an EducationPlanInfo. Only a logged-in user with a plan
					// object reaches the purchase call.
					if (QYVideoLib.getUserInfo() == null || QYVideoLib.getUserInfo().getLoginResponse() == null || !(obj instanceof EducationPlanInfo)) {
						listener.doLogin();
					}else{
					listener.doPurchaseEducationPlan((EducationPlanInfo)obj);
				}
			}
				return false;
			}
		default:
			break;
		}
		

		return false;
	}
    
    
}
