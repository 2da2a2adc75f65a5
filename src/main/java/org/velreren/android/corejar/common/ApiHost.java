package org.velreren.android.corejar.common;

/**
 * The app's server bases. Every request URL that the interface tasks, pages and helpers build
 * starts with one of these.
 *
 * The hosts are ".example" hosts. One setting points every base at a server on this machine
 * instead: the system property {@value #LOCAL_HOST_PROPERTY} (or {@link #setLocalHost}), for
 * example "http://localhost:8080". Each base then keeps its path and only its scheme and host
 * are replaced, so that "http://iface.video.example/php/xyz/iface/" becomes
 * "http://localhost:8080/php/xyz/iface/".
 */
public class ApiHost {

    /** System property naming a server on this machine that takes every base. */
    public static final String LOCAL_HOST_PROPERTY = "api.host";

    private static final String DEFAULT_JSON_IP = "iface.video.example";
    private static final String DEFAULT_HESSIAN_IP = "iface2.video.example";
    private static final String SEARCH_HOST = "search.video.example";
    private static final String PASSPORT_HOST = "passport.video.example";
    private static final String VIP_HOST = "serv.vip.example";
    private static final String SUBSCRIBE_HOST = "subscription.example";
    private static final String FEEDBACK_HOST = "feedback.video.example";
    private static final String TIMELINE_HOST = "timeline.video.example";

    /** The JSON interface host; a debug configuration may replace it (setJsonIp). */
    private static String jsonIp = DEFAULT_JSON_IP;

    /** The Hessian interface host; a debug configuration may replace it (setHessianIp). */
    private static String hessianIp = DEFAULT_HESSIAN_IP;

    private static String localHost = System.getProperty(LOCAL_HOST_PROPERTY);

    /** The "more" link of the last card list that named one (CardModelBuilder). */
    private static String moreNewsUrl = "";

    /** Base of the skin list. */
    public static String MY_SKIN_URL = base(DEFAULT_JSON_IP, "/views/3.0/skin_list");

    /**
     * Points every base at the given server ("http://localhost:8080"), or back at the
     * ".example" hosts when it is null or empty.
     */
    public static synchronized void setLocalHost(String server) {
        localHost = server;
        MY_SKIN_URL = base(jsonIp, "/views/3.0/skin_list");
        org.velreren.android.corejar.utils.QYPayConstants.PAY_HOST = getPayHost();
    }

    public static String getLocalHost() {
        return localHost;
    }

    /**
     * With the local server set, any http(s) address the code names (also the literal hosts of
     * the statistics and pingback servers) goes to that server, keeping its path and query.
     */
    public static String toLocal(String url) {
        if (localHost == null || localHost.trim().length() == 0 || url == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        if (scheme < 0 || !url.startsWith("http")) {
            return url;
        }
        int path = url.indexOf('/', scheme + 3);
        return base("", path < 0 ? "/" : url.substring(path));
    }

    /**
     * For a download whose address an answer names: one on a ".example" host goes to the local server
     * (toLocal); one on another host, such as this machine, is fetched where it is.
     */
    public static String toLocalIfExample(String url) {
        String host = url == null ? null : android.net.Uri.parse(url).getHost();
        return host != null && host.endsWith(".example") ? toLocal(url) : url;
    }

    // Joins host and path; with the local server set, the server takes the host's place.
    private static String base(String host, String path) {
        String server = localHost;
        if (server != null && server.trim().length() > 0) {
            server = server.trim();
            while (server.endsWith("/")) {
                server = server.substring(0, server.length() - 1);
            }
            if (!server.contains("://")) {
                server = "http://" + server;
            }
            return server + path;
        }
        return "http://" + host + path;
    }

    public static String getDefaultJsonIp() {
        return DEFAULT_JSON_IP;
    }

    public static String getDefaultHessianIp() {
        return DEFAULT_HESSIAN_IP;
    }

    public static synchronized void setJsonIp(String ip) {
        if (ip != null && ip.trim().length() > 0) {
            jsonIp = ip.trim();
            MY_SKIN_URL = base(jsonIp, "/views/3.0/skin_list");
        }
    }

    public static synchronized void setHessianIp(String ip) {
        if (ip != null && ip.trim().length() > 0) {
            hessianIp = ip.trim();
        }
    }

    public static String getJsonIp() {
        return jsonIp;
    }

    public static String getHessianIp() {
        return hessianIp;
    }

    /** Scheme and host of the JSON interface, without a trailing slash. */
    public static String getApiUrlHead() {
        return base(jsonIp, "");
    }

    /** Base of the "iface" calls; the caller appends the call name. */
    public static String getBaseUrl() {
        return base(jsonIp, "/php/xyz/iface/");
    }

    public static String getIfaceBaseUrl() {
        return base(jsonIp, "/php/xyz/iface/");
    }

    /** Base of the Hessian-side "iface" calls (iface30, handleQidan, handleFriends). */
    public static String getIfaceHost() {
        return base(hessianIp, "/php/xyz/iface/");
    }

    public static String getIndexHost() {
        return base(jsonIp, "/views/3.0/category_home");
    }

    public static String getCategoryListModule() {
        return base(jsonIp, "/views/3.0/category_list");
    }

    public static String getDefaultPageKey() {
        return "second_page_default";
    }

    public static String getGpsPageUrl() {
        return base(jsonIp, "/views/3.0/gps_page");
    }

    public static String getMusicTopUrl() {
        return base(jsonIp, "/views/3.0/music_top");
    }

    public static String getStarInfoUrl() {
        return base(jsonIp, "/views/3.0/star_info");
    }

    public static String getStarMoreUrl() {
        return base(jsonIp, "/views/3.0/star_more");
    }

    public static String getPluginsUrl() {
        return base(jsonIp, "/views/3.0/plugins");
    }

    public static String getContentUrl() {
        return base(jsonIp, "/views/3.0/content");
    }

    public static String getUgcVSpaceUrl() {
        return base(jsonIp, "/views/3.0/ugc_vspace");
    }

    public static String getDiscoveryPageUrl() {
        return base(jsonIp, "/views/3.0/discovery");
    }

    public static String getVideoSquareApi() {
        return base(jsonIp, "/views/3.0/video_square");
    }

    public static String getDeviceInfoUrl() {
        return base(jsonIp, "/php/xyz/device_info");
    }

    public static String getAlbumPairUrl() {
        return base(jsonIp, "/php/xyz/album_pair");
    }

    public static String getCupidParamsUrl() {
        return base(jsonIp, "/php/xyz/cupid_params");
    }

    public static String getUpdateEpisodeUrl() {
        return base(jsonIp, "/php/xyz/update_episode");
    }

    public static String getDownloadHost() {
        return base(jsonIp, "/php/xyz/download_info");
    }

    /** Search interface; the caller appends "3.0/searchIface". */
    public static String getSearchBaseUrl() {
        return base(SEARCH_HOST, "/");
    }

    /** Search page of the card interface. */
    public static String getHost() {
        return base(jsonIp, "/views_search/3.0/search");
    }

    public static String getSearchHost() {
        return base(SEARCH_HOST, "/3.0/album");
    }

    public static String getTagListUrl() {
        return base(SEARCH_HOST, "/3.0/tag_list");
    }

    public static String getTimelineHost() {
        return base(TIMELINE_HOST, "/apis/");
    }

    public static String getFeedbackUrl() {
        return base(FEEDBACK_HOST, "/feedback/mobile_feedback");
    }

    /** Base of the video upload service (files and upload tasks). */
    public static String getUploadHost() {
        return base("upload.video.example", "/");
    }

    /** Account calls; the caller appends the call name ("logout"). */
    public static String getAccountHost() {
        return base(PASSPORT_HOST, "/apis/user/");
    }

    /** Passport; the caller appends "apis/...". */
    public static String getPassportHost() {
        return base(PASSPORT_HOST, "/");
    }

    public static String getPassportApiHost() {
        return base(PASSPORT_HOST, "/");
    }

    public static String getApiBaseUrl() {
        return base(PASSPORT_HOST, "/");
    }

    /** Coupon service; the caller appends the action name. */
    public static String getCouponHost() {
        return base(VIP_HOST, "/services/coupon/");
    }

    /** Pay service; the caller appends the call name ("beforePay", "doPay", "securePay"). */
    public static String getPayHost() {
        return base(VIP_HOST, "/pay/");
    }

    /** Film subscription; the caller appends the path. */
    public static String getSubscribeBaseUrl() {
        return base(SUBSCRIBE_HOST, "/apis/");
    }

    /** The statistics (pingback) server. */
    public static String getPingbackUrl() {
        return base("msg.video.example", "/b");
    }

    public static void setMoreNewsUrl(String url) {
        moreNewsUrl = url == null ? "" : url;
    }

    public static String getMoreNewsUrl() {
        return moreNewsUrl;
    }
}
