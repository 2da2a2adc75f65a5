/*
 * Hosts a BasePage inside a support Fragment and forwards each fragment lifecycle call and the
 * user-visible hint to that page. The page must be set with setPage before onCreate, because
 * onCreate and onCreateView read it; without a page the fragment passes nothing on and has no
 * view. Start-up calls run super first and then the page. Pause, stop and destroy calls reach the
 * page before super, so the page is set up inside the fragment's live state and torn down before
 * that state ends.
 */
package com.velreren.video.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velreren.video.base.BasePage;

/**
 * Fragment that shows a BasePage and passes its lifecycle on to it.
 */
public class PagerFragment extends Fragment {
    private BasePage page;

    public void setPage(BasePage page) {
        this.page = page;
    }

    public BasePage getPage() {
        return page;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (page != null) {
            page.onCreate(savedInstanceState);
            // The page starts as visible to the user as its fragment: a fragment on its own is, a
            // pager sets the hint of its other pages before they are made.
            page.setUserVisibleHint(getUserVisibleHint());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning null leaves the fragment without a view when no page was set.
        return page == null ? null : page.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (page != null) {
            page.onViewCreated(view, savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (page != null) {
            page.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (page != null) {
            page.onResume();
        }
    }

    @Override
    public void onPause() {
        if (page != null) {
            page.onPause();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        if (page != null) {
            page.onStop();
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (page != null) {
            page.onDestroyView();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (page != null) {
            page.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A pager can call this before onCreate; the page gets the hint here if it is already set,
        // and again in onCreate.
        super.setUserVisibleHint(isVisibleToUser);
        if (page != null) {
            page.setUserVisibleHint(isVisibleToUser);
        }
    }
}
