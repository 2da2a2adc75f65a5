/*
 * Keeps pages as support-library fragments in one container: each id gets one fragment, reused on
 * later opens, and showTop adds or shows the top page and hides every other added page in one
 * transaction. The id stack decides which page is on top, while pages and pageArgs are keyed by id
 * and outlive leaving the stack, so a page reopened with equal arguments keeps its fragment.
 */
package org.velreren.android.video.pagemgr;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 用 Fragment 实现的页面控制器：每个页面只创建一次（以新数据打开时重新创建），切换时隐藏其它页面
 */
class FragmentUIPageController implements IUIPageController {

    private final FragmentActivity activity;

    private final SparseArray<Class<? extends BaseUIPage>> pageClasses = new SparseArray<Class<? extends BaseUIPage>>();

    private final SparseArray<BaseUIPage> pages = new SparseArray<BaseUIPage>();

    /**
     * Last arguments each page was opened with; BaseUIPageActivity reads and writes element 0 as
     * the page's data.
     */
    private final SparseArray<Object[]> pageArgs = new SparseArray<Object[]>();

    private final ArrayList<Integer> stack = new ArrayList<Integer>();

    private ViewGroup container;

    FragmentUIPageController(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setMainContainer(ViewGroup container) {
        this.container = container;
        // Fragments are added by container id, so a container without one gets a generated id.
        if (container != null && container.getId() == View.NO_ID) {
            container.setId(View.generateViewId());
        }
    }

    @Override
    public void registerUIPage(int pageId, Class<? extends BaseUIPage> pageClass) {
        pageClasses.put(pageId, pageClass);
    }

    @Override
    public void openUIPage(int pageId, Object... args) {
        if (pageClasses.get(pageId) == null) {
            return;
        }
        BaseUIPage page = pages.get(pageId);
        // Arrays.equals compares element by element: opening with ["a"] after ["a"] reuses the
        // fragment, while ["b"] drops it from pages so obtainPage builds a new one.
        if (page != null && !Arrays.equals(pageArgs.get(pageId), args)) {
            // A page reads its data when its view is made: opened with new data, it is made anew.
            pages.remove(pageId);
            if (page.isAdded()) {
                activity.getSupportFragmentManager().beginTransaction().remove(page).commitAllowingStateLoss();
            }
        }
        pageArgs.put(pageId, args);
        // Removes by value, not by index, so each id is in the stack at most once; reopening a
        // lower id moves it to the top, e.g. stack [1, 2, 3] opening 1 gives [2, 3, 1].
        stack.remove(Integer.valueOf(pageId));
        stack.add(pageId);
        showTop();
    }

    @Override
    public void replaceUIPage(int pageId, Object... args) {
        if (pageClasses.get(pageId) == null) {
            return;
        }
        if (!stack.isEmpty()) {
            // The top is popped before opening, so replacing in stack [1, 2] with 3 gives [1, 3];
            // page 2's fragment stays in pages and showTop hides it.
            stack.remove(stack.size() - 1);
        }
        openUIPage(pageId, args);
    }

    @Override
    public boolean hasCurrentPage(int pageId) {
        return stack.contains(Integer.valueOf(pageId));
    }

    @Override
    public BaseUIPage getCurrentUIPage() {
        int id = getCurrentPageId();
        return id < 0 ? null : pages.get(id);
    }

    @Override
    public int getCurrentPageId() {
        return stack.isEmpty() ? -1 : stack.get(stack.size() - 1);
    }

    @Override
    public boolean exitCurrentUIPage() {
        // The bottom page is never popped; false tells the caller there was nothing below it.
        if (stack.size() <= 1) {
            return false;
        }
        stack.remove(stack.size() - 1);
        showTop();
        return true;
    }

    @Override
    public Object[] getPageArgs(int pageId) {
        return pageArgs.get(pageId);
    }

    private BaseUIPage obtainPage(int pageId) {
        BaseUIPage page = pages.get(pageId);
        if (page == null) {
            try {
                page = pageClasses.get(pageId).newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create page " + pageId, e);
            }
            pages.put(pageId, page);
        }
        return page;
    }

    private void showTop() {
        // Without a container the stack still changes, but nothing is shown until a later call.
        if (container == null || stack.isEmpty()) {
            return;
        }
        int topId = stack.get(stack.size() - 1);
        BaseUIPage top = obtainPage(topId);
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < pages.size(); i++) {
            BaseUIPage page = pages.valueAt(i);
            if (page != top && page.isAdded() && !page.isHidden()) {
                ft.hide(page);
            }
        }
        if (!top.isAdded()) {
            ft.add(container.getId(), top, "ui_page_" + topId);
        } else {
            ft.show(top);
        }
        ft.commitAllowingStateLoss();
        // Runs the transaction at once so isAdded and isHidden are current for the next showTop.
        fm.executePendingTransactions();
    }
}
