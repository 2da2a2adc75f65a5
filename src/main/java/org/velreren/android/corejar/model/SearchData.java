package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * The search result the user opened last: its keyword and the document and site ids that the
 * search statistics send with it.
 */
public class SearchData implements Serializable {

    private String keyword;
    private String docId;
    private String siteId;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }
}
