/*
 * A base fragment for list screens. It inflates one fixed layout and, in onViewCreated, binds the
 * pull-to-refresh list, title, back button, network-error panel and tip views. Clicks go to
 * overridable hooks: onRetry, onRetryClick and onMoreClick. A subclass sets isOffline and then
 * calls updateView after a load, which either stops the list with a message or switches to the
 * error panel. The list's listener is swapped between refreshListener and loadMoreListener by two
 * setters, and both need the views to be bound first. The fragment's pause and resume are also
 * reported to a statistics controller.
 */
package org.velreren.android.video.ugc.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velreren.android.ptr.internal.OnRefreshListener;
import com.velreren.android.ptr.widget.PtrSimpleListView;

import org.velreren.android.corejar.deliver.controller.BaiduStatisticsController;
import org.velreren.android.video.view.LoadingDialogHelper;
import org.velreren.basecore.utils.NetWorkTypeUtils;

public class UgcBaseFragment extends Fragment implements OnClickListener {

    /**
     * This listener holds a reference to this fragment. It is given to the list only by
     * setLoadMoreListener, through the same setOnRefreshListener call that refreshListener uses.
     */
    protected OnRefreshListener loadMoreListener = new LoadMoreAction(this);
    /**
     * This is created in onCreate from the host activity, so it stays null until that callback has
     * run.
     */
    public LoadingDialogHelper loadingView;
    protected ImageView backButton;
    protected PtrSimpleListView listView;
    protected View listContainer;
    protected View contentView;
    protected ImageView emptyIcon;
    protected RelativeLayout networkErrorLayout;
    /**
     * updateView reads this flag to choose between stopping the list with a message (true) and
     * showing the network-error panel (false).
     */
    protected boolean isOffline = false;
    protected OnRefreshListener refreshListener = new RefreshAction(this);
    protected boolean isRefreshing = false;
    protected ImageView iconView;
    protected TextView retryButton;
    protected TextView tipView;
    protected TextView titleView;
    protected TextView moreButton;
    private View tipLayout;
    private TextView networkTipView;

    private static String logTag = "UgcBaseFragment";

    /**
     * Each view is looked up by resource id in the inflated layout and may be null if the layout
     * lacks it, which is why most users check for null. This fragment becomes the click listener
     * of the retry and more buttons only when those buttons exist.
     */
    private void bindViews(View view)
    {
        listView = (PtrSimpleListView) view.findViewById(2131430701);
        backButton = (ImageView) view.findViewById(2131427480);
        titleView = (TextView) view.findViewById(2131427481);
        networkErrorLayout = (RelativeLayout) view.findViewById(2131428324);

        // The tip text is searched inside the error panel rather than the root, so the panel must
        // exist in the layout or this line throws.
        networkTipView = (TextView) networkErrorLayout.findViewById(2131428961);
        tipView = (TextView) view.findViewById(2131430702);
        tipLayout = view.findViewById(2131427918);

        listContainer = view.findViewById(2131430692);

        retryButton = (TextView) view.findViewById(2131430694);
        if (retryButton != null) {
            retryButton.setOnClickListener(this);
        }

        iconView = (ImageView) view.findViewById(2131430695);
        moreButton = (TextView) view.findViewById(2131430697);
        if (moreButton != null) {
            moreButton.setOnClickListener(this);
        }
        emptyIcon = (ImageView) view.findViewById(2131430698);
    }

    private void bindClickListeners() {
        if (backButton != null) {
            backButton.setOnClickListener(this);
        }
    }

    /**
     * listView is dereferenced without a check, so this must only be called between onViewCreated
     * and onDestroyView.
     */
    protected void setRefreshListener() {
        listView.setOnRefreshListener(refreshListener);
    }

    protected void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * The tip view is shown with the text only when hasMore is true; otherwise it is hidden. The
     * error panel is hidden in both cases.
     */
    protected void showTip(String text, boolean hasMore) {
        if (tipView != null) {
            tipView.setText(text);
            tipView.setVisibility(hasMore ? View.VISIBLE : View.GONE);
        }
        if (networkErrorLayout != null) {
            networkErrorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Passing true shows the network-error panel and hides the list with its pull gestures
     * disabled. Passing false hides the panel and shows the list again with pull refresh and pull
     * load enabled. The tip view is hidden either way.
     */
    protected void setContentVisible(boolean visible)
    {
        if (networkErrorLayout != null) {
            networkErrorLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (visible)
            {
                // The panel text depends on whether an APN type can be read: a null result selects
                // one string resource, and any other result selects the other.
                if(NetWorkTypeUtils.getNetWorkApnType(getActivity()) == null)
                {
                    networkTipView.setText(getString(2131232215));
                }else{
                    networkTipView.setText(getString(2131232214));
                }
                // The panel is clickable only while it is shown; a tap reaches the panel branch of
                // onClick.
                networkErrorLayout.setOnClickListener(this);
            }else
            {
                    networkErrorLayout.setOnClickListener(null);
            }

        }
        if (tipView != null) {
            tipView.setVisibility(View.GONE);
        }
        if (listView != null) {
            listView.setVisibility(visible ? View.GONE : View.VISIBLE);
            // Pull gestures are enabled exactly when the list is visible.
            setListRefreshing(!visible);
        }
    }

    protected void setLoadMoreListener() {
        listView.setOnRefreshListener(loadMoreListener);
    }

    /**
     * Pull refresh and pull load are always switched together.
     */
    protected void setListRefreshing(boolean refreshing) {
        if (listView != null) {
            listView.setPullRefreshEnable(refreshing);
            listView.setPullLoadEnable(refreshing);
        }
    }

    /**
     * Empty by default. onClick calls this after a tap on the error panel, but only when a network
     * is available.
     */
    protected void onRetry() {
    }
    protected void onRefresh() {
    }

    /**
     * This returns the list inside the pull-to-refresh wrapper. It throws if called after
     * onDestroyView has cleared listView.
     */
    protected ListView getListView() {
        return listView.getContentView();
    }

    protected void onRetryClick() {

    }

    protected void onMoreClick() {

    }

    protected void showTipLayout() {
        if (tipLayout != null) {
            tipLayout.setVisibility(View.VISIBLE);
        }
    }

    protected void hideTipLayout() {
        if (tipLayout != null) {
            tipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * This returns early when the fragment is detached, because getString and getActivity need a
     * host. Offline, the list is made visible and stopped with a message, or a toast is shown if
     * there is no list. Otherwise, any refresh is stopped and the error panel replaces the list.
     */
    protected void updateView() {
        if (!isAdded()) {
            return;
        }

        if (isOffline) {
            if (listView != null) {
                listView.setVisibility(View.VISIBLE);
                listView.stopWithMessage(getString(2131232459), 700L);
            } else {
                Toast.makeText(getActivity(), getString(2131230889), Toast.LENGTH_SHORT).show();
            }

        } else {
            if (listView != null) {
                listView.stopRefresh();
            }
            setContentVisible(true);
        }
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onClick(View v)
	{
		// Dispatch is by view id, covering the back button, the error panel, the retry button and
		// the more button.
		switch (v.getId()) {

		case 2131427480:
			{
				// Back is simulated by calling the host activity's onKeyDown with the back key
				// code and no KeyEvent.
				getActivity().onKeyDown(KeyEvent.KEYCODE_BACK, null);
			}
			break;
        case 2131428324:
        {
            // With no network, the tap only shows a toast and the panel stays up. With a network,
            // the list comes back, the tip layout is shown and onRetry reloads.
            if (NetWorkTypeUtils.getAvailableNetWorkInfo(getActivity()) == null)
            {
                Toast.makeText(getActivity(), getString(2131232214), Toast.LENGTH_SHORT).show();
            }else
            {
                setContentVisible(false);
                showTipLayout();
                onRetry();
            }
        }
            break;
        case 2131430694 :
        {
            onRetryClick();
            break;
        }
        case 2131430697 :
        {
            onMoreClick();
            break;
        }

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        // onCreate runs after the fragment is attached, so getActivity is non-null here.
        loadingView = new LoadingDialogHelper(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The layout is inflated without attaching it to the container; binding happens afterwards
		// in onViewCreated.
		contentView = inflater.inflate(2130903889, container, false);
		return contentView;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (listView != null)
        {
			listView = null;
		}
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();

		// The reference to the destroyed view's list is dropped; a recreated view binds a new one
		// in onViewCreated.
		if (listView != null)
        {
			listView = null;
		}
	}

    @Override
    public void onPause() {
        super.onPause();
        // This must stay paired with the onResume call so the statistics controller sees matching
        // pause and resume events.
        BaiduStatisticsController.onPause(this);
	}

    @Override
	public void onResume()
	{
		super.onResume();

        BaiduStatisticsController.onResume(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
        if (view == null) {
			return;
		}

        // Views are bound before click listeners, because bindClickListeners reads backButton.
        bindViews(view);
        bindClickListeners();
	}

}
