/*
 * Both collections start empty, not null. modules is a HashMap and iterates in no set order, while
 * titles keeps insertion order.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * “我的”页面菜单数据：模块标题列表及每个模块的菜单项
 */
public class MyMainMenuData implements Serializable {

    public ArrayList<MyMainMenuItem> titles = new ArrayList<MyMainMenuItem>();

    public HashMap<String, ArrayList<MyMainMenuItem>> modules = new HashMap<String, ArrayList<MyMainMenuItem>>();
}
