package com.velreren.video.pages;

/**
 * The card page of the hotspot lists.
 */
public class HotspotPage extends CategoryPage {
}
