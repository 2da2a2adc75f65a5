/*
 * Receives the parsed JSON reply of the debug update request, posts a ToastRunnable that shows it
 * on the activity's UI thread, and always returns null as the parse result.
 */
package android.diagnostic.test;

import org.json.JSONObject;
import org.velreren.basecore.http.HttpManager.Parser;

class ResponseParser extends Parser<String> {

    final DebugClickListener owner;

    ResponseParser(DebugClickListener owner) {
        this.owner = owner;
    }

    @Override
    public String parse(JSONObject data) {
        return parseResponse(data);
    }

    public String parseResponse(JSONObject json) {
        owner.activity.runOnUiThread(new ToastRunnable(this, json));
        return null;
    }
}
