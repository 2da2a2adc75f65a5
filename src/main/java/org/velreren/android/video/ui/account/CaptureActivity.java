/*
 * Trampoline activity that hands QR scanning to an external app and relays the scanned text back.
 * onCreate either starts the scan for a result or, when nothing resolves the intent, shows a toast
 * and finishes as cancelled. onActivityResult copies SCAN_RESULT into the result extra only for a
 * successful reply to its own request.
 */
package org.velreren.android.video.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import org.velreren.android.video.R;

/**
 * 扫码页：调用系统中能扫码的应用（SCAN 动作），把扫到的文本以 extra "result" 返回；
 * 没有可用的扫码应用时提示并取消。
 */
public class CaptureActivity extends Activity {

    private static final int REQUEST_SCAN = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent scan = new Intent("com.google.zxing.client.android.SCAN");
        scan.putExtra("SCAN_MODE", "QR_CODE_MODE");
        // Checking resolveActivity first avoids an ActivityNotFoundException when no installed app
        // handles the scan action.
        if (scan.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(scan, REQUEST_SCAN);
        } else {
            Toast.makeText(this, R.string.video_ui_scan_unavailable, Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A back-out, a different request code or a null reply intent all end as RESULT_CANCELED
        // with no extra.
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK && data != null) {
            Intent result = new Intent();
            result.putExtra("result", data.getStringExtra("SCAN_RESULT"));
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
