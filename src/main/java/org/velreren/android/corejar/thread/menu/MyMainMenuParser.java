/*
 * Reads the "my" page menu. Each title names a key, and the array stored under that key in
 * "modules" becomes that title's item list. The static parse(String) works through a fresh
 * instance, so the lastJson it sets is not kept. getRequestUrl gives the address to fetch.
 */
package org.velreren.android.corejar.thread.menu;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.model.MyMainMenuData;
import org.velreren.android.corejar.model.MyMainMenuItem;
import org.velreren.basecore.http.HttpManager;

/**
 * 解析“我的”页面菜单：{"titles":[{"key":..,"name":..}],"modules":{key:[{"name","icon","url","type","tw"}]}}
 */
public class MyMainMenuParser implements HttpManager.IParse<MyMainMenuData> {

    /**
     * Holds the JSON text of the latest parse that produced at least one title. A parse with no
     * titles leaves the earlier value in place.
     */
    private String lastJson;

    /**
     * 最近一次解析出菜单的原始文本，用于缓存
     */
    public String getLastJson() {
        return lastJson;
    }

    public static String getRequestUrl() {
        return ApiHost.getBaseUrl() + "views/3.0/my_main_menu";
    }

    public static MyMainMenuData parse(String json) {
        // Null, empty or malformed text gives null. Well-formed JSON without titles gives an empty
        // MyMainMenuData instead.
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return new MyMainMenuParser().parse(new JSONObject(json));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public MyMainMenuData parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        MyMainMenuData data = new MyMainMenuData();
        JSONArray titles = json.optJSONArray("titles");
        JSONObject modules = json.optJSONObject("modules");
        // Both parts are required. If either is missing, the data comes back with no titles and
        // lastJson is not changed.
        if (titles == null || modules == null) {
            return data;
        }
        for (int i = 0; i < titles.length(); i++) {
            MyMainMenuItem title = parseItem(titles.optJSONObject(i));
            // A title without a key is dropped, since its key is what links it to its module.
            if (title == null || title.key == null) {
                continue;
            }
            data.titles.add(title);
            JSONArray items = modules.optJSONArray(title.key);
            // A title whose key has no array in modules still gets an empty list. If two titles
            // share a key, that title is listed twice and the later list replaces the earlier one.
            ArrayList<MyMainMenuItem> list = new ArrayList<MyMainMenuItem>();
            if (items != null) {
                for (int j = 0; j < items.length(); j++) {
                    MyMainMenuItem item = parseItem(items.optJSONObject(j));
                    if (item != null) {
                        list.add(item);
                    }
                }
            }
            data.modules.put(title.key, list);
        }
        if (!data.titles.isEmpty()) {
            lastJson = json.toString();
        }
        return data;
    }

    private static MyMainMenuItem parseItem(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        MyMainMenuItem item = new MyMainMenuItem();
        // key falls back to null, not "", so that parse can tell a missing key apart.
        item.key = obj.optString("key", null);
        item.name = obj.optString("name");
        item.icon = obj.optString("icon");
        item.url = obj.optString("url");
        item.type = obj.optInt("type");
        // tw defaults to 1. An item counts as shown in Taiwan unless tw is present and not 1, as
        // with tw 0.
        item.showInTaiwan = obj.optInt("tw", 1) == 1;
        return item;
    }
}
