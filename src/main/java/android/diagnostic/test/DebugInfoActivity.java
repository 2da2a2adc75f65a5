/*
 * Builds a read-only diagnostics page for the player. onCreate sets QYVideoLib.gubed, then three
 * append steps write the active playback core, the native player version and the shared-object
 * library lists into one StringBuffer. That buffer is shown once in a TextView. Reading the
 * version for a big core also sends a puma_state request to NativeMediaPlayer, so opening this
 * page does more than display text.
 */
package android.diagnostic.test;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.iqiyi.player.nativemediaplayer.NativeMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.velreren.android.commonphonepad.PhoneGlobals;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.LibrarysObject;
import org.velreren.android.coreplayer.library.CoreLoader;
import org.velreren.android.coreplayer.library.CrcChecker;
import org.velreren.android.coreplayer.library.SoLibraryRegistry;

/**
 * 收集debug日志，帮助定位问题
 */
public class DebugInfoActivity extends Activity {

	private TextView textView;
	/**
	 * Collects every section in call order. It is filled once per activity instance and never
	 * cleared, so the order of calls in onCreate decides the layout of the text.
	 */
	private StringBuffer infoBuffer = new StringBuffer();

	private void enableGubed() {
		// No method of this class sets gubed back after the page closes.
		QYVideoLib.gubed = 1;
	}

	/**
	 * 正在使用的播放内核
	 */
	private void appendCoreInfo() {
		StringBuffer coreBuffer = new StringBuffer("当前内核 : ");
		// The checks run in this order and the first true one wins; if none holds, only the label
		// and the blank line are written.
		if (QYVideoLib.checkIsQiyiCore()) {
			coreBuffer.append("奇艺内核   id : " + QYVideoLib.current_play_core);
		} else if (QYVideoLib.checkIsQiyiPPSCore())
			coreBuffer.append("共建内核   id : " + QYVideoLib.current_play_core);
		else if (QYVideoLib.checkIsSystemCore())
			coreBuffer.append("系统内核   id : " + QYVideoLib.current_play_core);
		else if (QYVideoLib.checkIsBigCore())
			coreBuffer.append("大播放内核   id : " + QYVideoLib.current_play_core);
		else if (QYVideoLib.checkIsSimplifiedBigCore())
			coreBuffer.append("大播放精简版内核   id : " + QYVideoLib.current_play_core);

		coreBuffer.append("\n\n");
		infoBuffer.append(coreBuffer);
	}

	/**
	 * 大播放内核与HCDN版本号
	 */
	private void appendBigCoreVersion() {
		StringBuffer coreVerBuffer = new StringBuffer("当前大播放内核与HCDN版本号 : ");
		try {
			// Only the two big-core variants are asked for a version; for any other core the line
			// keeps just its label.
			if (QYVideoLib.checkIsBigCore()
					|| QYVideoLib.checkIsSimplifiedBigCore()) {
				coreVerBuffer.append(NativeMediaPlayer.GetVersion());

				// Runs only after GetVersion has returned; if GetVersion throws, the empty catch
				// skips this call too and the version text stays empty.
				sendPumaState();// 向大播放设置卡顿属性
			}
		} catch (Exception e) {
		}
		coreVerBuffer.append("\n\n");
		infoBuffer.append(coreVerBuffer);
	}

	/**
	 * 通过SetPumaState告诉大播放需要做卡顿分析
	 */
	private void sendPumaState() {
		JSONObject object = new JSONObject();
		JSONObject object1 = new JSONObject();
		try {
			// Produces {"puma_state":{"force_upload_log":"1"}}, with the flag as the string "1"
			// rather than a number.
			object1.put("force_upload_log", "1");
			object.put("puma_state", object1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Logger.d("qiyippsplay", "debug状态下，大播放内核卡顿信息" + object.toString());
		// Sent even if a put call failed, in which case the JSON may be empty or partial.
		NativeMediaPlayer.SetPumaState(object.toString());
	}

	/**
	 * 正在加载的so
	 */
	private void appendLoadedSo() {
		StringBuffer soBuffer = new StringBuffer("当前加载的so : ");
		soBuffer.append("\n");
		// CoreLoader may return null, in which case the loaded-so section has only its label.
		ArrayList<String> loadedSoList = CoreLoader.getInstance().getSoList();
		if (loadedSoList != null) {
			for (String so : loadedSoList) {
				soBuffer.append(so);
				soBuffer.append("\n");
			}
		}

		soBuffer.append("\n\n");
		StringBuffer tmpBuffer = new StringBuffer("当前本地根据服务器获取到的so : ");
		tmpBuffer.append("\n");
		List<LibrarysObject> list = CrcChecker
				.getLibraries(PhoneGlobals.appContext);
		if (list != null) {
			for (LibrarysObject obj : list) {

				tmpBuffer.append(obj.toString());
				tmpBuffer.append("\n");

				String filename = CrcChecker.getLibraryZipPath(
						PhoneGlobals.appContext, obj);

				// A record whose zip file is absent gets only its toString line, with no library
				// names and no blank separator line.
				if (!(new File(filename)).exists())
					continue;

				String absolutePath = CrcChecker.getLibraryDir(filename);

				// The names come from the record's zipId and the directory computed from the zip
				// path, and each is printed on its own line.
				String[] allsofile = SoLibraryRegistry.prefixLibNames(obj.zipId,
						absolutePath);

				for (int i = 0; i < allsofile.length; i++) {
					tmpBuffer.append(allsofile[i]);
					tmpBuffer.append("\n");
				}
				tmpBuffer.append("\n");
			}
		}

		soBuffer.append(tmpBuffer);
		infoBuffer.append(soBuffer);

	}

	/**
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.debug_info_layout);
		textView = (TextView) findViewById(R.id.debugInfo);
		// gubed is already 1 when the later steps query the core.
		enableGubed();
		appendCoreInfo();
		appendBigCoreVersion();
		appendLoadedSo();
		// The text is set once; reopening the activity builds a new buffer.
		textView.setText(infoBuffer.toString());
	}

}
