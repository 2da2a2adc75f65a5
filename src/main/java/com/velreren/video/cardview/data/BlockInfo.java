package com.velreren.video.cardview.data;

import hessian._A;
import hessian._T;

/**
 * One block of an episode list (e.g. "1-50"): its name, whether it is the selected one, and the
 * episode it shows.
 */
public class BlockInfo {
    public String blockName;
    public Object playData;
    public int selectedIndex;
    public boolean expandable;
    public _A episode;
    public _T videoInfo;
}
