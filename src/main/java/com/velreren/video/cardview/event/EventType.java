package com.velreren.video.cardview.event;

/**
 * Declaration order fixes each constant's ordinal(), so inserting or reordering constants shifts
 * the ordinal of every later one. Add new types at the end if ordinals or values() indexes are
 * kept anywhere.
 */
public enum EventType 
{
	/**
	 * CardEvent constructors that take no EventType leave the event with this value.
	 */
	DEFAULT,
	/**
	 * 启动播放
	 */
	START_PLAYER,
	START_PLAYER_FOCUS,
	/**
	 * 启动品类
	 */
	START_CATEGORY,
	/**
	 * 启动 “全部”
	 */
	START_MORE,
	/**
	 * 启动“我的”
	 */
	START_MY,
	/**
	 * 启动 置顶
	 */
	START_TOP_FEED,
	/**
	 * 启动主评论回复
	 */
	START_COMMENT_REPLY,
	/**
	 * 启动子评论回复
	 */
	START_REPLY_REPLY,
	/**
	 * ui展示评论回复
	 */
	START_COMMENT_REPLY_FROM_ICON,
	/**
	 * ui展示子评论回复
	 */
	START_REPLY_REPLY_FROM_ICON,
	/**
	 * 查看全部回复
	 */
	START_SEE_ALL_REPLY,
	/**
	 * 启动我的明星
	 */
	START_TOP_STAR,
	/**
	 * 启动嘟播
	 */
	START_DUBO,
	/**
	 * 启动下载
	 */
	START_DOWN,
	/**
	 * 详情页
	 */
	SHOW_APP_DETAIL,
	/**
	 * 启动关注的人
	 */
	START_CARE,
	/**
	 * 启动他关注的
	 */
	START_SOMEONE,
	/**
	 * 启动个人动态
	 */
	START_PLAYER_FEED,
	/**
	 * 启动节目
	 */
	START_PROGRAM,
	/**
	 * 更多推荐
	 */
	START_MORE_REC,
	/**
	 * 启动分类全部
	 */
	START_INDEX_MORE,
	/**
	 * 启动区块详情
	 */
	START_BLOCK,
	/**
	 * 启动明星页详情
	 */
	START_STAR,
	/**
	 * 启动投票页
	 */
	START_VOTE,
	/**
	 * 启动评论页
	 */
	START_EDIT_COMMENT,
	/**
	 * 评论表情面板中 表情文件夹的点击事件
	 */
	START_COMMENT_FACE,
	
	/**
	 * 启动淘宝商城
	 */
	START_TAOBAO,
	
	/**
	 * 启动期详情页
	 */
	START_EPISODE,
	/**
	 * 下载页面，点击码率选择事件
	 */
	START_DOWN_RATE_SELECT,  

	/**
	 * UGC 个人中心 的tab切换 dynamic动态
	 */
	START_UGC_OTHER_DYNAMIC_TAB,
	
	/**
	 * UGC 个人中心 的tab切换 video动态
	 */
	START_UGC_OTHER_VIDEO_TAB,
	
	/**
	 * ugc关注 榜单
	 */
	START_UGC_OTHER_FOLLOW_TAB,
	
	/*
	 * 音乐主页， 跳转到排行榜单
	 */
	START_MUSIC_TOP_LIST,
	
	/**
	 * 音乐 top 页面
	 */
	START_MUSIC_TOP_MAIN,
	
	/**
	 * 热门音乐的投票列表
	 */
	START_MUSIC_TOP_VOTE,
	
	
	/**
	 * 音乐 top 页面播放视频
	 */
	START_MUSIC_TOP_VIDEO_MAIN,
	
	
	
	/**
	 * 新版更多
	 */
	START_NEW_MORE,
	//广告模块的启动事件
	START_AD1,
	START_AD3,
	START_AD5,
	START_MOVIE_FOR_BUY,
	START_MOVIE_FOR_DETAIL,
	START_MOVIE_AD,
	START_PLAY_NEW,
	START_GAME_DOWNLOAD,
	START_SHOW_GAME_DETAIL,
	START_NEW_MOVIE_TICKET_FOR_BUY,
	START_NEW_MOVIE_TICKET_FOR_DETAIL,
	
	/**启动秀池
	 * 
	 */
	NEW_START_SHOW,
	/**
	 * 大V详情页
	 */
	START_SHOW_BIG_V,
	/**动态tab
	 * 
	 */
	START_NEW_DY_TAB,
	/**
	 * 新版全部
	 */
	NEW_MORE,
	
	/**
	 * 搜索 热词 搜索结果
	 */
	START_SEARCH_FOR_KEY,

	/**
	 * 缓存页三分屏单选模式
	 */
	START_CACHE_SELECT_SINGLE,
	/**
	 * 缓存页三分屏多选模式
	 */
	START_CACHE_SELECT_MULTI,
	
	START_MOIVE_PRE_TIMEAXIS,
	
	START_SUBSCRIPT,
	
	OPEN_VIP_CHANNEL,
	
	START_CATEGORYLIB,
	
	/**
	 * Last constant; new types appended after it leave earlier ordinals unchanged.
	 */
	ACTION
}
