/*
 * Gathers the view ids that card item classes pass to findViewById, so card code refers to its
 * views through one table of int constants. Most fields copy the R.id entry of the same name, and
 * since R is unqualified and not imported, it resolves to the R class of this same package. Some
 * fields hold literal integers instead, and most of those are named id_ followed by their own
 * value. CommentCard and ReplyCard inflate their layouts and then use these constants to look up
 * the user block, like counter, text, time, reply button and separator views.
 */
package com.velreren.video.cardview;

/**
 * Holds only static constants and is read statically, as in CardViewIds.userName; the final
 * modifier stops subclassing, and no code shown creates an instance.
 */
public final class CardViewIds {

    /**
     * A field that copies R.id has the same value as that entry, so findViewById with either one
     * finds the same view; removing or renaming the entry means changing it here too, or this line
     * stops compiling.
     */
    public static final int albumImage = R.id.albumImage;
    public static final int videoIcon = R.id.videoIcon;
    public static final int topical_album_icon_title = R.id.topical_album_icon_title;
    public static final int ablbumList = R.id.ablbumList;
    public static final int videoView = R.id.videoView;
    public static final int holder = R.id.holder;
    public static final int hollywood_gradient_start = R.id.hollywood_gradient_start;
    public static final int hollywood_play_num_gradient_end = R.id.hollywood_play_num_gradient_end;
    /**
     * Names that begin with an underscore, such as _image here and _gradient_start, _layout,
     * _button and _scroll further down, mirror R.id entries with exactly that spelling and are
     * used as they stand.
     */
    public static final int _image = R.id._image;
    public static final int holder_start = R.id.holder_start;
    public static final int cover = R.id.cover;
    public static final int cover_cornor = R.id.cover_cornor;
    public static final int cover_cornor_bg = R.id.cover_cornor_bg;
    public static final int cover_hollywood_gradient_start = R.id.cover_hollywood_gradient_start;
    /**
     * commentLike and comment_like are two separate ids despite their similar spelling:
     * CommentCard takes the LinearLayout under commentLike as the tap target that raises
     * START_TOP_FEED, and the TextView under comment_like to show the like count.
     */
    public static final int commentLike = R.id.commentLike;
    public static final int comment_like = R.id.comment_like;
    /**
     * CommentCard casts this view to ImageView and sets its selected state from the comment's
     * hasToped flag, so the drawable's selected state, not the count text, shows that flag.
     */
    public static final int comment_isLike = R.id.comment_isLike;
    /**
     * Both card types use this id: CommentCard writes the comment body here, and ReplyCard writes
     * the reply text, possibly with its reply prefix added.
     */
    public static final int text_describe = R.id.text_describe;
    /**
     * Both cards fill this TextView with StringUtils.getDataUtil applied to the current time and
     * the item's addTime, so the text is computed again on every bind.
     */
    public static final int commentTime = R.id.commentTime;
    public static final int replyTime = R.id.replyTime;
    public static final int replyDescribe = R.id.replyDescribe;
    /**
     * Both cards treat this view as an ImageView reply button that is shown and clickable only
     * while the card's inputBoxEnabled is true; otherwise it is made INVISIBLE, which keeps its
     * space in the row, and its listener is removed.
     */
    public static final int switchFeedButton = R.id.switchFeedButton;
    public static final int replyLike = R.id.replyLike;
    public static final int viewpoint_name = R.id.viewpoint_name;
    public static final int comment_icon = R.id.comment_icon;
    public static final int popularReply_like = R.id.popularReply_like;
    public static final int cornerText = R.id.cornerText;
    public static final int dolbyIcon = R.id.dolbyIcon;
    /**
     * The leading underscore lets the name follow R.id._3dIcon, since a Java identifier cannot
     * begin with a digit.
     */
    public static final int _3dIcon = R.id._3dIcon;
    public static final int danmuIcon = R.id.danmuIcon;
    public static final int bitrateIcon = R.id.bitrateIcon;
    public static final int replayLayout = R.id.replayLayout;
    public static final int replayIcon = R.id.replayIcon;
    public static final int replyCount = R.id.replyCount;
    public static final int cornerTextLayout = R.id.cornerTextLayout;
    public static final int albumLimitLayout = R.id.albumLimitLayout;
    public static final int previewLayout = R.id.previewLayout;
    public static final int previewLayout_vip_bg = R.id.previewLayout_vip_bg;
    public static final int root_end = R.id.root_end;
    public static final int hollywood_banner = R.id.hollywood_banner;
    public static final int hollywood_album_update_notice = R.id.hollywood_album_update_notice;
    public static final int hollywood_album_icon_title = R.id.hollywood_album_icon_title;
    public static final int hollywood_album_happy_aurora = R.id.hollywood_album_happy_aurora;
    public static final int hollywood_album_bottom_background = R.id.hollywood_album_bottom_background;
    public static final int _gradient_start = R.id._gradient_start;
    public static final int _layout = R.id._layout;
    public static final int _button = R.id._button;
    public static final int _scroll = R.id._scroll;
    public static final int floorText = R.id.floorText;
    public static final int previewLayout_pay = R.id.previewLayout_pay;
    public static final int all_motion_actors_start = R.id.all_motion_actors_start;
    public static final int all_motion_actors_end = R.id.all_motion_actors_end;
    public static final int replyIcon_expand = R.id.replyIcon_expand;
    public static final int floor = R.id.floor;
    public static final int feedDivider = R.id.feedDivider;
    public static final int replyerLayout = R.id.replyerLayout;
    public static final int replyerNickName = R.id.replyerNickName;
    public static final int replyInfo = R.id.replyInfo;
    public static final int replyValid = R.id.replyValid;
    public static final int reportReplyError = R.id.reportReplyError;
    /**
     * replyValid1, and replyerNickName1 below, are separate entries from replyValid and
     * replyerNickName; each copies its own R.id value, so swapping them would point lookups at
     * different views.
     */
    public static final int replyValid1 = R.id.replyValid1;
    public static final int replyInvalidReason = R.id.replyInvalidReason;
    public static final int replyIcon = R.id.replyIcon;
    public static final int replyErrorIcon = R.id.replyErrorIcon;
    public static final int replyDefaultIcon = R.id.replyDefaultIcon;
    public static final int replyerNickName1 = R.id.replyerNickName1;
    public static final int replyCircle = R.id.replyCircle;
    /**
     * Generic names such as left, center, title and content still come from this package's R class
     * and not from android.R.id, so they find only views declared with these package ids.
     */
    public static final int left = R.id.left;
    public static final int center = R.id.center;
    public static final int contentPicture = R.id.contentPicture;
    public static final int videoGallery = R.id.videoGallery;
    public static final int s_feed_play_text = R.id.s_feed_play_text;
    public static final int s_feed_sign_constraint = R.id.s_feed_sign_constraint;
    public static final int viewstub_delete_des = R.id.viewstub_delete_des;
    public static final int s_feed_sign_txt_default = R.id.s_feed_sign_txt_default;
    public static final int previewLayout_not_login = R.id.previewLayout_not_login;
    public static final int previewLayout_not_vip = R.id.previewLayout_not_vip;
    public static final int albumIcon = R.id.albumIcon;
    public static final int uhdIcon = R.id.uhdIcon;
    public static final int videoUrlB = R.id.videoUrlB;
    /**
     * From here to id_2131430155 the fields hold literal numbers rather than R.id references. Each
     * name is the value itself, so it says nothing about the view, and findViewById succeeds with
     * one only where a view in the inflated layout carries that exact number.
     */
    public static final int id_2131428803 = 2131428803;
    public static final int id_2131428906 = 2131428906;
    public static final int id_2131428905 = 2131428905;
    public static final int id_2131430685 = 2131430685;
    public static final int id_2131428835 = 2131428835;
    public static final int id_2131427894 = 2131427894;
    public static final int id_2131427892 = 2131427892;
    public static final int id_2131427893 = 2131427893;
    public static final int id_2131428820 = 2131428820;
    public static final int id_2131427497 = 2131427497;
    public static final int id_2131427496 = 2131427496;
    public static final int id_2131427495 = 2131427495;
    public static final int id_2131427498 = 2131427498;
    public static final int id_2131427511 = 2131427511;
    public static final int id_2131427507 = 2131427507;
    public static final int id_2131427508 = 2131427508;
    public static final int id_2131427509 = 2131427509;
    public static final int id_2131427510 = 2131427510;
    public static final int id_2131429084 = 2131429084;
    public static final int id_2131427518 = 2131427518;
    public static final int id_2131427503 = 2131427503;
    public static final int id_2131427504 = 2131427504;
    public static final int id_2131430156 = 2131430156;
    public static final int id_2131430162 = 2131430162;
    public static final int id_2131430160 = 2131430160;
    public static final int id_2131430155 = 2131430155;
    /**
     * R.id copies resume here and follow the same rule as the first block until the next literal
     * entry.
     */
    public static final int replyIcon_header = R.id.replyIcon_header;
    public static final int replyText_icon = R.id.replyText_icon;
    public static final int comment_icon_layout = R.id.comment_icon_layout;
    public static final int topical_cc_play_layout = R.id.topical_cc_play_layout;
    public static final int play_layout = R.id.play_layout;
    public static final int comment_check_all = R.id.comment_check_all;
    public static final int comment_describe = R.id.comment_describe;
    public static final int floor_area = R.id.floor_area;
    public static final int cornerLayout = R.id.cornerLayout;
    public static final int albumNum = R.id.albumNum;
    public static final int title = R.id.title;
    public static final int topical_feed_text = R.id.topical_feed_text;
    public static final int motion_data = R.id.motion_data;
    public static final int playTimes = R.id.playTimes;
    public static final int view_interaction_text = R.id.view_interaction_text;
    public static final int pop_card_selected_image = R.id.pop_card_selected_image;
    public static final int lable = R.id.lable;
    public static final int pop_rank_icon = R.id.pop_rank_icon;
    public static final int pop_rank_score = R.id.pop_rank_score;
    public static final int motion_live_status = R.id.motion_live_status;
    public static final int liveStatus = R.id.liveStatus;
    public static final int liveImage = R.id.liveImage;
    public static final int livePlayTime = R.id.livePlayTime;
    public static final int btnToAlbumDetailPage = R.id.btnToAlbumDetailPage;
    public static final int btnToLiveDetailPage = R.id.btnToLiveDetailPage;
    public static final int previewTips = R.id.previewTips;
    public static final int simpleSet1Header = R.id.simpleSet1Header;
    public static final int my_album_format = R.id.my_album_format;
    public static final int holder_flash_start = R.id.holder_flash_start;
    public static final int bottomButton = R.id.bottomButton;
    public static final int layout_bg = R.id.layout_bg;
    public static final int banner = R.id.banner;
    public static final int cornerIcon = R.id.cornerIcon;
    public static final int flashIcon = R.id.flashIcon;
    public static final int topical_btn_play_record = R.id.topical_btn_play_record;
    public static final int topical_tv_bottom_empty = R.id.topical_tv_bottom_empty;
    public static final int topical_lly_record_content = R.id.topical_lly_record_content;
    public static final int topical_lly_record_content_sign = R.id.topical_lly_record_content_sign;
    public static final int topical_lly_hot_content = R.id.topical_lly_hot_content;
    public static final int tag_name = R.id.tag_name;
    public static final int feedSign2 = R.id.feedSign2;
    public static final int topical_list_entry = R.id.topical_list_entry;
    public static final int albums_container_type = R.id.albums_container_type;
    public static final int feedSign1 = R.id.feedSign1;
    public static final int topical_cc_edit = R.id.topical_cc_edit;
    public static final int topical_vv_splite = R.id.topical_vv_splite;
    public static final int s_feed_userName = R.id.s_feed_userName;
    public static final int s_feed_quotationcontent_sign_fl_img = R.id.s_feed_quotationcontent_sign_fl_img;
    public static final int n_feed_sign_multi_iamge = R.id.n_feed_sign_multi_iamge;
    public static final int my_album_cover = R.id.my_album_cover;
    public static final int album_topic_txt = R.id.album_topic_txt;
    public static final int topical_btn_topic = R.id.topical_btn_topic;
    /**
     * ReplyCard does not treat this view as a picture: it looks it up under a local named divider
     * and sets one of the replyBg drawables as its background, chosen by the row's position.
     */
    public static final int avatar = R.id.avatar;
    /**
     * Both cards look this view up as a separator. CommentCard shows it unless the comment has
     * replies or is the last in the card, while ReplyCard shows it on rows that do not end the
     * reply group, and on the third row when totalReplyCount exceeds 3.
     */
    public static final int switchFeedLayout = R.id.switchFeedLayout;
    /**
     * ReplyCard uses this view as the divider under the reply group: VISIBLE on the row that ends
     * the group and GONE above it, so on other rows it takes no space.
     */
    public static final int replyInfoLayout = R.id.replyInfoLayout;
    public static final int gif_type = R.id.gif_type;
    public static final int gif_n_frame = R.id.gif_n_frame;
    public static final int motion_btn_book_layout = R.id.motion_btn_book_layout;
    public static final int videoUrl = R.id.videoUrl;
    public static final int webview_game_icon = R.id.webview_game_icon;
    public static final int webview_game_com = R.id.webview_game_com;
    public static final int webview_game_name = R.id.webview_game_name;
    public static final int webview_game_type = R.id.webview_game_type;
    public static final int webview_game_client_type = R.id.webview_game_client_type;
    public static final int webview_game_page_type = R.id.webview_game_page_type;
    public static final int webview_game_download = R.id.webview_game_download;
    public static final int webview_game_start = R.id.webview_game_start;
    public static final int gameName = R.id.gameName;
    public static final int gameServer = R.id.gameServer;
    public static final int gameStatus = R.id.gameStatus;
    public static final int gameServerTime = R.id.gameServerTime;
    public static final int btnDelGame = R.id.btnDelGame;
    public static final int gameStartButton = R.id.gameStartButton;
    public static final int gameBtnLayout = R.id.gameBtnLayout;
    public static final int gameIcon = R.id.gameIcon;
    public static final int gameStartButtonTxt = R.id.gameStartButtonTxt;
    public static final int counter_text = R.id.counter_text;
    public static final int my_album_time = R.id.my_album_time;
    public static final int my_album_name = R.id.my_album_name;
    public static final int simpleSet1Footer = R.id.simpleSet1Footer;
    public static final int feedTitleLayout = R.id.feedTitleLayout;
    public static final int star_user_fourth_info = R.id.star_user_fourth_info;
    public static final int bannerContainer = R.id.bannerContainer;
    public static final int comment_list_layout = R.id.comment_list_layout;
    public static final int tvSkus = R.id.tvSkus;
    public static final int tvPrice = R.id.tvPrice;
    /**
     * error_icon holds a literal number even though its name is descriptive, so unlike the R.id
     * copies it keeps this value whatever the generated resource table holds.
     */
    public static final int error_icon = 2131427471;
    public static final int row1_btn_delete = R.id.row1_btn_delete;
    public static final int row2_btn_delete = R.id.row2_btn_delete;
    public static final int my_album_delete_button = R.id.my_album_delete_button;
    public static final int vertical_play_title = R.id.vertical_play_title;
    public static final int topical_tv_favorite_text = R.id.topical_tv_favorite_text;
    public static final int s_feed_quotationcontent_title_text_new = R.id.s_feed_quotationcontent_title_text_new;
    public static final int motion_label_layout = R.id.motion_label_layout;
    public static final int bottomIcon = R.id.bottomIcon;
    public static final int title_switch_view = R.id.title_switch_view;
    public static final int bottomDescription = R.id.bottomDescription;
    public static final int vertical_play_image = R.id.vertical_play_image;
    public static final int titleText = R.id.titleText;
    public static final int horizontal_shelf_update_text = R.id.horizontal_shelf_update_text;
    public static final int horizontal_shelf_path = R.id.horizontal_shelf_path;
    public static final int convert_id = R.id.convert_id;
    public static final int confirm_button = R.id.confirm_button;
    public static final int cancel_button = R.id.cancel_button;
    public static final int status_update_time = R.id.status_update_time;
    public static final int train_top_people = R.id.train_top_people;
    public static final int commentFeedIcon = R.id.commentFeedIcon;
    public static final int replyText_expand = R.id.replyText_expand;
    public static final int countLayout = R.id.countLayout;
    public static final int hotIcon = R.id.hotIcon;
    public static final int replyText_header = R.id.replyText_header;
    public static final int topical_btn_publish = R.id.topical_btn_publish;
    public static final int comment_author_author = R.id.comment_author_author;
    public static final int topical_tv_reply_nickname = R.id.topical_tv_reply_nickname;
    public static final int topical_tv_reply_time = R.id.topical_tv_reply_time;
    public static final int topical_tv_reply_content = R.id.topical_tv_reply_content;
    public static final int bottomText = R.id.bottomText;
    public static final int state_bule_vip = R.id.state_bule_vip;
    public static final int state_golden_vip = R.id.state_golden_vip;
    public static final int state_purple_vip = R.id.state_purple_vip;
    public static final int state_pink_vip = R.id.state_pink_vip;
    public static final int topical_tvVoiceDuration = R.id.topical_tvVoiceDuration;
    public static final int topicalTvVoiceSignPlay = R.id.topicalTvVoiceSignPlay;
    public static final int top_feed = R.id.top_feed;
    public static final int topical_btn_more = R.id.topical_btn_more;
    public static final int related_albums_zone = R.id.related_albums_zone;
    public static final int train_normal_images = R.id.train_normal_images;
    public static final int my_album_tv_icon = R.id.my_album_tv_icon;
    public static final int uhd_flag = R.id.uhd_flag;
    public static final int flash_end_time_tips = R.id.flash_end_time_tips;
    public static final int flash_label = R.id.flash_label;
    public static final int dolby_audio_flag = R.id.dolby_audio_flag;
    public static final int simpleSet1Left = R.id.simpleSet1Left;
    /**
     * A second run of literal-valued fields starts here and runs to id_2131427374, with userIcon,
     * userLayout and userName mixed in under descriptive names.
     */
    public static final int id_2131428722 = 2131428722;
    public static final int id_2131428780 = 2131428780;
    public static final int id_2131428783 = 2131428783;
    public static final int id_2131428782 = 2131428782;
    public static final int id_2131428784 = 2131428784;
    public static final int id_2131428779 = 2131428779;
    public static final int id_2131428901 = 2131428901;
    public static final int id_2131428903 = 2131428903;
    public static final int id_2131428898 = 2131428898;
    public static final int id_2131428909 = 2131428909;
    /**
     * These three are literal as well, and both cards rely on them. The userIcon view is cast to
     * RoundImageView and gets the avatar URL as its tag before ImageLoader.loadImage, userLayout
     * is a LinearLayout tagged with START_SOMEONE and the user id, and userName is the name
     * TextView. In a layout that lacks any of these ids the lookup gives null, and the first call
     * on the cast view throws.
     */
    public static final int userIcon = 2131428805;
    public static final int userLayout = 2131428804;
    public static final int userName = 2131428807;
    public static final int id_2131428908 = 2131428908;
    public static final int id_2131428910 = 2131428910;
    public static final int id_2131428907 = 2131428907;
    public static final int id_2131428787 = 2131428787;
    public static final int id_2131428786 = 2131428786;
    public static final int id_2131428790 = 2131428790;
    public static final int id_2131428791 = 2131428791;
    public static final int id_2131430687 = 2131430687;
    public static final int id_2131430684 = 2131430684;
    public static final int id_2131430686 = 2131430686;
    public static final int id_2131428002 = 2131428002;
    public static final int id_2131430656 = 2131430656;
    public static final int id_2131427374 = 2131427374;
    /**
     * R.id copies resume here and continue to the end of the class.
     */
    public static final int train_company_images = R.id.train_company_images;
    public static final int train_location = R.id.train_location;
    public static final int train_airport = R.id.train_airport;
    public static final int feature_desc_sign = R.id.feature_desc_sign;
    public static final int carousel_title_layout = R.id.carousel_title_layout;
    public static final int map_scale_control = R.id.map_scale_control;
    public static final int map_compass_control = R.id.map_compass_control;
    public static final int fl_download_mapgroup = R.id.fl_download_mapgroup;
    public static final int feedSignListContentFl = R.id.feedSignListContentFl;
    public static final int hollywood_album_text = R.id.hollywood_album_text;
    public static final int star_user_header = R.id.star_user_header;
    public static final int star_user_first_info = R.id.star_user_first_info;
    public static final int star_user_second_info = R.id.star_user_second_info;
    public static final int story_pictures_container = R.id.story_pictures_container;
    public static final int shelf_image_title = R.id.shelf_image_title;
    public static final int micro_image_6 = R.id.micro_image_6;
    public static final int micro_image_7 = R.id.micro_image_7;
    public static final int row1_column1 = R.id.row1_column1;
    public static final int row2_column1 = R.id.row2_column1;
    public static final int micro_image_0 = R.id.micro_image_0;
    public static final int micro_image_3 = R.id.micro_image_3;
    public static final int playTimes_video = R.id.playTimes_video;
    public static final int micro_text_4 = R.id.micro_text_4;
    public static final int micro_text_5 = R.id.micro_text_5;
    public static final int albumDescText = R.id.albumDescText;
    public static final int albumDesc = R.id.albumDesc;
    public static final int simpleSet1Right = R.id.simpleSet1Right;
    public static final int mother_child_period_tips = R.id.mother_child_period_tips;
    public static final int listSignImages = R.id.listSignImages;
    public static final int storyRenderArea = R.id.storyRenderArea;
    public static final int holder_newstar = R.id.holder_newstar;
    public static final int share_text = R.id.share_text;
    public static final int contentRoot = R.id.contentRoot;
    public static final int right_indicator = R.id.right_indicator;
    public static final int bottomLayout = R.id.bottomLayout;
    public static final int content = R.id.content;
    public static final int tabName = R.id.tabName;
    public static final int tabIcon = R.id.tabIcon;
    /**
     * The rec_ fields come in left, center and right variants, and each variant is a distinct R.id
     * entry, so code that picks a position must use the matching constant.
     */
    public static final int rec_tv_icon_center = R.id.rec_tv_icon_center;
    public static final int rec_tv_icon_right = R.id.rec_tv_icon_right;
    public static final int rec_btn_vip_active_right = R.id.rec_btn_vip_active_right;
    public static final int rec_btn_vip_active_center = R.id.rec_btn_vip_active_center;
    public static final int rec_tv_title_center = R.id.rec_tv_title_center;
    public static final int rec_tv_info_left_center = R.id.rec_tv_info_left_center;
    public static final int rec_tv_title_right = R.id.rec_tv_title_right;
    public static final int rec_btn_vip_active_left = R.id.rec_btn_vip_active_left;
    public static final int rec_tv_icon_left = R.id.rec_tv_icon_left;
    public static final int leftImage = R.id.leftImage;
    public static final int movie_cover = R.id.movie_cover;
    public static final int rec_tv_info_left_text = R.id.rec_tv_info_left_text;
    public static final int rec_tv_info_right = R.id.rec_tv_info_right;
    /**
     * The fields are independent constants, so their order in the class means nothing to the
     * compiler.
     */
    public static final int rec_tv_info_left = R.id.rec_tv_info_left;
}
