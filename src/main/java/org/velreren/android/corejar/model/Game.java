package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * A game or app offered for download (game centre, push messages, cards).
 */
public class Game implements Serializable {

    public String appDownloadUrl;
    public String appGiftId;
    public String appImgaeUrl;
    public String appName;
    public String appPackageName;
    public String appType;
    public String appVersionName;
    public String md5;
    public String qipu_id;
    public String recomType;
    public String tunnelData;

}
