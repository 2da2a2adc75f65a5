/*
 * Routes button clicks on the download debug screen to actions. Each view id picks one case. A
 * case either sends a message to the shared DownloadManager, flips static CollectLogFlags fields,
 * writes preference values, or calls back into the owning DownloadDebugActivity. Text from the key
 * input feeds the update lookup and the aid/tvid status and existence queries, and the last two
 * split it at underscores. The update case hands its HTTP reply to ResponseParser, which reaches
 * back through this listener's activity field to show the result.
 */
package android.diagnostic.test;

import android.view.View;
import android.view.View.OnClickListener;

import com.iqiyi.video.download.config.CollectLogFlags;
import com.iqiyi.video.download.controller.DownloadManager;
import com.iqiyi.video.download.ipc.DownloadMessageBuilder;
import com.iqiyi.video.download.util.DownloadUtil;

import java.io.File;

import org.apache.http.util.TextUtils;
import org.velreren.android.corejar.deliver.utils.SharedPreferencesHelper;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.utils.UITools;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.http.HttpManager.Request;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.NetworkStatus;

class DebugClickListener implements OnClickListener {

    /**
     * Owning activity; supplies keyInput, resultView, activityContext and the task-list methods,
     * and ResponseParser reaches it through this field.
     */
    final DownloadDebugActivity activity;

    DebugClickListener(DownloadDebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.update:
                if (activity.keyInput != null) {
                    String suffixUrl = DownloadUtil.buildUpdateUrl(activity.keyInput.getText().toString(), "updates", 0);
                    // When the network status is OFF the click does nothing, and no toast tells
                    // the user why.
                    if (NetWorkTypeUtils.getNetworkStatus(activity) != NetworkStatus.OFF) {
                        // The parser is given this listener so it can later reach the activity and
                        // toast the JSON reply.
                        Request<String> request = new Request<String>(activity, suffixUrl, new ResponseParser(this), String.class);
                        HttpManager.getInstance().httpGet(request);
                    }
                }
                break;
            case R.id.start_mp4_task:
                // Each start case writes the same number to the static downloadType and to the int
                // message: MP4 uses 1, F4V 2 and cube 4.
                CollectLogFlags.downloadType = 1;
                DownloadManager.getInstance(activity).sendMessage(DownloadMessageBuilder.buildIntMessage(1));
                UITools.showToast(activity.activityContext, "启动MP4下载");
                break;
            case R.id.start_f4v_task:

                CollectLogFlags.downloadType = 2;
                DownloadManager.getInstance(activity).sendMessage(DownloadMessageBuilder.buildIntMessage(2));
                UITools.showToast(activity.activityContext, "启动F4V下载");
                break;
            case R.id.start_cube_task:
                CollectLogFlags.downloadType = 4;
                DownloadManager.getInstance(activity).sendMessage(DownloadMessageBuilder.buildIntMessage(4));
                UITools.showToast(activity.activityContext, "启动cube下载");
                break;
            case R.id.start_debug_mode:
                // Only turns debug mode on; no case here sets it back to false.
                CollectLogFlags.debugMode = true;
                UITools.showToast(activity.activityContext, "启动下载debug模式");
                break;
            case R.id.show_none_task_tmp:
                activity.clearTasks();
                break;
            case R.id.show_all_task:
                activity.pauseTasks();
                break;
            case R.id.head_tail:
                // deliberately throws an ArithmeticException to test crash handling
                if((10/0)==0){
                    return;
                }
                break;
            case R.id.show_debug_info:
                activity.showDebugInfo(activity.activityContext);
                break;
            case R.id.cube_config_set:
            	// the download service loads a cube library only from the app's own data folder
            	String libPath = activity.activityContext.getFilesDir().getAbsolutePath() + "/libCube.so";
            	Logger.print("DownloadDebugActivity", "libPath = " + libPath);
            	
            	File libFile = new File(libPath);
            	// On success both preference keys are written together so the flag and the path
            	// agree; the toast says a restart is needed for them to take effect.
            	if(libFile.exists()){
            		SharedPreferencesHelper.getInstance(activity.activityContext).putBooleanValue("loadSDCardCube", true);
            		SharedPreferencesHelper.getInstance(activity.activityContext).putStringValue("loadSDCardCubePath", libPath);
            		UITools.showToast(activity.activityContext, "设置成功，重启app，设置就能生效");
            		activity.resultView.setText("cube库路径" + ":" + libPath);
            	}else{
            		// When the file is missing the flag is cleared and the path blanked, so an
            		// earlier setting is undone rather than left pointing at an absent file.
            		SharedPreferencesHelper.getInstance(activity.activityContext).putBooleanValue("loadSDCardCube", false);
            		SharedPreferencesHelper.getInstance(activity.activityContext).putStringValue("loadSDCardCubePath", "");
            		UITools.showToast(activity.activityContext, "设置失败，本地文件" + libPath + "不存在,请根据提示操作");
            		activity.resultView.setText("请将cube库放到路径" + ":" + libPath);
            	}
            	break;
            case R.id.refresh_task_status:
            	activity.refreshStatus();
            	break;
            case R.id.resume_test:
            	// Resends whatever CollectLogFlags.pendingObject holds at the moment of the click;
            	// this case neither checks nor clears it.
            	DownloadManager.getInstance(activity.activityContext).sendMessage(DownloadMessageBuilder.buildVideoObjectMessage(CollectLogFlags.pendingObject));
            	break;
            case R.id.sendtask:
            	String[] params = null;
            	String text = activity.keyInput.getText().toString();
            	// Splitting with limit -1 keeps empty pieces, so any text with an underscore
            	// yields at least two elements and params[1] exists. For "123_456" aid is "123"
            	// and tvid is "456"; for "1_2_3" the third piece is ignored; "_" gives two empty
            	// strings.
            	if (!TextUtils.isEmpty(text) && text.contains("_")) {
            		params = text.split("_", -1);
            	}
				if (params != null) {
					Logger.print("taskdebug", "aid = " + params[0]);
					Logger.print("taskdebug", "tvid = " + params[1]);
					// The reply object is used inline, and only its status field is read.
					int status = DownloadManager.getInstance(activity.activityContext)
							.sendMessageForResult(DownloadMessageBuilder.buildTaskStatusMessage(params[0], params[1])).status;
					Logger.print("DownloadDebugActivity", "status = " + status);
					// Status codes -999 and -1 through 5 each map to a toast; any other value is
					// only logged.
					if (status == -999) {
						UITools.showToast(activity.activityContext, "aid or tvid 为空");
					} else if (status == -1) {
						UITools.showToast(activity.activityContext, "视频任务不存在");
					} else if (status == 0) {
						UITools.showToast(activity.activityContext, "视频状态==等待中");
					} else if (status == 1) {
						UITools.showToast(activity.activityContext, "视频状态==下载中");
					} else if (status == 2) {
						UITools.showToast(activity.activityContext, "视频状态==完成");
					} else if (status == 3) {
						UITools.showToast(activity.activityContext, "视频状态==暂停");
					} else if (status == 4) {
						UITools.showToast(activity.activityContext, "视频状态==正在暂停");
					} else if (status == 5) {
						UITools.showToast(activity.activityContext, "视频状态==正在启动");
					}
				} else {
					UITools.showToast(activity.activityContext, "aid or tvid 为空");
				}
				break;
			case R.id.checktask:
            	String[] params2 = null;
            	String text2 = activity.keyInput.getText().toString();
            	// Parses the input the same way as the sendtask case; the reply's status 0 means
            	// the task is absent and 1 that it exists, and any other value is only logged.
            	if (!TextUtils.isEmpty(text2) && text2.contains("_")) {
            		params2 = text2.split("_", -1);
            	}
				if (params2 != null) {
					int status = DownloadManager.getInstance(activity.activityContext)
							.sendMessageForResult(DownloadMessageBuilder.buildTaskExistMessage(params2[0], params2[1])).status;
					Logger.print("DownloadDebugActivity", "status = " + status);
					if (status == 0) {
						UITools.showToast(activity.activityContext, "视频任务不存在");
					} else if (status == 1) {
						UITools.showToast(activity.activityContext, "视频任务存在");
					}
				} else {
					UITools.showToast(activity.activityContext, "aid或tvid为空");
				}
					
			default:
                break;
        }
    }
}
