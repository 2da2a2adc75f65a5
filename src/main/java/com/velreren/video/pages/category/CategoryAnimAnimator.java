package com.velreren.video.pages.category;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Item animator of the category grids: the default moves, adds and removes, without the cross-fade
 * on item changes.
 */
public class CategoryAnimAnimator extends DefaultItemAnimator {

    public CategoryAnimAnimator() {
        setSupportsChangeAnimations(false);
    }
}
