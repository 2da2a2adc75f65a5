/*
 * Lists each storage volume that StorageCheckor finds, with its path, available size, used size
 * and the result of a write test. The text is shown in a TextView and logged at error level.
 */
package android.diagnostic.test;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.io.File;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.utils.StorageCheckor;
import org.velreren.android.corejar.utils.StorageItem;

/**
 * 获取Android手机SD卡相关信息 
 * 
 */
public class PhoneSdInfoActivity extends Activity {

	/**
	 * 测试路径的读写删除
	 */
	private boolean testWritable(String path) {
		// Probes with a QiyiTest directory, creating it if missing and then deleting it. The
		// result is true only if the delete succeeds, so a mkdir failure or an existing non-empty
		// QiyiTest gives false.
		File f = new File(path + "/QiyiTest");
		boolean result = false;
		if (!f.exists()) {
			result = f.mkdir();
		}
		if (f.exists()) {
			result = f.delete();
		}
		return result;
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_sd);

		TextView tv = (TextView) findViewById(R.id.sdinfo);
		// Called before the loop reads the static sdCardItems list.
		StorageCheckor.scanSDCards(this);
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < StorageCheckor.sdCardItems.size(); i++) {
			StorageItem item = StorageCheckor.sdCardItems.get(i);
			buffer.append("Path: ").append(item.path).append("\n");
			buffer.append("Availsize: ").append(item.getAvailSize()).append("\n");
			// Used size is total minus available; for example, total 32000 and available 12000
			// give 20000.
			buffer.append("Usedsize: ").append(item.getTotalSize() - item.getAvailSize()).append("\n");
			buffer.append("CanWrite: ").append(testWritable(item.path) + "")
					.append("\n");
		}
		tv.setText("SD 卡信息 \n" + buffer);
		Logger.e("PhoneSdInfoActivity", buffer + "");
	}
}
