package com.velreren.video.pages;

/**
 * A card page configured by its loader and current url (the music chart tabs use it).
 */
public class PageConfig extends CategoryPage {
}
