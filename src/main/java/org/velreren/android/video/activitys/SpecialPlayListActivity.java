/*
 * Shows one special-topic page: a banner header, a card list, a play and share button pair, and a
 * share bar that also serves as a retry prompt. onCreate takes the "INTENT_KEY_FOR_ID" extra and
 * passes it to loadData as the request URL. loadData either shows the share bar with a retry
 * listener, when no network is available, or starts a DeviceInfoTask whose SpecialDataCallback
 * receives this activity and that URL. bindData then builds the adapters and the header, and
 * resolves currentAlbum from the first card. Sharing and the float buttons both depend on
 * currentAlbum. The loading dialog and the isDestroyed flag keep dialog calls from acting after
 * destruction.
 */
package org.velreren.android.video.activitys;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velreren.video.R;
import com.velreren.video.base.BaseActivity;
import com.velreren.video.cardview.adapter.CardListAdapter;
import com.velreren.video.cardview.model.CardItem;

import hessian.ViewObject;
import hessian._A;
import hessian._S;
import hessian._T;

import org.velreren.android.album.AlbumAdapter;
import org.velreren.android.album.SpecialAlbumAdapter;
import org.velreren.android.corejar.deliver.controller.BaiduStatisticsController;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.android.corejar.deliver.share.ShareDeliver;
import org.velreren.android.corejar.thread.impl.DeviceInfoTask;
import org.velreren.android.share.SharePopupController;
import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.NetworkStatus;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

@Deprecated
public class SpecialPlayListActivity extends BaseActivity {

    /**
     * 专题列表
     */
    private ListView listView;


    /**
     * Set in onDestroy before the dialog is dismissed, so that later dismissLoadingBar calls from
     * pending callbacks do nothing.
     */
    boolean isDestroyed;

	private SpecialLoadingDialog loadingDialog;

    /**
     * 适配器
     */
    private CardListAdapter dataAdapter;

    AlbumAdapter albumAdapter;

    private View shareBar;

    private Button floatButton;

    private TextView shareText;

    /**
     * The album used for the float buttons and for sharing. It is resolved lazily by
     * findFirstAlbum and reset to null in onCreate and onNewIntent, so the next lookup reads the
     * current data.
     */
    _A currentAlbum;

    private View headerView;

    private ViewObject viewObject;

    private SharePopupController shareHelper;

    /**
     * Both the request URL passed to loadData and the key passed to SpecialAlbumAdapter and the
     * statistics event.
     */
    private String programId;
    private View createHeaderView(String page_banner, String page_desc,
            String page_title) {
        View headerView = View.inflate(this, R.layout.special_header, null);
        ImageView iv = (ImageView)headerView.findViewById(R.id.top_pic);
        loadBanner(iv, page_banner);
        // Without a banner URL the width stays 0, so the image collapses to zero height.
        int width = 0;
        if (!TextUtils.isEmpty(page_banner)) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        // Height keeps a 3.2:1 ratio to the screen width; for example, a width of 1080 gives 1080
        // / 3.2 = 337.5, which the cast truncates to 337.
        int height = (int) (width / 3.2);
        ViewGroup.LayoutParams lp = iv.getLayoutParams();
        lp.width = width;
        lp.height = height;
        iv.setLayoutParams(lp);
        return headerView;
    }

    /**
     * Resolves currentAlbum on first use; when isAutoClick is true and the network status is OFF,
     * it shows a toast. With no album found, nothing happens.
     */
    private void loadAlbumInfo(View albumPic, boolean isAutoClick) {
        if (currentAlbum == null) {
            currentAlbum = findFirstAlbum();
        }
        if (currentAlbum != null) {
            _T item = new _T();
            item._n = currentAlbum._t;
            item._id = currentAlbum._id;

            if (isAutoClick
                    && NetWorkTypeUtils.getNetworkStatus(this) == NetworkStatus.OFF) {
                UIUtils.toastCustomView(this,
                        0);
            }
        }
    }

    private void loadBanner(ImageView topview, String imgUrl) {
        // The URL is stored as the view's tag, and ImageLoader reads the image from that tag.
        topview.setTag(imgUrl);
        ImageLoader.loadImageWithPNG(topview);
    }

    void bindData(ViewObject data) {
        // viewObject must be assigned first, because findFirstAlbum, reached through loadAlbumInfo
        // below, reads albumArray from it.
        viewObject = data;
        setTitleText(viewObject.name);
        dataAdapter = new SpecialListAdapter(this,
                new SpecialAdapterCallback(this));
        dataAdapter.setData(data);
        albumAdapter = new SpecialAlbumAdapter(this,
                dataAdapter, data,
                programId);
        // Called after setData so that findFirstAlbum can see the first card; at this point the
        // float buttons may not exist yet.
        loadAlbumInfo(floatButton, false);
        listView.setSelector(new ColorDrawable());

       	headerView = createHeaderView(data.page_banner, data.page_desc, data.page_title);	
        // The header is added before setAdapter, the order that older ListView versions require.
        listView.addHeaderView(headerView);
        
        listView.setAdapter(dataAdapter);
        // The play and share buttons are added only when an album could be resolved, because both
        // act on currentAlbum.
        if (currentAlbum != null) {
            addFloatButtons();
        }
        // Must follow createHeaderView, since showGuide looks up its text view inside headerView.
        showGuide(viewObject.page_banner,viewObject.page_desc);
    }
    
    private void showGuide(String page_banner, String page_desc) {
		
		if(!TextUtils.isEmpty(page_desc)){
			TextView tvDesc = (TextView) headerView.findViewById(R.id.tv_desc);			
			tvDesc.setVisibility(View.VISIBLE);
			
			String label = " 导语 ";
			// The label " 导语 " has 4 characters and a single space separates it from the
			// description. For a description "abc" the text is 8 characters long: the label
			// colours cover [0,4) and the body colour covers [4,8), including the separating
			// space.
			String text = label + " " + page_desc;
			SpannableStringBuilder ssb = new SpannableStringBuilder(text);			
			ssb.setSpan(new BackgroundColorSpan(getResources().getColor(com.velreren.video.R.color.pp_special_list_label_background)), 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ssb.setSpan(new ForegroundColorSpan(getResources().getColor(com.velreren.video.R.color.pp_special_list_label_text)), 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ph_category_text)), label.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvDesc.setText(ssb);
		}
	}

    private void findListView() {
        listView = (ListView) findViewById(R.id.listview);
    }

    private void addFloatButtons() {
        // Inflates the play and share buttons and attaches them, right-aligned, to the parent of
        // the title view.
        RelativeLayout float_header = (RelativeLayout) View.inflate(this,
                R.layout.ph_header_functions, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        Button shareButton = (Button) float_header
                .findViewById(R.id.btnShareView);
        floatButton = (Button) float_header.findViewById(R.id.btnPlayView);

        floatButton.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.VISIBLE);
        floatButton.setOnClickListener(new FloatPlayClickListener(this));
        shareButton.setOnClickListener(new FloatShareClickListener(this));
        TextView title_view = (TextView) findViewById(R.id.title);

        title_view.setGravity(Gravity.LEFT);
        title_view.setEllipsize(TextUtils.TruncateAt.END);

        RelativeLayout.LayoutParams title_lp = (RelativeLayout.LayoutParams) title_view
                .getLayoutParams();
        // Passing 0 removes the centring rule, so the title sits between the share bar and the
        // button group, left-aligned and cut with an ellipsis.
        title_lp.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
        title_lp.addRule(RelativeLayout.RIGHT_OF, R.id.special_share_bar);
        title_lp.addRule(RelativeLayout.LEFT_OF, R.id.header_functions_layout);

        RelativeLayout title_p = (RelativeLayout) title_view.getParent();
        title_p.addView(float_header, lp);
        title_view.setLayoutParams(title_lp);

    }

    /**
     * Takes the first album id of the first card and looks it up in viewObject.albumArray. An _S
     * entry yields its nested _a, an _A entry is used directly, and any other case returns null.
     */
    private _A findFirstAlbum() {
        _A albumInfo = null;
        if (dataAdapter != null && dataAdapter.getCount() > 0) {
            CardItem item = dataAdapter.getCardItem(0);
            if (item != null && item.cardData != null
                    && item.cardData.albumIds != null
                    && item.cardData.albumIds.size() > 0) {
                Object first = item.cardData.albumIds.get(0);
                Object obj = viewObject.albumArray.get(first);
                if (obj instanceof _S) {
                    albumInfo = ((_S) viewObject.albumArray
                            .get(first))._a;
                }
                if (obj instanceof _A) {
                    albumInfo = (_A) viewObject.albumArray
                            .get(first);
                }
            }
        }
        return albumInfo;
    }

    public View getShareBar() {
        return findViewById(R.id.special_share_bar);
    }

    public void showShareBar(View.OnClickListener listener) {
        showShareButton(listener, -1, null);
    }

    /**
     * A shareBarId of -1 selects ph_second_header.
     */
    public void showShareButton(View.OnClickListener listener, int shareBarId,
            View headerView) {
        if (shareBarId == -1) {
            shareBarId = R.id.ph_second_header;
        }
        // The cached bar is looked up again when there is none yet, when its id differs from the
        // one requested, or whenever a header view is given; in that last case the search stays
        // inside that header.
        if (shareBar == null || shareBar.getId() != shareBarId
                || headerView != null) {
            if (headerView != null) {
                shareBar = headerView.findViewById(shareBarId);
            } else {
                shareBar = findViewById(shareBarId);
            }
        }
        if (shareBar != null) {
            shareText = (TextView) shareBar.findViewById(R.id.tv_share_text);
            // A null APN type is taken to mean no connection, so the text switches between the two
            // share-text strings.
            if (NetWorkTypeUtils.getNetWorkApnType(this) == null) {
                shareText.setText(getString(R.string.shareText3));

            } else {
                shareText.setText(getString(R.string.shareText2));

            }
            shareBar.setVisibility(View.VISIBLE);
            shareBar.setOnClickListener(listener);

        }
    }

    protected void shareAlbum(View v) {
        Object object = null;
        _A albumInfo = null;
        if (dataAdapter != null && dataAdapter.getCount() > 0) {
            CardItem item = dataAdapter.getCardItem(0);
            if (item != null && item.cardData != null
                    && item.cardData.albumIds != null
                    && item.cardData.albumIds.size() > 0) {
                Object first = item.cardData.albumIds.get(0);
                Object obj = viewObject.albumArray.get(first);
                if (obj instanceof _S) {
                    albumInfo = ((_S) viewObject.albumArray
                            .get(first))._a;
                }
                if (obj instanceof _A) {
                    albumInfo = (_A) viewObject.albumArray
                            .get(first);
                }
                object = item;
            }
        }

        // If the first card has an album id whose entry is neither _S nor _A, the share is
        // abandoned. With no cards at all, the code goes on to try currentAlbum.
        if (object != null && albumInfo == null) {
            return;
        }

        if (currentAlbum == null) {
            currentAlbum = findFirstAlbum();
        }

        // The bean is built from currentAlbum, not from the albumInfo found above, and the album
        // id fills both the r and tvid fields.
        if (currentAlbum != null) {
            ShareBean bean = new ShareBean();
            
            bean.setTitle(currentAlbum._t);
            bean.setDes(currentAlbum.tvfcs);
            bean.setUrl(currentAlbum.weburl);
            bean.setR(currentAlbum._id);
            bean.setCtype(currentAlbum.ctype);
            bean.setTvid(currentAlbum._id);
            bean.setBitmapUrl(currentAlbum._img);
            
            bean.setShareLocation("21_1");
            bean.setRseat("1503231_shr");
            
            // A single popup controller is created on the first share and reused; each share also
            // sends a delivery record through ShareDeliver.
            if (shareHelper == null) {
                shareHelper = new SharePopupController();
            }
         
            shareHelper.dispatchShare(this, bean);
            ShareDeliver.shareQosDeliver(this, bean);
        }

    }

    public void setTitleText(String text) {
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(text);
    }

    public void hideShareBar() {
        if (shareBar != null) {
            shareBar.setVisibility(View.GONE);
        }
    }

    protected void loadData(String url) {

        // A missing id means onCreate loads nothing and the page stays empty.
        if (url == null) {
            return;
        }
        NetworkInfo networkInfo = NetWorkTypeUtils.getAvailableNetWorkInfo(this);
        if (networkInfo == null) {
            // Without network, the share bar is reused as a retry prompt whose listener keeps the
            // same URL.
            UIUtils.toastCustomView(this, 0);
            showShareBar(new RetryClickListener(this, url));
        } else {
            showLoadingBar();
            // A new task is created for each load; the callback gets the URL too, so it can act on
            // the same request.
            DeviceInfoTask task = new DeviceInfoTask();
            task.todo(this, SpecialPlayListActivity.class.getSimpleName(),
                    new SpecialDataCallback(this, url),
                    url);
        }
    }


    @Override
    public void dismissLoadingBar() {
    	// Skip dismissing once destroyed; onDestroy has already dismissed the dialog.
    	if (loadingDialog != null && loadingDialog.isShowing() && !isDestroyed ) {
		      loadingDialog.dismiss();
    	}
    	
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // currentAlbum is cleared so that the first lookup reads the newly loaded data.
        currentAlbum = null;
        this.setTitle("特色专题");
        setContentView(R.layout.ph_special_list);
        getShareBar().setOnClickListener(new ShareBarClickListener(this));
        // The title stays empty until bindData sets it from the loaded view object's name.
        setTitleText("");

        findListView();
        programId = getIntent().getStringExtra(
                "INTENT_KEY_FOR_ID");
        loadData(programId);
        // The statistics event is sent only for a non-empty id, while loadData above skips only a
        // null one.
        if (!StringUtils.isEmpty(programId)) {
            BaiduStatisticsController.onEvent(this,
                    "special_topics_activity", programId);
        }
    }

    @Override
    protected void onDestroy() {
        // The flag is set before the dismiss so that any dismissLoadingBar call arriving later
        // becomes a no-op.
        isDestroyed = true;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Clears only the cached album; the list and its data are not reloaded for the new intent.
        currentAlbum = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A dialog that exists and is not showing means a load has already finished. A null dialog
        // means no load was ever started, and then the refresh is skipped.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadAlbumInfo(floatButton, false);
        }
    }

    @Override
    public void showLoadingBar() {
    	// No dialog is shown for an activity that is finishing, because the window may no longer
    	// accept it.
    	if (isFinishing()) {
	       return;
	    }
    	 if (loadingDialog == null) {
         	loadingDialog = new SpecialLoadingDialog(this, this,
         			R.style.specialDialog);
         }
       	 loadingDialog.getWindow().setGravity(Gravity.CENTER);
         loadingDialog.setProgressStyle(android.R.attr.progressBarStyleSmall);
         loadingDialog.setMessage(getString(R.string.loading));
         // Unlike a blocking dialog, back can cancel this one, and LoadingCancelListener then
         // handles the cancel; outside touches are still ignored.
         loadingDialog.setCancelable(true);
         loadingDialog.setCanceledOnTouchOutside(false);
         loadingDialog.setOnCancelListener(new LoadingCancelListener(this));
         loadingDialog.show();
    }

}
