package org.velreren.android.video.controllerlayer;

/**
 * Placeholder of the phone client's theme state; the client builds one at start.
 */
public class ThemeController {
}
