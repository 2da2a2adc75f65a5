// Stand-in for the pay SDK's light-app menu view (com.baidu.wallet.paysdk.lightapp): not the SDK.
package com.baidu.wallet.paysdk.lightapp;

import android.content.Context;

import com.baidu.wallet.base.widget.BdContextMenuView;

public class LightappContextMenuView extends BdContextMenuView {
    public LightappContextMenuView(Context context) {
        super(context);
    }
}
