package org.velreren.android.video.music;

import android.os.Bundle;

import hessian._MUT;

import org.velreren.basecore.card.model.item._B;

/**
 * The current music chart tab: the chart list of the tab item's url, with its vote header and song ranks.
 */
public class MusicTopCurrentFragment extends MusicTopListFragment
{
  public static MusicTopCurrentFragment newInstance(_B item)
  {
    _MUT mut = new _MUT();
    if (item != null && item.click_event != null)
    {
      mut.name = item.click_event.txt;
      if (item.click_event.data != null)
        mut.mbd_url = item.click_event.data.url;
    }
    MusicTopCurrentFragment fragment = new MusicTopCurrentFragment();
    Bundle args = new Bundle();
    args.putSerializable("mut", mut);
    args.putSerializable("viewObject", null);
    args.putInt("fromType", 1);
    args.putString("startTime", null);
    args.putString("endTime", null);
    fragment.setArguments(args);
    return fragment;
  }

  /** The current chart is the one users vote on: its list numbers the songs and its header reads the votes. */
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    showVotes = true;
  }
}
