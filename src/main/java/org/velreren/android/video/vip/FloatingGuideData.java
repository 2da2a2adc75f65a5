package org.velreren.android.video.vip;

import java.io.Serializable;

/**
 * A floating tip of the VIP tab: its text and the page it opens.
 */
public class FloatingGuideData implements Serializable
{
    public String text;

    public String url;
}
