package com.velreren.video.fragment;

public class PagerFragment extends android.support.v4.app.Fragment {
}
