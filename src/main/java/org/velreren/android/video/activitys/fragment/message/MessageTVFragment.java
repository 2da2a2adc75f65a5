/*
 * Lists kpg items from the cast service as TvMessage rows in a RecyclerView. Each tap reports an
 * ad click and then opens the item according to its type. On each resume, reloadItems asks the
 * service to refresh and rebuilds items from up to PAGE_SIZE service entries, and the adapter
 * receives the same list. The broadcast receiver is registered in onResume and unregistered in
 * onPause, so it listens only while the fragment is visible. Items of type 4 go through one lazily
 * built confirm dialog before a download starts.
 */
package org.velreren.android.video.activitys.fragment.message;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velreren.ads.AdsClient;
import com.velreren.video.R;
import com.velreren.video.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.TvMessage;
import org.velreren.android.corejar.plugin.qimo.IQimoService;
import org.velreren.android.corejar.qimo.QimoService;
import org.velreren.android.video.activitys.CommonWebViewActivity;
import org.velreren.android.video.adapter.phone.PhoneMsgTVAdapter;
import org.velreren.android.video.controllerlayer.AppDownloadManager;
import org.velreren.android.video.download.DownloadNotificationConfigs;

public class MessageTVFragment extends Fragment {

    //获取酷拍购消息列表的请求条数
    private static final int PAGE_SIZE = 200;

    //标题栏关闭按钮
    private ImageView closeButton;
    //电视剧广告消息列表
    private RecyclerView recyclerView;

    //电视剧广告消息格式封装集合
    private ArrayList<TvMessage> items = new ArrayList<TvMessage>();
    //自定义对话框
    Dialog actionDialog;
    //对话框提示文字
    private TextView dialogTitle;
    //对话框确认按钮
    private Button confirmButton;
    //对话框取消按钮
    private Button dismissButton;

    //电视消息列表适配器
    private PhoneMsgTVAdapter adapter;

    //注册广播接收器：监听酷拍购/电视数据获取、投屏连接状态变化广播
    private BroadcastReceiver kpgReceiver = new TvKpgReceiver(this);

    //广播过滤器
    private IntentFilter filter = new IntentFilter();

    /**
     * The filter actions are added here, but the filter is registered only in onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //获取视图，加载布局
        View contentView = inflater.inflate(R.layout.fragment_message_tvlist, container, false);
        //获取控件并设置点击事件监听器
        closeButton = (ImageView) contentView.findViewById(R.id.btn_cancel);
        closeButton.setOnClickListener(new CloseClickListener(this));
        recyclerView = (RecyclerView) contentView.findViewById(R.id.tv_list);
        recyclerView.setHasFixedSize(true);
        //设置RecyclerView布局样式
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        //设置电视剧广告适配器
        adapter = new PhoneMsgTVAdapter(items, getActivity());
        //设置列表项点击事件监听器
        adapter.setOnItemClickListener(new TvItemClickListener(this));
        recyclerView.setAdapter(adapter);
        //广播过滤器，监听投屏连接状态、酷拍购可用列表的变化
        filter.addAction("org.velreren.video.KPG");
        filter.addAction("intent_qimoservice_connected");

        return contentView;
    }

    @Override
    public void onDestroyView() {
        adapter.release();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(kpgReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadItems();
        getActivity().registerReceiver(kpgReceiver, filter);
    }

    /**
     * Calls refreshKpgData here, and loadKpgItems calls it again before reading the list.
     */
    void reloadItems() {
        if (getActivity() != null) {
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity.getQimoService() != null) {
                //刷新投屏服务的酷拍购数据
                activity.getQimoService().refreshKpgData();
            }
        }
        loadKpgItems();
        adapter.setItems(items);
    }

    /**
     * A position outside items is ignored. A missing title falls back to the kpg title string, and
     * an empty URL or an unlisted type only records the ad click. Types: 0 opens the external
     * browser, 1 the in-app web view, 11 downloads directly, and 4 asks for confirmation first.
     */
    void openItem(int position) {
        if (items.size() > position) {
            //获取电视剧广告对象
            TvMessage item = items.get(position);
            AdsClient.onAdClicked(item.getAdId());

            int type = item.getType();
            String uri = item.getUrl();
            String title = item.getTitle();
            if (TextUtils.isEmpty(title))
                title = getResources().getString(R.string.messageCenter_kpg_title);
            if (!TextUtils.isEmpty(uri)) {
                switch (type) {
                    case 0:
                        openUrl(uri);
                        break;
                    case 1:
                        openWebPage(uri);
                        break;
                    case 11:
                        startDownload(uri, title);
                        break;
                    case 4:
                        showConfirmDialog(uri, title);
                        break;
                    default:
                }
            }
        }
    }

    //通过WebView打开Url
    private void openWebPage(String url) {
        if (getActivity() == null)
            return;
        Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
        intent.putExtra("intent_jump_url", url);
        intent.putExtra("title", getResources().getString(R.string.messageCenter_kpg_title));
        startActivity(intent);
    }

    //通过download打开Url
    void startDownload(String uri, String title) {
        //得到下载ID
        int id = new Random().nextInt();
        //触发下载管理器下载功能
        AppDownloadManager.getInstance().startDownload(getContext(), uri, String.valueOf(id), DownloadNotificationConfigs.appRecommendConfig(title));
    }

    //加载电视剧广告列表
    private void loadKpgItems() {
        // Cleared first, so when no activity or service is available, the list ends up empty.
        items.clear();
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            //获取投屏服务对象
            QimoService service = ((BaseActivity) getActivity()).getQimoService();
            if (service != null) {
                service.refreshKpgData();
                //获取数据列表
                List<IQimoService.KPGItem> list = service.getKpgItems(PAGE_SIZE);
                if (list != null) {
                    TvMessage item;
                    for (IQimoService.KPGItem kpg: list) {
                        // Each entry is guarded on its own, so a type or period that is not a
                        // number drops only that entry and the loop goes on.
                        try {
                            //将数据添加至封装实体类
                            item = new TvMessage();
                            item.setAdvId(kpg.advid);
                            item.setTitle(kpg.title);
                            item.setImage(kpg.image);
                            // An empty type becomes -1, which openItem treats as no action.
                            if (TextUtils.isEmpty(kpg.type))
                                item.setType(-1);
                            else
                                item.setType(Integer.valueOf(kpg.type));
                            item.setTrack(kpg.track);
                            if (TextUtils.isEmpty(kpg.period))
                                item.setPeriod(0L);
                            else
                                item.setPeriod(Long.valueOf(kpg.period));
                            item.setUrl(kpg.url);
                            if (kpg.receivedTimestamp == null)
                                item.setReceivedTime(0L);
                            else
                                item.setReceivedTime(kpg.receivedTimestamp);
                            // Formatting is given the raw timestamp, which may be null even though
                            // the stored time falls back to 0.
                            item.setTimeText(PhoneMessageUtil.formatRelativeTime(getActivity(), kpg.receivedTimestamp));
                            Logger.debug("abc", "------abc tv message: " + item.toString());
                            //添加数据到列表集合
                            items.add(item);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    //使用系统默认浏览器打开Url
    private void openUrl(String url) {
        //通过隐式Intent打开外部浏览器加载Url网页
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    //弹框形式下载服务App
    private void showConfirmDialog(final String url, final String title) {
        // The dialog and its views are built once and reused. The cancel listener is set only at
        // that point.
        if (actionDialog == null) {
            //初始化自定义对话框
            actionDialog = new Dialog(getActivity());
            actionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            actionDialog.setCanceledOnTouchOutside(false);
            actionDialog.setCancelable(true);
            actionDialog.setContentView(R.layout.phone_message_confirm_dialog);

            dialogTitle = (TextView) actionDialog.findViewById(R.id.message);
            dialogTitle.setText(getResources().getString(R.string.confirm_for_download));
            confirmButton = (Button) actionDialog.findViewById(R.id.dialog_button_primary);
            dismissButton = (Button) actionDialog.findViewById(R.id.dialog_button_cancel);
            dismissButton.setOnClickListener(new DismissClickListener(this));
        }
        //设置对话框确认按钮的点击事件监听器
        confirmButton.setOnClickListener(new ConfirmClickListener(this, url, title));
        //若对话框不可见，则展示
        if (!actionDialog.isShowing())
            actionDialog.show();
    }
}
