/*
 * Callback interface with one method receiving a PayResult object.
 */
package org.velreren.android.video.controllerlayer;

import org.velreren.android.corejar.model.PayResult;

public interface PayResultListener {
    public void onPayResult(PayResult payResult);
}
