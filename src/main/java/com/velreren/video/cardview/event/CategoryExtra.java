package com.velreren.video.cardview.event;

import java.io.Serializable;

/**
 * Launch data of a category detail page (extra "startcategorydata").
 */
public class CategoryExtra implements Serializable {

    private String categoryId;

    private String categoryName;

    /** Filter ids selected in advance. */
    public String filter;

    /** 0: two-level filter list, 1: one-level channel list. */
    public int catShowType;

    public String paramKey;

    public String paramValue;

    public String presetKey;

    public CategoryExtra(String categoryId, String categoryName) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
