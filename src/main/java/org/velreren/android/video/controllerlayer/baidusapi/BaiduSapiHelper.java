package org.velreren.android.video.controllerlayer.baidusapi;

import android.content.Context;

import com.baidu.android.pay.BindBack;
import com.baidu.wallet.api.BaiduWallet;

import java.util.HashMap;

/**
 * Baidu account and wallet actions used by the pay pages.
 */
public class BaiduSapiHelper {

    private static BaiduSapiHelper instance;

    public static synchronized BaiduSapiHelper getInstance() {
        if (instance == null) {
            instance = new BaiduSapiHelper();
        }
        return instance;
    }

    /**
     * Opens the Baidu wallet's bank card binding; its result goes to callback.
     */
    public void bindCard(Context context, BindBack callback) {
        BaiduWallet.getInstance().doBind(context, callback, new HashMap<String, String>());
    }
}
