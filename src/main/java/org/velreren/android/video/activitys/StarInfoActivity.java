/*
 * Shows one person's profile page. onCreate makes a HeadGradientLayout the content view, reads the
 * title, start_id and fromtype extras, and pads the header and top bar for a translucent status
 * bar. It then creates the card adapter, looks up views, wires listeners and sends the page
 * request. The request URL is built from those three extras, and the response is parsed into a
 * Page. bindPage fills the header fields and photo from page.kvpairs, turns page.cards into card
 * rows under that header, and posts a pingback task. initViews must run after setContentView,
 * because it searches headLayout, and before initListeners, which uses recyclerView.
 */
package org.velreren.android.video.activitys;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velreren.card.PageParser;
import com.velreren.card.SimpleBuilderFactory;
import com.velreren.video.star.ExpandTextView;
import com.velreren.video.star.HeadGradientLayout;

import java.util.List;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.utils.UITools;
import org.velreren.android.video.cardclick.CardListenerStar;
import org.velreren.android.video.controllerlayer.pingback.card.CardPingbackSender;
import org.velreren.android.video.controllerlayer.utils.UrlBuilder;
import org.velreren.android.video.pagemgr.BaseUIPageActivity;
import org.velreren.basecore.card.adapter.RecyclerViewCardAdapter;
import org.velreren.basecore.card.event.CardListEventListener;
import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.card.tool.CardListParser;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.imageloader.ImageLoader;

/**
 * 明星的个人主页
 */
public class StarInfoActivity extends BaseUIPageActivity implements View.OnClickListener {
    private static final String TAG = "StarInfoActivity";
    RecyclerView recyclerView;
    ImageView coverView;
    private LinearLayoutManager layoutManager;
    private TextView titleView;
    private TextView occupationView;
    private TextView birthdayView;
    private TextView heightView;
    private TextView birthPlaceView;
    private ImageView photoView;
    private ExpandTextView descView;
    private ImageView backButton;
    /**
     * Header view owned by headLayout; bindStarInfo fills it and bindPage attaches it to the
     * adapter as the list header.
     */
    public View headerView;
    HeadGradientLayout headLayout;

    private TextView refreshView;
    View retryView;
    private String starName;
    /**
     * Identifier taken from the start_id extra and passed to UrlBuilder.buildStarUrl together with
     * starName and fromType.
     */
    private String startId;
    private String fromType;
    CardListEventListener cardListener;
    RecyclerViewCardAdapter adapter;

    private void initViews() {
        recyclerView = (RecyclerView) headLayout.findViewById(R.id.waterfull_listview);
        layoutManager = new LinearLayoutManager(recyclerView
                .getContext(), LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);

        headerView = headLayout.headerView;
        titleView = (TextView) headLayout.findViewById(R.id.title);
        backButton = (ImageView) headLayout.findViewById(R.id.back);
        // The profile fields are looked up in headerView rather than in the whole layout, because
        // the header is placed into the list by the adapter.
        descView = (ExpandTextView) headerView.findViewById(R.id.desc);
        coverView = (ImageView) headerView.findViewById(R.id.star_bg_img);
        photoView = (ImageView) headerView.findViewById(R.id.star_photo);
        occupationView = (TextView) headerView.findViewById(R.id.occupation);
        birthdayView = (TextView) headerView.findViewById(R.id.birthday);
        heightView = (TextView) headerView.findViewById(R.id.height);
        birthPlaceView = (TextView) headerView.findViewById(R.id.birthplace);

        // The retry view and refresh button are found in the activity content; loadData hides the
        // retry view on every request, and the refresh button triggers a new request.
        retryView = findViewById(R.id.retry_view);
        refreshView = (TextView) findViewById(R.id.refresh_button);
    }

    /**
     * Sends the pingback list the adapter reports for this RecyclerView. It returns without
     * sending when either argument is null.
     */
    final void sendPingback(RecyclerView recyclerView, RecyclerViewCardAdapter adapter) {
        if (recyclerView == null || adapter == null) {
            return;
        }

        CardPingbackSender.send(this, adapter.getPingbackList(recyclerView), null);
    }

    /**
     * Sets the URL directly on the view and also starts an ImageLoader load, so the given listener
     * is told when that load completes.
     */
    private void loadImage(ImageView view, String coverUrl, ImageLoader.ImageListener listener) {
        view.setImageURI(Uri.parse(coverUrl));
        ImageLoader.loadImage(this, coverUrl, listener, true);
    }

    void bindPage(Page page) {
        bindStarInfo(page);
        Logger.log(TAG, "card size:" + page.cards.size());

        // Converts the raw page cards into adapter row holders using the shared
        // SimpleBuilderFactory.
        List cardModelHolderList = CardListParser.parse(page.cards, SimpleBuilderFactory.INSTANCE);

        adapter.setCardData(cardModelHolderList, false);
        recyclerView.setAdapter(adapter);
        adapter.setHeaderView(headerView);
        // Posting to the decor view runs the pingback task on a later main-thread pass, after the
        // new adapter's rows have had a chance to lay out.
        getWindow().getDecorView().post(new StarInfoPingbackTask(this));
    }

    /**
     * With isBackground true the loading bar is skipped, so an in-place reload shows no spinner;
     * the retry view is hidden in both cases.
     */
    private void loadData(boolean isBackground) {
        retryView.setVisibility(View.GONE);
        if (!isBackground) {
            showLoadingBar();
        }

        HttpManager.Request request = new StarInfoRequest(this, this, UrlBuilder.buildStarUrl(this, startId, starName, fromType), new PageParser(), Page.class);
        // Two 6000 timeouts and up to 2 retries, with 1000 as the retry timeout, bound how long
        // one load can take.
        request.setTimeout(6000, 6000);
        request.setMaxRetriesAndTimeout(2, 1000);
        HttpManager.getInstance().httpGet(request);
    }

    private void initListeners() {
        recyclerView.addOnScrollListener(new StarInfoScrollListener(this));

        if (backButton != null) {
            backButton.setOnClickListener(this);
        }

        if (refreshView != null) {
            refreshView.setOnClickListener(this);
        }
    }

    private void bindStarInfo(Page page) {
        // An empty field is replaced by "" before it is put into its format string, so the label
        // still shows with a blank value.
        descView.setContentText(getString(R.string.star_content_desc, TextUtils.isEmpty(page.kvpairs.description) ? "" : page.kvpairs.description));
        occupationView.setText(getString(R.string.star_occupation, TextUtils.isEmpty(page.kvpairs.occupation) ? "" : page.kvpairs.occupation));
        birthdayView.setText(getString(R.string.star_birthday, TextUtils.isEmpty(page.kvpairs.birthday) ? "" : page.kvpairs.birthday));
        heightView.setText(getString(R.string.star_height, TextUtils.isEmpty(page.kvpairs.height) ? "" : page.kvpairs.height));
        birthPlaceView.setText(getString(R.string.star_birth_place, TextUtils.isEmpty(page.kvpairs.birth_place) ? "" : page.kvpairs.birth_place));
        loadImage(photoView, page.kvpairs.img, new StarPhotoImageListener(this));
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against the stored fields, so only this back button and
        // this refresh button react.
        if (view == backButton) {
            finish();
        } else if (view == refreshView) {
            loadData(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headLayout = new HeadGradientLayout(this);
        setContentView(headLayout);

        starName = getIntent().getStringExtra("title");
        startId = getIntent().getStringExtra("start_id");
        fromType = getIntent().getStringExtra("fromtype");
        Logger.log(TAG, "id:" + startId + " mStarName:" + starName + " mFromType:" + fromType);

        // From KitKat on, the status bar is translucent and content draws under it; the header
        // height and the top bar's top margin grow by the status bar height to compensate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        LinearLayout header = (LinearLayout) findViewById(R.id.layout_header);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) header.getLayoutParams();
        layoutParams.height += UITools.getStatusBarHeight(this);
        header.setLayoutParams(layoutParams);


        RelativeLayout rlTopBar = (RelativeLayout) findViewById(R.id.starpedia_top_bar);
        ViewGroup.MarginLayoutParams size = (ViewGroup.MarginLayoutParams) rlTopBar.getLayoutParams();
        size.setMargins(0, UITools.getStatusBarHeight(this), 0, 0);
        rlTopBar.setLayoutParams(size);

        cardListener = new CardListenerStar(this);
        adapter = new RecyclerViewCardAdapter(this, new StarInfoAdapterHandler(this), null);

        initViews();
        initListeners();
        loadData(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title is set again on every resume from the starName read in onCreate.
        if (titleView != null) {
            titleView.setText(starName);
        }
    }

}
