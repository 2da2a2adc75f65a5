/*
 * A bean of three strings with plain accessors. All three start as null and the setters check
 * nothing, so a reader must handle a missing text, link or picture.
 */
package org.velreren.android.corejar.model.ppq;

import java.io.Serializable;

/**
 * What a second share screen shares: its text (content), link and picture.
 */
public class ShareInfo implements Serializable {
    private String content;
    private String url;
    private String imageUrl;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
