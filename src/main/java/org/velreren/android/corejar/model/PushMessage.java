package org.velreren.android.corejar.model;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import hessian._A;

/**
 * A push message, as the push server (iface30, PushMsgTask) and the push SDKs' payloads
 * (MessageParser) give it: what kind it is, what to show in the notification, where a tap
 * leads, and the values of its pingbacks.
 */
public class PushMessage implements Serializable {

    /** Title and text of the notification. */
    public static class Msg implements Serializable {
        public String id;
        public String title;
        public String content;
        public transient Bitmap bitmap;
    }

    /** One text of the message body. */
    public static class TitleItem implements Serializable {
        public String title;
    }

    /** One link of the message body. */
    public static class UrlItem implements Serializable {
        public String url;
    }

    public static class Body implements Serializable {
        public List<TitleItem> titleList = new ArrayList<TitleItem>();
        public List<UrlItem> urlList = new ArrayList<UrlItem>();
    }

    public static class Content implements Serializable {
        public String id;
        public String messageId;
        public String title;
        public String subTitle;
        public String text;
        public String value;
        public String extInfo;
    }

    /** Picture and style of a rich notification. */
    public static class Detail implements Serializable {
        public String picUrl;
        public String subtitle;
        public int styleType;

        /**
         * Where the notification and tap code take the detail as a string (the pingback's detail,
         * the statistics' s2), the rich-notification detail gives no text.
         */
        @Override
        public String toString() {
            return "";
        }
    }

    /** Pingback values carried by the message. */
    public static class Extra implements Serializable {
        public String pingbackType;
        public String sdk;
        public String extInfo;
        public String detail;
        public String ext;
        public String content;
        public long mid;
    }

    public static class Info implements Serializable {
        public String title;
        public String subtitle;
        public String desc;
    }

    /** Where a tap leads: page ids, link and jump type. */
    public static class JumpInfo implements Serializable {
        public long cid;
        public long mid;
        public long gid;
        public String jumpUrl;
        public String jumpType;
        public String target;
        public String url;
        public String detail;
        public String ext;
        public String extInfo;
    }

    /** The in-app message of a message-type push. */
    public static class Message implements Serializable {
        public String id;
        public int badge;
        public String title;
        public String content;
        public String exinfo;
    }

    public static class MsgInfo implements Serializable {
        public String id;
        public String title;
        public String content;
        public String extInfo;
    }

    /** Who or what the message is about; the Tw texts are the traditional Chinese ones. */
    public static class Target extends Msg {
        public String type;
        public String titleTw;
        public String contentTw;
        public String titleCn;
        public String contentCn;
    }

    /** A cinema ticket offer. */
    public static class Ticket implements Serializable {
        public int style = 1;
        public String url;
        public long mid;
        public long cid;
        public String subcontent;
        public String poster;
        public String ft;
        public String fst;
    }

    /** A video of the message: its channel type and pay code. */
    public static class PushVideo implements Serializable {
        public String albumId;
        public String tvId;
        public int ctype;
        public int pc;
    }

    /** A VIP offer. */
    public static class PushVipInfo implements Serializable {
        public String pid;
        public String code;
        public String desc;
        public String vipType;
        public String vipAmount;
    }

    /** Message type; decides the page a tap opens. */
    public int type;
    public int subType;
    public int pushType;
    public int category;
    public int pageType;
    public int showType;
    public int displayMode;
    public int notifyStyle;
    public int style;
    public String switchType;
    public String sdk;
    public String source;
    public String sourceId;
    public String uid;
    public String value;
    public String tag;
    public String includeRule;
    public String packageName;
    public String verCon;
    public String fc;
    public String av;
    public String pushContent;
    public String picUrl;
    public String pimg;
    public String pimg2;
    public String adUrl;
    public String adDetail;
    public String downloadUrl;
    public long downloadId;
    public long adId;
    public long groupId;
    public long gid;
    public long time;

    public int at;
    public int et;
    public int pos;
    public int dtm;
    public int np;
    public int ft;
    public int fst;
    public int sat;
    public int showPos;
    public int duration;

    public String albumId;
    public String tvId;
    public String videoId;
    public _A album = new _A();

    public String errorCode;
    public String ext;
    public String extInfo;
    public String attachInfo;
    public String reserved;
    public String vipPid;
    public String jumpArgs;
    public Object pingbackExtra;
    public Object pingbackValue;

    public Body body = new Body();
    public Content content = new Content();
    public Detail detail = new Detail();
    public Extra extra = new Extra();
    public Extra extras = new Extra();
    public Info info = new Info();
    public JumpInfo jumpInfo = new JumpInfo();
    public JumpInfo pageInfo = new JumpInfo();
    public Message message = new Message();
    public MsgInfo msgInfo = new MsgInfo();
    public Target target = new Target();
    /** The notification's id, title and text: the target's own (one object). */
    public Msg msg = target;
    public Ticket ticket = new Ticket();
    public PushVipInfo vipInfo = new PushVipInfo();
    public VipInfo vip;
    public AtNotice notice;
    public GameInfo game;
    public DynamicFeed dynamic;
    public List<FavItem> favList = new ArrayList<FavItem>();
    public List<PushVideo> videoList = new ArrayList<PushVideo>();

    @Override
    public String toString() {
        return "PushMessage{type=" + type + ", pushType=" + pushType + ", id=" + msg.id + ", title=" + msg.title
                + ", albumId=" + albumId + ", tvId=" + tvId + "}";
    }
}
