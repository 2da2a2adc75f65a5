package org.velreren.android.video.vip;

import android.os.Bundle;

import com.velreren.video.fragment.PagerFragment;
import com.velreren.video.pages.DefaultPage;
import com.velreren.video.pages.cache.CachedPageLoader;

/**
 * A tab page of the VIP tab: the card page of its url ("url" argument).
 */
public class PhoneVipBaseTab extends PagerFragment
{
    protected static Bundle buildArgs(String url)
    {
        Bundle args = new Bundle();
        args.putString("url", url);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        if (getPage() == null)
        {
            CachedPageLoader loader = new CachedPageLoader();
            loader.setPageUrl(getArguments() == null ? null : getArguments().getString("url"));
            DefaultPage page = new DefaultPage();
            page.setPageLoader(loader);
            setPage(page);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Loads the page again.
     */
    public void refresh()
    {
        if (getPage() instanceof DefaultPage)
        {
            ((DefaultPage) getPage()).scrollToFirstItem(false);
        }
    }

    /** The VIP navigation tab was tapped while this tab shows. */
    public void onNaviTabClick()
    {
    }

    /** The VIP navigation tab was tapped again: back to the top. */
    public void onNaviTabDoubleClick()
    {
        refresh();
    }
}
