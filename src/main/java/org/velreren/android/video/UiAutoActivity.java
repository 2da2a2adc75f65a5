package org.velreren.android.video;

import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.velreren.video.base.BaseActivity;

/**
 * Activity that shows pages (fragments) by id in its root view. The page data is what the page
 * was opened with.
 */
public class UiAutoActivity extends BaseActivity {
    private final SparseArray<Class<? extends Fragment>> pages = new SparseArray<Class<? extends Fragment>>();
    private ViewGroup rootView;
    private Object pageData;

    public void setRootView(ViewGroup rootView) {
        this.rootView = rootView;
        if (rootView != null && rootView.getId() == View.NO_ID) {
            rootView.setId(View.generateViewId());
        }
    }

    public ViewGroup getRootView() {
        return rootView;
    }

    public void setPageData(Object pageData) {
        this.pageData = pageData;
    }

    public Object getPageData() {
        return pageData;
    }

    /**
     * The category the page shows; kept as the page data.
     */
    public void setCategory(org.velreren.android.corejar.model.CategoryNode category) {
        this.pageData = category;
    }

    public void registerPage(int pageId, Class<? extends Fragment> pageClass) {
        pages.put(pageId, pageClass);
    }

    /**
     * Shows the page registered for pageId in the root view; args[0], when given, becomes the page
     * data. Ids without a page show nothing.
     */
    public void openPage(int pageId, Object[] args) {
        if (args != null && args.length > 0) {
            pageData = args[0];
        }
        Class<? extends Fragment> cls = pages.get(pageId);
        if (cls == null || rootView == null) {
            return;
        }
        try {
            getSupportFragmentManager().beginTransaction().replace(rootView.getId(), cls.newInstance())
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            throw new IllegalStateException("cannot open page " + pageId, e);
        }
    }
}
