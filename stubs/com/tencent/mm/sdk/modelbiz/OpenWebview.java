// Stand-in for the WeChat open SDK (com.tencent.mm.sdk): opens a page inside WeChat (contract signing).
package com.tencent.mm.sdk.modelbiz;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class OpenWebview {

    public static class Req extends BaseReq {
        public String url;
    }
}
