// Stand-in for the maker's native request-signing library (libprotect): it signs nothing and
// returns null, so callers take their own no-signature path.
package com.velreren;

import android.content.Context;

public class Protect {

    public static String getContent(Context context, int type, String mkey, String version) {
        return null;
    }

    public static String getContent2(Context context, String securityOne, String securityTwo, String mkey, String version) {
        return null;
    }

    public static String getQdsc(Context context, String source) {
        return null;
    }
}
