/*
 * Lets a user report a comment. The content id comes from the launch extras, and a listener on the
 * radio group is built with this activity. Tapping report builds a GET URL and hands it, with a
 * callback, to the shared HTTP manager. A logged-out user is identified by device id plus an MD5
 * signature, and a logged-in user by an encrypted cookie; the fields of the other case stay empty.
 */
package org.velreren.android.video.ugc.activitys;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.velreren.video.R;

import java.util.Locale;

import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.deliver.controller.IResearchStatisticsController;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.http.HttpManager;

public class ReportCommentActivity extends Activity{
	private RadioGroup reportGroup;
	private EditText contentInput;
	
	/**
	 * Sent as the type query parameter; it stays 0 unless something changes it before report runs.
	 */
	int reportType = 0;
	private String contentId;
	
	public void onBack(View v){
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ugc_report_comment_activity); //xml是布局文件
		contentInput = (EditText) findViewById(R.id.id_ugc_report_content_input);//查找到相应的控件
		reportGroup = (RadioGroup) findViewById(R.id.id_group);
		reportGroup.setOnCheckedChangeListener(new ReportTypeListener(this));
		// contentId stays null when the activity starts without extras.
		if(null != getIntent().getExtras()){
			contentId = getIntent().getExtras().getString("id");
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		IResearchStatisticsController.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		IResearchStatisticsController.onResume(this);
	}
	
	public void report(View v) {//判断是否登陆，分别获得用户登陆信息
		String openudid = "";
		String authcookie = "";
		String sign = "";
		// Only one identity branch fills its values, but all of authcookie, openudid and sign are
		// still appended, as empty strings where unset.
		if(QYVideoLib.getUserInfo().getLoginResponse() == null){
			openudid = QYVideoLib.getOpenUDID();//获得设备标识
			// The signature is the MD5 of the device id joined to a fixed suffix, lowercased with
			// the default locale.
			sign = Utility.md5(openudid + "<SIGN_SALT>").toLowerCase(Locale.getDefault());
		}else{
			authcookie = QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;//获得cookie信息
		}
		StringBuffer sbURL = new StringBuffer("https://api.t.video-portal.example/qx_api/comment/report_comment").append("?")
				.append("authcookie").append("=").append(Uri.encode(authcookie)).append("&");
		// Parameters are appended in a fixed order, and content is the text in the input box at
		// tap time, URL-encoded.
		sbURL.append("openudid").append("=").append(openudid).append("&")
				.append("sign").append("=").append(sign).append("&")
				.append("type").append("=").append(reportType).append("&")
				.append("contentid").append("=").append(Uri.encode(contentId)).append("&")
				.append("content").append("=").append(Uri.encode(contentInput.getText().toString()));//幅值
		
		ReportCallback callback = new ReportCallback(this);
		Log.e("ReportCommentActivity", "report contentid: " + contentId);
		ReportRequest request = new ReportRequest(this, this, sbURL.toString(),
				callback, JSONObject.class);
		HttpManager.getInstance().httpGet(request);
		
	}
}
