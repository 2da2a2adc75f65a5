package org.velreren.android.video.pagemgr;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.velreren.video.base.BaseActivity;

/**
 * Activity that shows its content as pages (BaseUIPage) in one main container. Subclasses register
 * a page class per id (best in onUIPageCtrollerCreate), set the container with setMainContainer and
 * open pages by id; the page on top gets the back key first, and changeState tells the subclass
 * which page is now shown.
 */
public class BaseUIPageActivity extends BaseActivity {
    private IUIPageController pageController;

    /**
     * The controller that keeps this activity's pages; subclasses may supply their own.
     */
    protected IUIPageController initIUIPageController() {
        return UIPageControllerFactory.create(this);
    }

    protected IUIPageController getUIPageController() {
        if (pageController == null) {
            pageController = initIUIPageController();
            onUIPageCtrollerCreate();
        }
        return pageController;
    }

    /**
     * Called once the page controller exists; the place to register pages.
     */
    public void onUIPageCtrollerCreate() {
    }

    public void setMainContainer(ViewGroup container) {
        getUIPageController().setMainContainer(container);
    }

    public void registerUIPage(int pageId, Class<? extends BaseUIPage> pageClass) {
        getUIPageController().registerUIPage(pageId, pageClass);
    }

    public void openUIPage(int pageId) {
        openUIPage(pageId, (Object) null);
    }

    public void openUIPage(int pageId, Object data) {
        getUIPageController().openUIPage(pageId, data);
        changeState(pageId);
    }

    public void replaceUIPage(int pageId, Object data) {
        getUIPageController().replaceUIPage(pageId, data);
        changeState(pageId);
    }

    /**
     * Like replaceUIPage; clearStack also drops every page below the current one.
     */
    public void replaceUIPage(int pageId, boolean clearStack, Object data) {
        IUIPageController controller = getUIPageController();
        if (clearStack) {
            while (controller.exitCurrentUIPage()) {
                // pop down to the bottom page, which replaceUIPage then takes the place of
            }
        }
        replaceUIPage(pageId, data);
    }

    /**
     * Closes the page on top; the activity finishes when it was the last page.
     */
    public void exitCurrentUIPage() {
        if (getUIPageController().exitCurrentUIPage()) {
            changeState(getCurrentPageId());
        } else {
            finish();
        }
    }

    /**
     * Brings back the pages shown before the activity was re-created; restore reopens them.
     */
    public void restoreUIPage(Runnable restore) {
        if (restore != null) {
            restore.run();
        }
    }

    public BaseUIPage getCurrentUIPage() {
        return getUIPageController().getCurrentUIPage();
    }

    public int getCurrentPageId() {
        return getUIPageController().getCurrentPageId();
    }

    public boolean hasCurrentPage(int pageId) {
        return getUIPageController().hasCurrentPage(pageId);
    }

    /**
     * The data given when the page on top was opened.
     */
    public Object getTransformData() {
        Object[] args = getUIPageController().getPageArgs(getCurrentPageId());
        return args == null || args.length == 0 ? null : args[0];
    }

    public void setTransformData(Object data) {
        int id = getCurrentPageId();
        Object[] args = getUIPageController().getPageArgs(id);
        if (args != null && args.length > 0) {
            args[0] = data;
        }
    }

    /**
     * Page pageId is now shown.
     */
    public void changeState(int pageId) {
    }

    /**
     * A page sends the activity a message.
     */
    public void handleMessageFromUIPage(int pageId, Object... args) {
    }

    /**
     * How the subclass runs its work; the base makes no use of it.
     */
    protected int getProcessStrategy() {
        return 0;
    }

    /**
     * Acts as if the back key was pressed.
     */
    public void sendBackKey() {
        onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /**
     * The result of an activity that a page started through this activity (not through the
     * fragment's own startActivityForResult, which the support library hands back itself) goes to
     * the page on top.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BaseUIPage page = pageController == null || (requestCode >> 16) != 0 ? null : getCurrentUIPage();
        if (page != null) {
            page.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The page on top gets the key first; back then closes the page on top.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        BaseUIPage page = pageController == null ? null : getCurrentUIPage();
        if (page != null && page.onKeyDown(keyCode, event)) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && pageController != null && pageController.exitCurrentUIPage()) {
            changeState(getCurrentPageId());
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
