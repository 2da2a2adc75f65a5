package com.velreren.video.cloud.api;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.corejar.model.ppq.CloudVideoInfo;

/**
 * One page of the user's cloud videos: the videos, the total count and whether more pages follow.
 */
public class CloudVideoListResult {
    public int page;
    public int total;
    public boolean hasMore;
    public List<CloudVideoInfo> videos = new ArrayList<CloudVideoInfo>();
}
