/*
 * Navigation page listing channels. onCreateView builds the layout in code: an all-channels button
 * above a list, with a centred status text drawn over both. onViewCreated then fetches the
 * categories and fills two lists in step: the CategoryItem objects and their names in the adapter.
 * Clicks resolve only because the two lists share indices. open is the shared entry to the
 * category detail screen. Push tips are shown as a bottom popup over the root view.
 */
package org.velreren.android.video.ui.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.velreren.video.pages.cache.CachedPageLoader;
import com.velreren.video.pages.cache.CategoryHomePageLoader;
import com.velreren.video.pages.category.CategoryNavActivity;

import org.json.JSONObject;
import org.velreren.android.corejar.model.CategoryExt;
import org.velreren.android.corejar.model.CategoryItem;
import org.velreren.android.corejar.model.CategoryNode;
import org.velreren.android.corejar.model.PushMessage;
import org.velreren.android.corejar.thread.IDataTask;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.common.UrlConstants;
import org.velreren.android.video.activitys.CategoryDetailActivity;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;
import org.velreren.android.video.pagemgr.BaseUIPage;
import org.velreren.android.video.view.BottomTipsPopup2;

/**
 * 导航（分类）页：列出频道，点击进入分类详情
 */
public class PhoneCategoryUINew extends BaseUIPage implements AdapterView.OnItemClickListener {

    /**
     * Also the anchor for the bottom tips popup; while it is null, tips are skipped.
     */
    private FrameLayout rootView;

    private ListView listView;

    /**
     * Starts as the loading text and becomes the empty message when a load yields nothing.
     */
    private TextView emptyView;

    /**
     * Same order as the adapter's names, so a list position indexes straight into it.
     */
    private final List<CategoryItem> categories = new ArrayList<CategoryItem>();

    private ArrayAdapter<String> adapter;

    /**
     * Only one tips popup is kept; showing a new one dismisses the old one first.
     */
    private BottomTipsPopup2 pushTipPopup;

    /**
     * 打开分类详情页，category 可以是 CategoryExt 或 CategoryNode
     */
    public static void open(Context context, Object category) {
        // Null arguments return quietly, and so does a category of any type other than the two
        // below.
        if (context == null || category == null) {
            return;
        }
        CategoryExt ext = null;
        if (category instanceof CategoryExt) {
            ext = (CategoryExt) category;
        } else if (category instanceof CategoryNode) {
            CategoryNode node = (CategoryNode) category;
            // A CategoryNode becomes a CategoryExt built from its id as a string and its name;
            // e.g. id 5 becomes "5".
            ext = new CategoryExt(String.valueOf(node._id), node.mCategoryName);
        }
        if (ext == null) {
            return;
        }
        Intent intent = new Intent(context, CategoryDetailActivity.class);
        intent.putExtra("startcategorydata", ext);
        // 推荐标签：频道首页（category_home，page_st 为频道 id）
        CachedPageLoader recommend = new CategoryHomePageLoader();
        // With channel id "2" the URL is the category URL followed by ?page_st=2.
        recommend.setPageUrl(UrlConstants.getCategoryUrl() + "?page_st=" + ext.mCategoryId);
        intent.putExtra("推荐", recommend);
        // Starting an activity from a context that is not an activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Same as open, with the same null and type rules.
     */
    public static void openCategory(Context context, Object category) {
        open(context, category);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        rootView = new FrameLayout(context);
        listView = new ListView(context);
        emptyView = new TextView(context);
        emptyView.setText(R.string.loading);
        // Padding values are pixels, not dp.
        emptyView.setPadding(30, 30, 30, 30);
        // 上方是频道导航（全部频道）的入口，下面是频道列表
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        Button navButton = new Button(context);
        navButton.setText(R.string.category_nav);
        navButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getContext().startActivity(new Intent(v.getContext(), CategoryNavActivity.class));
            }
        });
        content.addView(navButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 gives the list all the height left below the button.
        content.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        rootView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the content so it draws on top of the list while loading or when empty.
        rootView.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only after onCreateView has made the adapter, because showCategories
        // returns early when the adapter is null.
        loadCategories();
    }

    private void loadCategories() {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        IfaceDataTaskFactory.mIfaceGetCategoryList.todo(activity, ApiHost.getCategoryListModule(), new IDataTask.AbsOnAnyTimeCallBack() {
            public void onPostExecuteCallBack(Object... objs) {
                // A missing response gives null, and a result that is not a JSONObject is also
                // passed to parseList as null.
                Object result = objs == null || objs.length == 0 ? null
                        : IfaceDataTaskFactory.mIfaceGetCategoryList.paras(activity, objs[0]);
                showCategories(CategoryItem.parseList(result instanceof JSONObject ? (JSONObject) result : null));
            }

            public void onNetWorkException(Object... objs) {
                // A network error goes through the same path as an empty result, so the empty
                // message appears.
                showCategories(null);
            }
        });
    }

    private void showCategories(List<CategoryItem> list) {
        // The callback can arrive after the page is detached; isAdded keeps it from touching views
        // that are no longer in an activity.
        if (adapter == null || !isAdded()) {
            return;
        }
        // Both lists are cleared together so indices stay matched; a null list leaves both empty.
        categories.clear();
        adapter.clear();
        if (list != null) {
            for (CategoryItem item : list) {
                categories.add(item);
                adapter.add(item.mCategoryName);
            }
        }
        adapter.notifyDataSetChanged();
        if (categories.isEmpty()) {
            emptyView.setText(R.string.categorytag_load_empty_text);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With 3 categories only positions 0 to 2 open anything.
        if (position >= 0 && position < categories.size()) {
            // getActivity may be null here; open then returns without doing anything.
            open(getActivity(), categories.get(position));
        }
    }

    /**
     * 显示推送消息的底部提示（使用当前缓存的提示）
     */
    public void showBottomTips() {
        showBottomTips(null);
    }

    public void showBottomTips(PushMessage pushMessage) {
        // Returns when there is no view or activity, or when neither a message nor a cached tip
        // exists.
        if (rootView == null || getActivity() == null || (pushMessage == null && BottomTipsPopup2.currentTips == null)) {
            return;
        }
        if (pushTipPopup != null && pushTipPopup.isShowing()) {
            pushTipPopup.dismiss();
        }
        pushTipPopup = new BottomTipsPopup2(getActivity());
        pushTipPopup.show(rootView, 0, -1, pushMessage);
    }
}
