// Stand-in for the wallet SDK's account-normalize notice (com.baidu.wallet.api): not the SDK. When the
// account was normalized, the host learns of the new login state.
package com.baidu.wallet.api;

import com.baidu.wallet.core.utils.PassUtil;

class PassNormalizeListener implements PassUtil.IPassNormalize {
    private final BaiduWallet wallet;

    PassNormalizeListener(BaiduWallet wallet) {
        this.wallet = wallet;
    }

    @Override
    public boolean onNormalize(android.content.Context context, int result, java.util.Map data) {
        if (result != PassUtil.RESULT_OK) {
            return false;
        }
        wallet.onLoginChange(context, data);
        return true;
    }
}
