/*
 * Fetches the discover menu configuration and turns its JSON reply into a DiscoverMenuResult of
 * groups and per-group menu items. getUrl builds the request from global values held by
 * QYVideoLib. paras works in two passes: it first collects group id and order pairs from
 * group_ids, then looks up each group's item array under groups by that id. Items are filtered by
 * menu type, API level, carrier rules and the show flag, then compared with the locally stored
 * update times. That comparison may set the shared static QYVideoLib.isShowDisplayTab, which paras
 * resets to false before the item pass.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.DiscoverMenuItem;
import org.velreren.android.corejar.model.DiscoverMenuResult;
import org.velreren.android.corejar.model.MenuDiscoverItemInfo;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.utils.StringUtils;

/**
 * 发现
 *
 */
public class DiscoverTask extends BaseIfaceDataTask
{

    /**
     * Returns 0 as the request method code; the sibling tasks return their own distinct codes
     * here.
     */
    protected int getMethod()
    {
        return 0;
    }

    /**
     * The params argument is not read; every query value comes from QYVideoLib, Utility or the
     * context.
     */
    protected String getUrl(Context context, Object... params)
    {
        StringBuffer urlBuffer = new StringBuffer(ApiHost.getBaseUrl());
        urlBuffer.append("getDiscover");
        // The first pair is joined with "?" and every later pair with "&", so this append has to
        // stay first.
        urlBuffer.append("?").append("key").append("=").append(QYVideoLib.param_mkey_phone);
        urlBuffer.append("&").append("ua").append("=").append(StringUtils.encoding(Utility.getMobileModel()));
        // A user who is not logged in has no login response, so ppid is sent with an empty value
        // instead of failing.
        urlBuffer.append("&").append("ppid").append("=").append(QYVideoLib.getUserInfo().getLoginResponse() == null? "" : QYVideoLib.getUserInfo().getLoginResponse().getUserId());
        urlBuffer.append("&").append("os").append("=").append(Utility.getOSVersionInfo());
        urlBuffer.append("&").append("version").append("=").append(QYVideoLib.getClientVersion(context));
        urlBuffer.append("&").append("qyid").append("=").append(QYVideoLib.getQiyiId());
        String requestUrl = urlBuffer.toString();
        Logger.log("IfaceGetdInfo", "requestUrl = " + requestUrl);
        return requestUrl;
    }
    
    /**
     * Decides whether a parsed item counts as updated, meaning its server update_time is greater
     * than the stored one. Both versions default to 0, so an item with no update_time never
     * counts. A new item whose id is not in the map counts whenever its update_time is positive.
     * For example, a local "5" and a server "7" call markDisplayTab, while "7" against "7" does
     * not.
     */
    private void checkMenuItem(DiscoverMenuItem item) {
        int localVersion = 0;
        int updateVersion = 0;
        
        //pibao tab 未开启时不处理
        if(item.menuType == 8 && !SharedPreferencesFactory.getAdPiBaoStatus(QYVideoLib.s_globalContext, false)){
            return;
        }
        
        //pps游戏 tab 未开启时不处理
        if((item.menuType == 17 || item.menuType == 18) && !SharedPreferencesFactory.getPPSGameStatus(QYVideoLib.s_globalContext, false)){
            return;
        }
        
        // QYVideoLib.MenuDiscoverItemIdMap holds the last known state per menu id and is shared
        // across the app.
        MenuDiscoverItemInfo localInfo = QYVideoLib.MenuDiscoverItemIdMap.get(item.menuId);
        // update_time is parsed as an int. A non-numeric value throws NumberFormatException, which
        // reaches the catch in paras and stops parsing there.
        if(localInfo != null && !StringUtils.isEmpty(localInfo.getUpdateTime())){
            localVersion = Integer.valueOf(localInfo.getUpdateTime());
        }
        
        if (item != null && !StringUtils.isEmpty(item.updateTime)) {
            updateVersion = Integer.valueOf(item.updateTime);
        }

        
        // Only a strict increase triggers a mark. An equal or older server time leaves the shared
        // flag as it is.
        if(updateVersion > localVersion){
            markDisplayTab(item);
        }
    }


    /**
     * Sets the shared display flag when the updated item carries any visible badge: a second icon,
     * a hint text, is_new equal to 1 or is_reddot equal to 1. The checks only ever set the flag to
     * true and never clear it, so one matching item in the whole reply is enough.
     */
    private void markDisplayTab(DiscoverMenuItem item){
        if (!StringUtils.isEmpty(item.ico2) ) {
            QYVideoLib.isShowDisplayTab = true;
            return;
        }
        
        if(!StringUtils.isEmpty(item.hint)){
            QYVideoLib.isShowDisplayTab = true;
            return;
        }
        
        // 判断是否是new
        if(item.isNew == 1){
            QYVideoLib.isShowDisplayTab = true;
            return;
        }
        
        // 判断是否是is_reddot
        if(item.isReddot == 1){
            QYVideoLib.isShowDisplayTab = true;
            return;
        }
    }
   
    /**
     * Returns null for a missing response, a non-string Integer response or a code other than
     * A00000. Any other failure part-way through still returns the partly filled result.
     */
    public Object paras(Context context, Object response)
    {

        if (response == null)
        {
            return null;
        }
        // An Integer response is not JSON and is treated as a failed request.
        if (response instanceof Integer) 
        {
            return null;
        }
        String json = (String) response;
        DiscoverMenuResult menuResult = new DiscoverMenuResult();         //分组+对应分组下的所有的菜单栏
        JSONObject jsonMsg = null;
                
        try
        {
            jsonMsg = new JSONObject(json);
            // A00000 is the only code accepted as success; any other code yields null rather than
            // an empty result.
            String code = readString(jsonMsg, "code");    
            if (!"A00000".equals(code))
            {
                return null;
            }
            JSONObject dataObj = readObj(jsonMsg, "data");                          //返回的菜单数据内容
            JSONArray group_ids = readArr(dataObj, "group_ids");    //分组信息：排序信息+分组id
            JSONObject groups = readObj(dataObj, "groups");    
            // The first pass records only group ids and order ids. Their DiscoverMenuItem objects
            // stay in groupList as group headers and hold no menu data.
            for (int idIndex = 0; idIndex < group_ids.length(); idIndex++)
            {
                JSONObject menuItem = null;
                DiscoverMenuItem groupData = new DiscoverMenuItem();

                menuItem = group_ids.getJSONObject(idIndex);
                int group_id = readInt(menuItem, "group_id");
                int order_id = readInt(menuItem, "order_id");

                groupData.groupId = group_id;
                groupData.orderId = order_id;                
                menuResult.groupList.add(groupData);
            }

            // The flag is cleared before the item pass so that only items in this reply can set it
            // again through checkMenuItem.
            QYVideoLib.isShowDisplayTab = false;
            for(int group_id_index = 0; group_id_index < menuResult.groupList.size(); group_id_index++){
                int id = menuResult.groupList.get(group_id_index).groupId;
                int order_id = menuResult.groupList.get(group_id_index).orderId;
                // Groups are keyed by the decimal string of the group id, so id 3 is read from
                // groups["3"].
                JSONArray groupArray = readArr(groups, id + "");                  //寻找分组id中所有的菜单栏内容
                List<DiscoverMenuItem> menuItems = new ArrayList<DiscoverMenuItem>(); 
                // The emptiness test sits in the loop condition, so a group with no item array
                // still gets an empty list in menuMap.
                for(int menu_index = 0; !StringUtils.isEmptyArray(groupArray) && menu_index < groupArray.length(); menu_index++)
                {
                    DiscoverMenuItem menuData = new DiscoverMenuItem();
                    JSONObject menuItem = null;
                    menuItem = groupArray.getJSONObject(menu_index);
                    int menuID = readInt(menuItem, "id");
                    int menuType = readInt(menuItem, "menu_type");
                    
                    String menuName = readString(menuItem, "menu_name");    
                    // Items are dropped in a fixed order of checks: type above 40, several
                    // excluded types, API-level gates, type 2, carrier-specific removals, the
                    // operator check and finally the show flag.
                    if (menuType > 40)                   //发现菜单只到40
                    {
                        continue;
                    }
                    if (menuType == 21 || menuType == 24 || menuType == 22)   //放弃这几类 tab
                    {
                        continue;
                    }
                    // Types 26, 31 and 36 are kept only on devices at or above Jelly Bean,
                    // Honeycomb and Ice Cream Sandwich respectively.
                    if (menuType == 26)
                    {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                            continue;
                    }
                    if (menuType == 31)
                    {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
                            continue;
                    }
                    if (menuType == 36)
                    {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                            continue;
                    }
                    if (menuType == 2)
                        continue;
                    
                    // Type 10 is removed only when its menu_name equals "商城". For this comparison
                    // menuName must not be null.
                    if(Utility.isTianyidaKey() && (menuType == 8 || menuType == 18 || (menuType == 10 && menuName.equals("商城")) ))//天翼版本下掉这些 tab
                        continue;
                    
                    if(menuType == 37)  //运营商定制独立tab
                    {
                        // The operator JSON is stored through Utility before isOperatorFree is
                        // queried, so the check reads the value just set.
                        String operator = readString(menuItem, "operator"); 
                        //运营商定制tab 的展示控制逻辑
                        Utility.setOperatorJson(operator);
                        if(!Utility.isOperatorFree()){
                            continue;
                        }
                    }
                    
                    // Items whose show value reads as 0 are dropped before any other field is
                    // read.
                    int isShow = readIntAdjust(menuItem, "show", 1);
                    if (isShow == 0) //不显示的一概不要了
                    {
                        continue;
                    }
                    int url_open_type = readInt(menuItem, "url_open_type");
                    String ico_url = readString(menuItem, "ico_url");
                    String url = readString(menuItem, "url");
                    int isNew = readInt(menuItem, "is_new");
                    String ico2 = readString(menuItem, "ico2");
                    int isReddot = readInt(menuItem, "is_reddot");
                    String hint = readString(menuItem, "hint");
                    
                    String pkgName = readString(menuItem, "pkg_name");
                    String downUrl = readString(menuItem, "down_url");
                    String thirdUri = readString(menuItem, "third_uri");
                    String qiyiUri = readString(menuItem, "qiyi_uri");
                    String updateVersion = readString(menuItem, "update_time");
                    //记录业务类型
                    int business = readInt(menuItem, "business");

                    menuData.menuId = menuID;
                    menuData.showStatus = isShow;
                    menuData.menuType = menuType;
                    menuData.menuName = menuName;
                    menuData.icoUrl = ico_url;
                    menuData.groupId = id;
                    menuData.orderId = order_id;
                    menuData.url = url;
                    menuData.urlOpenType = url_open_type;
                    menuData.isNew = isNew;
                    menuData.ico2 = ico2;
                    menuData.isReddot = isReddot;
                    menuData.hint = hint;
                    
                    menuData.pkgName = pkgName;
                    menuData.downUrl = downUrl;
                    menuData.thirdUri = thirdUri;
                    menuData.qiyiUri = qiyiUri;
                    menuData.updateTime = updateVersion;
                    menuData.business = business;
                    
                    menuItems.add(menuData);
                    
                    // The item is added to the list before the update check, so an item returned
                    // early by the pibao or game status checks is still kept in the result.
                    checkMenuItem(menuData);
                }
                // Groups whose items were all filtered out still get an entry, mapped to an empty
                // list.
                menuResult.menuMap.put(id, menuItems);
            }
        }
        catch (Exception e)
        {
            // Errors are only logged. Groups and items parsed before the failure remain in the
            // returned result.
            Logger.log("tbo",""+e.toString()+"; e message = "+e.getMessage());
            
        }

        return menuResult;
    }
}
