package org.velreren.android.corejar.model;

import java.io.Serializable;
import java.util.List;

/**
 * Channel of a search result page and the albums it names.
 */
public class SearchChannelInfo implements Serializable {

    /** Albums of the channel. */
    public static class AlbumInfo implements Serializable {
        public List<String> albumIdList;
    }

    public AlbumInfo albumInfo;
}
