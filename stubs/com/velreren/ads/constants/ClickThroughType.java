// Stand-in for the ads SDK's click-through types (where tapping an ad leads).
package com.velreren.ads.constants;

public enum ClickThroughType {
    DEFAULT, WEBVIEW, BROWSER, DOWNLOAD, VIP, VIDEO, GAMECENTER, QIXIU, INNER_START
}
