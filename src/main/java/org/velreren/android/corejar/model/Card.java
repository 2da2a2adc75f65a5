/*
 * Serializable data holder for one content card, with public fields for its items, episodes, tabs,
 * events and display options that other code fills and reads directly. The constructor sets
 * adimg_h to 0, recommend to 1 and inputBoxEnable to false, and gives bItems an empty list. So
 * bItems starts non-null while every other list field starts null.
 */
package org.velreren.android.corejar.model;

import android.util.Pair;

import hessian.CURRENT_ALBUM;
import hessian._B;
import hessian._EVENT;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Java serialization of a Card only succeeds when every non-null field's object is serializable
 * too, including the Pair, Map and hessian-typed values.
 */
public class Card implements Serializable
{
  public List<Object> albumItems;
  public String album_id;
  public boolean inputBoxEnable;
  public String location;
  public String location_type;
  public int adimg_h;//large封面高度
  public int adimg_w=0;//large封面宽度
  public String allSorts;
  public String banner_pic ;
  public String bkt;
  public String block_now;
  public List<String> blocks;
  public String no_bottombg;
  public String no_topbg;

  /**
   * Two _B classes are in use. bItems holds org.velreren.basecore.card.model.item._B, while
   * allEpisodes and current_album_B use the imported hessian._B.
   */
  public List<org.velreren.basecore.card.model.item._B> bItems;
  public List<String> albumIdList;
  /**
   * Each entry pairs a String with an episode of the imported hessian _B type.
   */
  public List<Pair<String, _B>> allEpisodes;

  public String card_id;
  public String card_title;
  public String defaultSort;
  /**
   * This is a raw List, so element types are not checked and readers must cast each item.
   */
  public List episodes;
  public String event_id;
  public String id;
  /**
   * Maps String keys to untyped values, so readers must cast what they get out.
   */
  public Map<String, Object> index;
  public List<Object> items;
  public int lines;
  public int local_episode_type;
  public String name;
  public int order;
  public String pingback;
  public String sub_url;
  public String subname;
  public String totalidnum;
  public int type;
  public String update_set;
  public String _id;
  public String _pos;//推荐返回能够播放的位置
  public String event;//点击专题卡片事件



  /**
   * Holds child Cards of this same class, so a card can nest other cards.
   */
  public List<Card> tabs;
  public hessian._EVENT more_event;//专题卡片，点击更多事件
  public String more_text;//专题卡片，点击更多文案
  public String more_path;//专题卡片，点击更多路径
  public String icons;
  public int position;//打点专用
  public String more_type;//专题卡片，图标类型，上下左右
  
  public int num_half;
  public int num_half_100;
  public int num_float;
  public int num_source;
  public int from_type;
  public int from_subtype;
  public int from_rec;
  public int from_qiso;
  public Card() {
	  adimg_h = 0;
	  recommend = 1;
	  bItems = new ArrayList<org.velreren.basecore.card.model.item._B>();
	  inputBoxEnable = false;
  }
  
  /** 活动卡 */
  public int show_num;// 显示活动几个
  public String anonymous_vote;// 匿名投票
  public String total_vote_num;// 总投票位数  
  public int subshow_type;// 卡片样式
  public CURRENT_ALBUM curAlbum;// 当前专辑信息  
  public String next_path;// 查看更多的url
  public String vote_addr;// 投票的URL
  public int has_next;// 顶部北京是否展示查看更多的提示：0，不展示; >0 展示
  public int has_more;// 底部背景是否展示查看更多的提示：0，不展示; >0 展示
  public String next_update_time;// 下一期的更新时间
  public String show_time;
  //compass
  public int default_open;//默认关键词是否开启联想，1：开启，-1：关闭，0：随意
  public int show_type;
  public String ad_str;//二贴片的广告地址

  public String show_type_icon;//standard 方飞的type  标注icon的url
  public int icon_type;

  /**
   * The constructor sets this to 1, not Java's default of 0.
   */
  public int recommend;//专题二跳是否开启推荐

  public List<String> dl_res_current;
  /**
   * This uses the imported hessian _B, the same type as the allEpisodes entries.
   */
  public _B current_album_B;
  public List<PresetKey> presetkeys;
  public int slot_id;
  public String pp;
  public int pro;
  public int pron;
  public String programme;
  public int content_from;
  public int has_banner;
  public int has_committer;
  public boolean isFromQiso;
  /**
   * This is a different Card type from org.velreren.basecore.card.model, not this class.
   */
  public org.velreren.basecore.card.model.Card mCard;
  public int rec_type;
  public String resource_focus;
  public String resource_img;
  public String show_cotent;
  public String time_per_day;
  public _EVENT tr_event;
  public String tv_down;
  public String tv_up;
  
}
