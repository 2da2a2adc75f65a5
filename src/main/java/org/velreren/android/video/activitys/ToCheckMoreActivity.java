/*
 * Shows a pull-to-refresh list of cards loaded from a path given in the intent. onNewIntent, which
 * onCreate also calls, reads the path, title and handleResult extras, may add the login cookie to
 * the path, and calls requestPage. requestPage hands the path to the shared check-more data task
 * with a CheckMoreDataCallback. bindData builds or refreshes the CardListAdapter, adds a banner
 * and intro header, and appends rows on load-more. loadMore reads next_path from the last card to
 * fetch the next page until hasMore is false. The helper classes share path, hasMore, handler,
 * adapter and footerView through package-visible fields.
 */
package org.velreren.android.video.activitys;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velreren.android.ptr.internal.PtrRefreshListener;
import com.velreren.android.ptr.widget.PtrSimpleListView;
import com.velreren.video.cardview.adapter.CardListAdapter;

import hessian.ViewObject;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.AD;
import org.velreren.android.corejar.model.Card;
import org.velreren.android.corejar.utils.StringSecurity;
import org.velreren.android.video.AppCache;
import org.velreren.android.video.cardclick.CardListenerCommon;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;
import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.android.video.pagemgr.BaseUIPageActivity;
import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.basecore.utils.StringUtils;

/**
 * ToCheckMoreActivity.功能描述 : cards列表页面支持！
 */
public class ToCheckMoreActivity extends BaseUIPageActivity implements View.OnClickListener {
    private static final String TAG = "ToCheckMoreActivity";
    private TextView titleView;


    protected PtrSimpleListView listView;
    protected CardListAdapter adapter;
    /**
     * The retry view; it is shown when a load yields no data or the path is empty, and tapping it
     * requests the current path again.
     */
    View footerView;

    String path;
    /**
     * Set from the intent. When true, the login cookie is added to the path and a login result of
     * 1234 reloads the page.
     */
    private boolean handleResult = false;
    private Object[] statistic;

    boolean isRequesting = false;
    private View bannerView;
    /**
     * Cleared when a load-more finds no next path or appending adds nothing; while it is false,
     * loadMore only ends the load-more spinner.
     */
    boolean hasMore = true;
    Handler handler = new CheckMoreHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview);
        titleView = (TextView) findViewById(R.id.tv_libtitle);
        listView = (PtrSimpleListView) findViewById(R.id.waterfull_listview);
        listView.setOnRefreshListener(createRefreshListener());
        listView.setOnScrollListener(createScrollListener());
        footerView = findViewById(R.id.retry_view);
        footerView.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        // Sharing onNewIntent means the first launch and any later intent go through the same
        // parsing and request path; titleView must already be found here.
        onNewIntent(getIntent());
    }

    /**
     * Width is the screen width only when a banner URL exists, otherwise 0, and height is width /
     * 3.2 truncated. For example, 1080 gives 337 (1080 / 3.2 = 337.5), and an empty banner gives a
     * 0x0 image so that only the intro text shows.
     */
    private View createBannerView(String banner){
        View view = View.inflate(this, R.layout.topic_banner_view, null);
        ImageView bannerImage = (ImageView) view.findViewById(R.id.topic_banner_image);
        loadBanner(bannerImage, banner);
        int screenWidth = 0;
        if (!TextUtils.isEmpty(banner)) {
            screenWidth = getResources().getDisplayMetrics().widthPixels;
        }
        int bannerHeight = (int) (screenWidth / 3.2);

        ViewGroup.LayoutParams layoutParams = bannerImage.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = bannerHeight;
        bannerImage.setLayoutParams(layoutParams);
        return view;
    }

    private PtrRefreshListener createRefreshListener() {
        return new CheckMoreRefreshListener(this);
    }

    void loadMore(AbsListView view) {
        Logger.log(TAG, "onRefresh:");
        if (view == null || this.adapter == null) {
            return;
        }

        // With at most one child on screen there is no page to extend, so no request is made.
        if (listView.getChildCount() <= 1) {
            return;
        }
        String next = "";
        try {
            if (adapter != null && !adapter.isEmpty()) {
                // Paging is driven by the last adapter row: its card must have has_next == 1 and a
                // non-empty next_path. Any exception in this lookup leaves next empty, so it is
                // treated as the end of the list.
                Card card = adapter.getCardModelHolder(adapter.getCount() - 1).cardData.card;
                if (card != null && card.has_next == 1 && !StringUtils.isEmpty(card.next_path)) {
                    next = card.next_path;
                    Logger.log(TAG, "hasNext = true");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!StringUtils.isEmpty(next) && hasMore) {
            listView.enableLoadMore(true);
            requestPage(next, true);
        } else {
            hasMore = false;
            // Ends the load-more state, showing the given message with 500 passed as the delay.
            listView.finishLoadMore("没有更多了", 500);
        }
    }

    private void loadBanner(ImageView bannerImage, final String banner) {
        bannerImage.setTag(banner);
        ImageLoader.loadImageWithPNG(bannerImage);
    }

    void bindData(ViewObject viewObject, boolean isLoadmore) {
        // The header is added only when the page has a description or a banner. It is rebuilt when
        // none exists yet or a header is already present, so repeated binds replace it instead of
        // stacking copies.
        if (!TextUtils.isEmpty(viewObject.page_desc) || !TextUtils.isEmpty(viewObject.page_banner)) {
            ListView lv = listView.getListView();
            if (bannerView == null || lv.getHeaderViewsCount() > 0) {
                lv.removeHeaderView(bannerView);
                bannerView = createBannerView(viewObject.page_banner);
            }
            lv.addHeaderView(bannerView);
        }

        // On the first bind the adapter is created. Whether setViewObject reports data decides if
        // the retry view is hidden and load-more is enabled.
        if (adapter == null) {
            adapter = createAdapter();
            boolean hasData = adapter.setViewObject(viewObject);
            if (hasData) {
                footerView.setVisibility(View.GONE);
                listView.enableLoadMore(true);
            } else {
                footerView.setVisibility(View.VISIBLE);
            }

            listView.setAdapter(adapter);
        } else {
            if (isLoadmore) {
                // On load-more the new page is appended, and an append that reports nothing added
                // ends paging.
                if (!this.adapter.appendViewObject(viewObject)) {
                    this.hasMore = false;
                }
            } else{
                // A refresh replaces the data and sets the adapter again.
                boolean hasData = adapter.setViewObject(viewObject);
                if(hasData) {
                    footerView.setVisibility(View.GONE);
                } else {
                    footerView.setVisibility(View.VISIBLE);
                }
                listView.setAdapter(adapter);
            }
        }
        adapter.notifyDataSetChanged();
        listView.finishRefresh();

        // CheckMoreDelayedTask runs 550 after this bind, on a new Handler of the calling thread.
        new Handler().postDelayed(new CheckMoreDelayedTask(this), 550);
        if (!TextUtils.isEmpty(viewObject.page_desc)) {
            showIntro(viewObject.page_desc);
        }
        // The page's own name becomes the title only when the intent supplied no title.
        if (getIntent() == null || TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            titleView.setText(viewObject.name);
            setTitle(viewObject.name);
        }

    }

    /**
     * A first load shows the loading bar, and a load-more does not.
     */
    void requestPage(String requestPath, boolean isLoadMore) {
        if (!isLoadMore) {
            showLoadingBar(this.getString(R.string.cloudview_loading_data));
        }

        if (!StringUtils.isEmpty(requestPath)) {
            // A signed request header is attached only for an internal_next path on load-more or
            // an internal_more path on first load.
            if (isLoadMore && requestPath.contains("platform=internal_next")) {
                Hashtable mRequestHeader = StringSecurity.getSignedHeader(this, QYVideoLib.param_mkey_phone, 0, "");
                IfaceDataTaskFactory.mIfaceGetAlbumsForCheckMore.setRequestHeader(mRequestHeader);
            } else if (!isLoadMore && requestPath.contains("platform=internal_more")) {
                Hashtable mRequestHeader = StringSecurity.getSignedHeader(this, QYVideoLib.param_mkey_phone, 0, "");
                IfaceDataTaskFactory.mIfaceGetAlbumsForCheckMore.setRequestHeader(mRequestHeader);
            }
            IfaceDataTaskFactory.mIfaceGetAlbumsForCheckMore.todo(this, this.getClass().getSimpleName(),
                    new CheckMoreDataCallback(this, isLoadMore), requestPath);
        } else if (!isLoadMore) {
            footerView.setVisibility(View.VISIBLE);
            dismissLoadingBar();
        }

    }

    /**
     * 是否有广告
     */
    private boolean hasAds(ViewObject viewObject) {
        return (viewObject == null || viewObject.adArray == null || viewObject.adArray.size() <= 0) ? false : true;
    }

    private AbsListView.OnScrollListener createScrollListener() {
        return new CheckMoreScrollListener(this);
    }

    /**
     * Fills AppCache.installedPackages once, when it is null or empty, with every installed
     * package name. It then keeps only ads whose pack_name is not installed and drops null
     * entries. For an installed app's ad, its key is also removed from the first albumIdList
     * entry's "idlist". For example, with ads {a: pack x, b: pack y} and x installed, adArray
     * becomes {b} and "a" leaves the idlist. Any exception leaves adArray as it was, though idlist
     * removals made before it remain.
     */
    ViewObject filterInstalledAds(ViewObject data) {
        if (data == null || data.adArray == null) {
            return data;
        }

        try {
            if (AppCache.installedPackages == null || AppCache.installedPackages.size() == 0) {
                Logger.log("packageName", "11111::" + System.currentTimeMillis());
                AppCache.installedPackages = new HashMap<String, String>();
                List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);
                for (int i = 0; i < packages.size(); i++) {
                    PackageInfo info = packages.get(i);
                    String pname = info.packageName;
                    if (!StringUtils.isEmpty(pname)) {
                        Logger.log("packageName", "" + pname);
                        AppCache.installedPackages.put(pname, pname);
                    }
                }
            }
            Map<String, Object> tmpArray = new HashMap<String, Object>();
            Iterator<Map.Entry<String, Object>> iter = data.adArray.entrySet().iterator();

            while (iter.hasNext()) {
                Map.Entry<String, Object> entry = iter.next();
                String tvid = entry.getKey();
                AD ad = (AD) entry.getValue();
                if (ad == null) {
                    continue;
                }
                if (!AppCache.installedPackages.containsKey(ad.pack_name)) {
                    tmpArray.put(tvid, ad);
                } else {
                    if (data.albumIdList.get(0).get("idlist") != null) {
                        ((List) data.albumIdList.get(0).get("idlist")).remove(tvid);
                    }
                }
            }
            // Replacing the map only after the loop finishes keeps the iteration over the original
            // entries intact.
            data.adArray = tmpArray;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    final void loadInBackground(final ViewObject viewObject, final boolean isLoadMore) {
        // The work runs on a separate CheckMoreLoadThread, not on the caller's thread.
        new CheckMoreLoadThread(this, viewObject, isLoadMore).start();
    }

    private void showIntro(final String intro) {
        if (TextUtils.isEmpty(intro)) {
            return;
        }

        TextView mIntroView = (TextView) bannerView.findViewById(R.id.topic_banner_desc);
        mIntroView.setVisibility(View.VISIBLE);
        String leadingWord = " 导语 ";
        String spaceWord = " ";
        // The leading word " 导语 " is 4 chars. For the intro "abc" the total is 8 chars: 0–4 gets
        // an orange background with white text, and 4–8, including the separator space, gets
        // white_b3 text.
        String totalString = leadingWord + spaceWord + intro;
        SpannableStringBuilder builder = new SpannableStringBuilder(totalString);

        builder.setSpan(new BackgroundColorSpan(ToCheckMoreActivity.this.getResources().getColor(R.color.orange_ff)), 0, leadingWord.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ToCheckMoreActivity.this.getResources().getColor(R.color.white)), 0, leadingWord.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ToCheckMoreActivity.this.getResources().getColor(R.color.white_b3)), leadingWord.length(), totalString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mIntroView.setText(builder);
    }

    /**
     * Adds the login cookie as the psp_cki parameter if the url has none.
     */
    private String appendCookie(final String url) {
        final StringBuffer buf = new StringBuffer(url);
        // The cookie is "" when the user info, its login response or the cookie itself is null.
        final String cookie_qencry = QYVideoLib.getUserInfo() == null ? ""
                : QYVideoLib.getUserInfo().getLoginResponse() == null ? "" : QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry != null ? QYVideoLib.getUserInfo()
                .getLoginResponse().cookie_qencry : "";
        final Uri uri = Uri.parse(buf.toString());
        // The URL changes only with a non-empty cookie and an empty or absent psp_cki value. An
        // empty placeholder is filled in place, for example "p?psp_cki=&a=1" becomes
        // "p?psp_cki=c&a=1". Otherwise the parameter is appended with & or ?, for example "p?a=1"
        // becomes "p?a=1&psp_cki=c".
        if (!StringUtils.isEmpty(cookie_qencry) && StringUtils.isEmpty(uri.getQueryParameter("psp_cki"))) {
            String url_cookie = buf.toString();
            if (url_cookie.contains("?psp_cki=&")) {
                String sub = "?psp_cki=" + cookie_qencry + "&";
                String loc = "?psp_cki=&";
                int location = buf.indexOf(loc);
                buf.replace(location, location + loc.length(), sub);
            } else if (url_cookie.contains("&psp_cki=&")) {
                String sub = "&psp_cki=" + cookie_qencry + "&";
                String loc = "&psp_cki=&";
                int location = buf.indexOf(loc);
                buf.replace(location, location + loc.length(), sub);
            } else if (url_cookie.endsWith("&psp_cki=")) {
                String sub = "&psp_cki=" + cookie_qencry;
                String loc = "&psp_cki=";
                int location = buf.indexOf(loc);
                buf.replace(location, location + loc.length(), sub);
            } else if (url_cookie.endsWith("?psp_cki=")) {
                String sub = "?psp_cki=" + cookie_qencry;
                String loc = "?psp_cki=";
                int location = buf.indexOf(loc);
                buf.replace(location, location + loc.length(), sub);
            } else if (url_cookie.contains("?")) {
                buf.append("&psp_cki=" + cookie_qencry);
            } else {
                buf.append("?psp_cki=" + cookie_qencry);
            }
        }
        return buf.toString();
    }

    protected CardListAdapter createAdapter() {
        return new CheckMoreCardAdapter(this, new CardListenerCommon());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1234 with a logged-in user reloads the page, with the cookie added, but
        // only when handleResult was set by the intent.
        if (requestCode == 1234 && UserInfoController.isLogin(null)) {
            if (handleResult) {
                path = appendCookie(path);
                requestPage(path, false);
                dismissLoadingBar();
            }
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back:
            finish();
            break;
        case R.id.retry_view:
            this.requestPage(path, false);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Logger.log(getClass().getSimpleName(), "onNewIntent ");
        String extraPath = intent.getStringExtra("path");
        String title = intent.getStringExtra("title");
        handleResult = intent.getBooleanExtra("handleResult", false);

        titleView.setText(StringUtils.isEmpty(title) ? "" : title);

        // An int extra of 1 selects a fixed string resource as the activity title; any other value
        // uses the intent title.
        int cardName = intent.getIntExtra("CARD_NAME_FOR_DELIVER_BAIDU", -1);
        if (cardName == 1) {
            setTitle(getString(R.string.deliver_baidu_card_name));
        } else {
            setTitle(StringUtils.isEmpty(title) ? "" : title);
        }

        // The cookie is added only when handleResult is set; otherwise the path is used as given.
        path = handleResult ? appendCookie(extraPath) : extraPath;
        statistic = (Object[]) intent.getSerializableExtra("statistic");
        requestPage(path, false);
    }
}
