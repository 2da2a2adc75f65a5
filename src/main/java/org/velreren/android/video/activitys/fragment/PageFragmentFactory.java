/*
 * Picks and configures the fragment for a page URL. The query parameters page_t and page_st, plus
 * substrings of the URL, choose one of three fragments. A card page fragment receives the
 * launching activity's intent extras. A subscribe fragment receives the raw URL. A pager fragment
 * receives a page whose loader gets the URL with source-tracking parameters from the intent's
 * "pingback" extra appended.
 */
package org.velreren.android.video.activitys.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.velreren.video.base.BasePage;
import com.velreren.video.fragment.CommonCardPageFragment;
import com.velreren.video.fragment.PagerFragment;
import com.velreren.video.fragment.SubscribeFragment;
import com.velreren.video.pages.DefaultPage;
import com.velreren.video.pages.HotspotPage;
import com.velreren.video.pages.cache.CachedPageLoader;
import com.velreren.video.pages.cache.CategoryHomePageLoader;
import com.velreren.video.pages.cache.DiscoverPageLoader;
import com.velreren.video.pages.cache.WebViewCallbackImpl;

import java.util.LinkedHashMap;
import java.util.Map;

import org.velreren.android.corejar.pingback.PingbackSource;
import org.velreren.basecore.debug.DebugLog;
import org.velreren.basecore.utils.StringUtils;

public class PageFragmentFactory {
	public static Fragment createPageFragment(Activity activity, String url) {
		Uri uri = Uri.parse(url);
		// This test comes before the plain substring test below because a page_st of "1.subscribe"
		// also contains "subscribe". With the order swapped, such URLs would go to
		// SubscribeFragment instead.
		if ("category_sub".equals(uri.getQueryParameter("page_t")) && "1.subscribe".equals(uri.getQueryParameter("page_st"))) {
			CommonCardPageFragment fragment = new CommonCardPageFragment();
			fragment.setArguments(activity.getIntent().getExtras());
			return fragment;
		} else if (url.contains("subscribe")) {
			SubscribeFragment fragment = new SubscribeFragment();
			Bundle bundle = new Bundle();
			bundle.putBoolean("homepage", true);
			bundle.putString("url", url);
			fragment.setArguments(bundle);
			return fragment;
		}
		
		PagerFragment fragment = new PagerFragment();
		// Page type and loader are chosen independently, so a URL containing "hotspot_list" gets a
		// HotspotPage paired with whichever of the three loaders its query selects.
		BasePage page = url.contains("hotspot_list") ? new HotspotPage() : new DefaultPage();
		CachedPageLoader pageLoader = null;
		if ("category_home".equals(uri.getQueryParameter("page_t")) && String.valueOf(1023).equals(uri.getQueryParameter("page_st"))) {
			pageLoader = new CategoryHomePageLoader();
		} else if (url.contains("/3.0/discover?")) {
			pageLoader = new DiscoverPageLoader();
		} else {
			pageLoader = new WebViewCallbackImpl();
		}
		pageLoader.setPageUrl(appendPingbackParams(url, activity));
		page.setPageLoader(pageLoader);
		fragment.setPage(page);
		return fragment;
	}
	
	private static String appendPingbackParams(String url, Activity activity){
		// The instanceof test also rejects a null extra. The URL therefore changes only when the
		// intent carries a PingbackSource under "pingback"; otherwise it is returned unchanged.
		if(null != activity.getIntent() && null != activity.getIntent().getSerializableExtra("pingback") && activity.getIntent().getSerializableExtra("pingback") instanceof PingbackSource){
			PingbackSource pingback = (PingbackSource)activity.getIntent().getSerializableExtra("pingback");
			// LinkedHashMap keeps insertion order, so the three parameters are handed to
			// StringUtils.appendOrReplaceUrlParameter as from_rpage, from_block, from_rseat.
			Map<String,String> extraParams = new LinkedHashMap<String,String>();
			extraParams.put("from_rpage", pingback.fromRpage);
	    	extraParams.put("from_block", pingback.fromBlock);
	    	extraParams.put("from_rseat", pingback.fromRseat);
			
	    	DebugLog.logDebug("pingback_src", "from_rpage:" + pingback.fromRpage + ",from_block" + pingback.fromBlock + ",from_rseat" + pingback.fromRseat);
	    	
	    	return StringUtils.appendOrReplaceUrlParameter(url, extraParams);
		}
		
		return url;
		
	}
}
