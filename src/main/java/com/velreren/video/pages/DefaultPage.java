package com.velreren.video.pages;

/**
 * The card page shown by the second page and the see-more pages.
 */
public class DefaultPage extends CategoryPage {
}
