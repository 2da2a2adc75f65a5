// Stand-in for the TV-casting (qimo) plugin's device screen: no TV is searched or connected here; it shows
// the device entry (1 to 3) it was opened for.
package com.velreren.plugin.qimo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class QimoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView device = new TextView(this);
        device.setText("设备 " + getIntent().getIntExtra("page", 0));
        setContentView(device);
    }
}
