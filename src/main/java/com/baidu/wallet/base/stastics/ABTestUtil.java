/*
 * Fetches an A/B experiment group through GetABTestBean and stores it with BasicStoreTools, where
 * doAutoFillPhone and doPayBtnExperiment read it back and compare it with fixed experiment IDs. It
 * also holds an experiment cookie with an optional expiry time. getABTest must run before
 * onBeanExecSuccess can be reached, because the callback reads the abTestBean and context fields
 * it sets.
 */
package com.baidu.wallet.base.stastics;

import android.content.Context;

import com.baidu.wallet.core.beans.IBeanResponseCallback;
import com.baidu.wallet.core.utils.StringUtils;

public final class ABTestUtil implements IBeanResponseCallback {

    static private ABTestUtil instance = new ABTestUtil();
    private GetABTestBean abTestBean;
    private Context context;
    public static final String COOKIE_NAME = "AB_EXPERIMENT";
    /**
     * Starts empty; setABCookie replaces it, and getABCookie clears it once expired.
     */
    private String cookie = "";
    /**
     * Absolute expiry in epoch milliseconds; 0 means no expiry has been set, and getABCookie then
     * never clears the cookie.
     */
    private long expireTime = 0l;

    private ABTestUtil() {

    }

    static public ABTestUtil getInstance() {
        return instance;
    }

    public boolean doAutoFillPhone(Context context) {
        if ("201506_autoPhoneNum".equals(BasicStoreTools.getInstance().getExperimentID(context))) {
            return true;
        }
        return false;
    }

    public boolean doPayBtnExperiment(Context context) {
        if ("201506_noPayBtn".equals(BasicStoreTools.getInstance().getExperimentID(context))) {
            return true;
        }
        return false;
    }

    /**
     * 获取ABCookie
     * @return
     */
    public String getABCookie() {
        // A cookie is dropped only when an expiry exists and has passed; for example, set at time
        // T with expire "60", it is cleared on the first read after T+60000 ms.
        if(expireTime > 0 && expireTime < System.currentTimeMillis()) {
            cookie = "";
        }
        return cookie;
    }

    /**
     * 保存ABCookie
     * @param value
     * @param expire 过期时间，单位秒
     */
    public void setABCookie(String value, String expire) {
        if(value != null) {
            this.cookie = value;
            // The expire value is in seconds and scaled to milliseconds, so "3600" gives now plus
            // 3,600,000. A null value leaves both the previous cookie and its expiry untouched.
            this.expireTime = System.currentTimeMillis() + StringUtils.parseLong(expire) * 1000;
        }
    }

    /**
     * 取AB实验号
     */
    public void getABTest(Context context) {
        abTestBean = new GetABTestBean(context);
        abTestBean.setResponseCallback(this);
        abTestBean.execBean();
        this.context = context;
    }

    @Override
    public void onBeanExecSuccess(int msgType, Object result,
                                  String templateName) {
        // Only the response whose id matches the bean created in getABTest is treated as a
        // GetABTestResponse; any other msgType is ignored.
        if (msgType == abTestBean.getBeanId()) {
            GetABTestResponse response = (GetABTestResponse)result;
            BasicStoreTools.getInstance().setExperimentID(context, response.group_android);
        }
    }

    @Override
    public void onBeanExecFailure(int msgType, int errorCode, String msg) {}
}
