/*
 * Turns a tap on one of eleven test rows into a set of static playback flags, then starts playback
 * of the activity's videoInfo in PlayerActivity. Row positions follow the order of the labels
 * built by VideoPlayTestActivity.createItemList. Each case writes CommonConfig.platformType and
 * fields of aVideoPlayTestConstants. Those are static, so every value persists until a later tap
 * overwrites it.
 */
package android.diagnostic.test;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import org.teldetix.video.activity.PlayerActivity;
import org.velreren.android.corejar.common.CommonConfig;
import org.velreren.android.corejar.utils.aVideoPlayTestConstants;
import org.velreren.android.video.controllerlayer.ControllerManager;

public class PlayItemClickListener implements OnItemClickListener {

	final VideoPlayTestActivity activity;
	public PlayItemClickListener(VideoPlayTestActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int posion, long id) {
		// A position outside 0 to 10 matches no case, so the flags keep the values from the
		// previous tap and playback still starts.
		switch(posion){
		// Rows 0 to 5 leave isFouceNoAd false and rows 6 to 10 repeat the same formats with it
		// true; isMp4 is true only in rows 0 and 6, and supportHardWare follows the hard or soft
		// decoding named in each row's label.
		case 0:
			CommonConfig.platformType = "qiyi";
			aVideoPlayTestConstants.isFouceNoAd = false;
			aVideoPlayTestConstants.isMp4 = true;
			aVideoPlayTestConstants.isAdType = 1;
			aVideoPlayTestConstants.supportHardWare = false;
			break;
		case 1:
			CommonConfig.platformType = "qiyi";
			aVideoPlayTestConstants.isFouceNoAd = false;
			aVideoPlayTestConstants.isMp4 = false;
			aVideoPlayTestConstants.isAdType = 2;
			aVideoPlayTestConstants.supportHardWare = false;
			break;
		case 2:
			CommonConfig.platformType = "qiyi";
			aVideoPlayTestConstants.isFouceNoAd = false;
			aVideoPlayTestConstants.isMp4 = false;
			aVideoPlayTestConstants.isAdType = 2;
			aVideoPlayTestConstants.supportHardWare = true;
			break;
		// isFoucePPS4m3u8 is written only in rows 3, 4, 5, 9 and 10; the other rows leave it
		// untouched, so tapping row 5 and then row 0 plays with it still true.
		case 3:
			CommonConfig.platformType = "pps";
			aVideoPlayTestConstants.isFouceNoAd = false;
			aVideoPlayTestConstants.isMp4 = false;
			aVideoPlayTestConstants.isAdType = 1;
			aVideoPlayTestConstants.isFoucePPS4m3u8 = false;
			aVideoPlayTestConstants.supportHardWare = false;
			break;
		case 4:
			CommonConfig.platformType = "pps";
			aVideoPlayTestConstants.isFouceNoAd = false;
			aVideoPlayTestConstants.isMp4 = false;
			aVideoPlayTestConstants.isAdType = 1;
			aVideoPlayTestConstants.isFoucePPS4m3u8 = false;
			aVideoPlayTestConstants.supportHardWare = true;
			break;
		case 5:
			CommonConfig.platformType = "pps";
			aVideoPlayTestConstants.isFouceNoAd = false;
			aVideoPlayTestConstants.isMp4 = false;
			aVideoPlayTestConstants.isAdType = 2;
			aVideoPlayTestConstants.isFoucePPS4m3u8 = true;
			aVideoPlayTestConstants.supportHardWare = true;
			break;
		case 6:
			CommonConfig.platformType = "qiyi";
			aVideoPlayTestConstants.isFouceNoAd = true;
			aVideoPlayTestConstants.isMp4 = true;
			aVideoPlayTestConstants.isAdType = 1;
			aVideoPlayTestConstants.supportHardWare = false;
			break;
		case 7:
			CommonConfig.platformType = "qiyi";
			aVideoPlayTestConstants.isFouceNoAd = true;
			aVideoPlayTestConstants.isMp4 = false;
			aVideoPlayTestConstants.isAdType = 2;
			aVideoPlayTestConstants.supportHardWare = false;
			break;
		case 8:
			CommonConfig.platformType = "qiyi";
			aVideoPlayTestConstants.isFouceNoAd = true;
			aVideoPlayTestConstants.isMp4 = false;
			aVideoPlayTestConstants.isAdType = 2;
			aVideoPlayTestConstants.supportHardWare = true;
			break;
		case 9:
			CommonConfig.platformType = "pps";
			aVideoPlayTestConstants.isFouceNoAd = true;
			aVideoPlayTestConstants.isMp4 = false;
			aVideoPlayTestConstants.isAdType = 1;
			aVideoPlayTestConstants.isFoucePPS4m3u8 = false;
			aVideoPlayTestConstants.supportHardWare = false;
			break;
		case 10:
			CommonConfig.platformType = "pps";
			aVideoPlayTestConstants.isFouceNoAd = true;
			aVideoPlayTestConstants.isMp4 = false;
			aVideoPlayTestConstants.isAdType = 1;
			aVideoPlayTestConstants.isFoucePPS4m3u8 = false;
			aVideoPlayTestConstants.supportHardWare = true;
			break;
		}
		// Runs after every tap, whatever the position, with fixed argument arrays; the static
		// flags set above are all that varies between rows.
		ControllerManager.getPlayerController().playWithAttributes(activity,
				activity.videoInfo, new Object[]{1, 1, null, null}, PlayerActivity.class, null, new Object[]{});
	}

}
