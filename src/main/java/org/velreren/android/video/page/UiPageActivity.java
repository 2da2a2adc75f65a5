/*
 * Hosts a stack of BasePage objects in one FrameLayout: registerUiPage maps an id to a page class,
 * openUiPage instantiates it, hides the page below and stacks both page and view, and the back key
 * pops the top page until one is left. Activity pause, resume, stop, keys and results go only to
 * the top page; resumed tracks whether the activity is in the foreground so pages opened or
 * uncovered meanwhile get onPause and onResume only when fitting.
 */
package org.velreren.android.video.page;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velreren.video.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.corejar.log.Logger;

/**
 * 承载 BasePage 的 Activity：按编号登记页面类，openUiPage 建出页面放进容器，前一页隐藏保留，
 * 返回键回到前一页。extraData 是打开页面时给的数据（也可由 intent 的 "page_extra" 给出），
 * transferData 是页面之间传的数据。
 */
public class UiPageActivity extends BaseActivity {

    protected FrameLayout pageContainer;
    private final SparseArray<Class<? extends BasePage>> pageClasses = new SparseArray<Class<? extends BasePage>>();
    /**
     * pageStack and viewStack are added to and removed from together, so the top page's view is
     * the last element of viewStack.
     */
    private final List<BasePage> pageStack = new ArrayList<BasePage>();
    private final List<View> viewStack = new ArrayList<View>();
    private Object extraData;
    private Object transferData;
    /**
     * True between onResume and onPause; page transitions send onResume or onPause only when it
     * fits this flag, so they don't repeat what the activity callbacks already sent.
     */
    private boolean resumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageContainer = new FrameLayout(this);
        setContentView(pageContainer);
        // extraData comes from the intent extra "page_extra" when present and stays null
        // otherwise.
        if (getIntent() != null && getIntent().getExtras() != null) {
            extraData = getIntent().getExtras().get("page_extra");
        }
    }

    public void registerUiPage(int id, Class<? extends BasePage> pageClass) {
        pageClasses.put(id, pageClass);
    }

    public Object getExtraData() {
        return extraData;
    }

    public Object getTransferData() {
        return transferData;
    }

    public void setTransferData(Object transferData) {
        this.transferData = transferData;
    }

    /** 标题栏右边的操作按钮（没有时为 null） */
    protected View actionView;

    public void setActionEnabled(boolean enabled) {
        if (actionView != null) {
            actionView.setEnabled(enabled);
        }
    }

    /** 标题栏上的操作交给当前页面（UiPage.onUiEvent） */
    public void dispatchUiEvent(int event, Object... args) {
        BasePage page = getCurrentPage();
        if (page instanceof UiPage) {
            ((UiPage) page).onUiEvent(event, args);
        }
    }

    public BasePage getCurrentPage() {
        return pageStack.isEmpty() ? null : pageStack.get(pageStack.size() - 1);
    }

    public void openUiPage(int id) {
        Class<? extends BasePage> pageClass = pageClasses.get(id);
        if (pageClass == null) {
            Logger.log("UiPageActivity", "no page registered for " + id);
            return;
        }
        BasePage page;
        try {
            // newInstance needs a public no-argument constructor; on failure the error is logged
            // and the current page stays as it is.
            page = pageClass.newInstance();
        } catch (Exception e) {
            Logger.log("UiPageActivity", "cannot create page " + pageClass.getName());
            return;
        }
        BasePage previous = getCurrentPage();
        if (previous != null) {
            previous.onHide();
            if (resumed) {
                previous.onPause();
            }
            // The previous view is hidden, not removed, so the page keeps its state and closing
            // the new page can show it again.
            viewStack.get(viewStack.size() - 1).setVisibility(View.GONE);
        }
        page.attach(this);
        View view = page.createView();
        // A page without a view gets an empty FrameLayout so viewStack keeps matching pageStack.
        if (view == null) {
            view = new FrameLayout(this);
        }
        pageStack.add(page);
        viewStack.add(view);
        pageContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The page is already on the stack here, so getCurrentPage returns it while its callbacks
        // run.
        page.onPrepare();
        page.onCreate();
        page.onStart();
        if (resumed) {
            page.onResume();
        }
        page.onShow();
    }

    private void closeCurrentPage() {
        BasePage page = getCurrentPage();
        if (page == null) {
            return;
        }
        page.onHide();
        if (resumed) {
            page.onPause();
        }
        page.onDestroyView();
        page.onDestroy();
        page.release2();
        pageStack.remove(pageStack.size() - 1);
        pageContainer.removeView(viewStack.remove(viewStack.size() - 1));
        BasePage previous = getCurrentPage();
        if (previous != null) {
            viewStack.get(viewStack.size() - 1).setVisibility(View.VISIBLE);
            if (resumed) {
                previous.onResume();
            }
            previous.onShow();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        BasePage page = getCurrentPage();
        if (page != null && page.onKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back never closes the bottom page; with one page or none the activity's own back
        // handling runs instead.
        if (pageStack.size() > 1) {
            closeCurrentPage();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        BasePage page = getCurrentPage();
        if (page != null) {
            page.onActivityResume();
            page.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        BasePage page = getCurrentPage();
        // Only a UiPage has onStop, so other pages are not told.
        if (page instanceof UiPage) {
            ((UiPage) page).onStop();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        BasePage page = getCurrentPage();
        if (page != null) {
            page.onActivityPause();
            page.onPause();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BasePage page = getCurrentPage();
        if (page != null) {
            page.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Pages are torn down from the top; onHide on a page that is already hidden reports no
        // statistics end because its shown flag is false, and no onPause is sent here.
        while (!pageStack.isEmpty()) {
            BasePage page = pageStack.remove(pageStack.size() - 1);
            page.onHide();
            page.onDestroyView();
            page.onDestroy();
            page.release2();
        }
        viewStack.clear();
        super.onDestroy();
    }
}
