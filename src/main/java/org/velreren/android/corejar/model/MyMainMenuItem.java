package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * “我的”页面的一个菜单项或模块标题
 */
public class MyMainMenuItem implements Serializable {

    /** 模块标题的 key，对应 MyMainMenuData.modules 的键 */
    public String key;

    public String name;

    public String icon;

    /** 点击打开的地址或页面标识 */
    public String url;

    public int type;

    /** 台湾模式下是否显示 */
    public boolean showInTaiwan = true;

    /** 分组标记：0 组首，1 组尾，3 单独一项，其余为组中 */
    public int sectionFlag = 2;
}
