/*
 * Shows a list of eleven playback test labels and fills a fixed videoInfo object at creation. A
 * tap on a row is handled by PlayItemClickListener, which reads videoInfo from this activity.
 * initVideo runs after the listener is attached but still inside onCreate, so videoInfo is set
 * before any tap can arrive.
 */
package android.diagnostic.test;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import hessian._A;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayTestActivity extends Activity {
	private ListView listView;

	private List<String> createItemList() {
		List<String> l = new ArrayList<String>();
		// Row order matters: PlayItemClickListener picks its settings by position, so adding,
		// removing or reordering labels here changes which settings each label gets.
		l.add("奇艺PPS mp4       有广告");
		l.add("奇艺    ts   软解  有广告");
		l.add("奇艺    ts   硬解  有广告");
		l.add("PPS    pfv  软解  有广告");
		l.add("PPS    pfv  硬解  有广告 无中插");
		l.add("PPS    pfv  硬解  有广告 有中插");
		l.add("奇艺PPS mp4       无广告");
		l.add("奇艺    ts   软解  无广告");
		l.add("奇艺    ts   硬解  无广告");
		l.add("PPS    pfv  软解  无广告");
		l.add("PPS    pfv  硬解  无广告");
		
		return l;
	}
	
	_A videoInfo;
	public void initVideo(){
		videoInfo = new _A();
		videoInfo._id = "200328901";
		videoInfo.v2_img = "http://pic4.imagecdn.example/image/20140711/fb/8f/v_107340736_m_601_284_160.jpg";
		videoInfo.v3_img = "http://pic4.imagecdn.example/image/20140711/fb/8f/v_107340736_m_601_480_270.jpg";
		videoInfo._cid = 2;
		videoInfo.open_p2p = 0;
		videoInfo.open_p2p_down = 0;
		videoInfo.pps_p2p = 0;
		videoInfo.pps_p2p_down = 0;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_play_test);
		
		listView = (ListView) findViewById(R.id.ListView1);
		listView.setAdapter(new ArrayAdapter<String>(this,android.R.layout.simple_expandable_list_item_1, createItemList()));
		listView.setOnItemClickListener(new PlayItemClickListener(this));
		
		initVideo();
	}

}
