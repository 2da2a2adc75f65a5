/*
 * Contract for keeping a stack of BaseUIPage objects by id inside one main container;
 * BaseUIPageActivity drives its pages only through it.
 */
package org.velreren.android.video.pagemgr;

import android.view.ViewGroup;

/**
 * 页面控制器：在主容器中按页面 id 注册、打开、替换、退出 BaseUIPage
 */
public interface IUIPageController {

    void setMainContainer(ViewGroup container);

    void registerUIPage(int pageId, Class<? extends BaseUIPage> pageClass);

    /** 打开页面并压入页面栈，args 交给页面 */
    void openUIPage(int pageId, Object... args);

    /** 用指定页面替换栈顶页面 */
    void replaceUIPage(int pageId, Object... args);

    /** 页面栈中是否已有页面 */
    boolean hasCurrentPage(int pageId);

    /**
     * The page on top, or null when no page is open.
     */
    BaseUIPage getCurrentUIPage();

    /** 栈顶页面 id，没有页面时为 -1 */
    int getCurrentPageId();

    /** 退出栈顶页面，栈中只剩一个页面时返回 false */
    boolean exitCurrentUIPage();

    /** 页面收到的参数 */
    Object[] getPageArgs(int pageId);
}
