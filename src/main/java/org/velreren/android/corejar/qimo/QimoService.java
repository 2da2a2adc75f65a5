package org.velreren.android.corejar.qimo;

import org.velreren.android.corejar.plugin.qimo.IQimoService;

/**
 * The connection to the TV-casting plugin's service that an activity holds once the plugin
 * has bound (BaseActivity.getQimoService; null until then).
 */
public interface QimoService extends IQimoService {

    /** Lets the TV side take over what plays on the phone ("cross screen"). */
    void setCrossScreenEnabled(boolean enabled);
}
