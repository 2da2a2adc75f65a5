package org.velreren.android.corejar.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The tips info as the billboard and the bottom tips use it.
 */
public class AlbumInfo implements Serializable {

    public List<AlbumItem> items = new ArrayList<AlbumItem>();

    /**
     * One item per tip of the tips info, with the tip's type and url.
     */
    public static AlbumInfo fromTips(ActivityTipsInfo tipsInfo) {
        AlbumInfo albumInfo = new AlbumInfo();
        if (tipsInfo != null && tipsInfo.tips != null) {
            for (TipInfo tip : tipsInfo.tips) {
                AlbumItem item = new AlbumItem();
                item.type = tip.type;
                item.url = tip.url;
                item.actionUrl = tip.url;
                albumInfo.items.add(item);
            }
        }
        return albumInfo;
    }
}
