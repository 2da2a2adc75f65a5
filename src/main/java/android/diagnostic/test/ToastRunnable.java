/*
 * Shows the JSON reply as a long toast on the activity reached through parser.owner, and does
 * nothing when the reply is null.
 */
package android.diagnostic.test;

import android.widget.Toast;

import org.json.JSONObject;

class ToastRunnable implements Runnable {

    final JSONObject json;
    final ResponseParser parser;

    ToastRunnable(ResponseParser parser, JSONObject json) {
        this.parser = parser;
        this.json = json;
    }

    @Override
    public void run() {
        if (json != null) {
            Toast.makeText(parser.owner.activity, json.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
