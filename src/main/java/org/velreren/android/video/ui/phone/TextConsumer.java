/*
 * Callback interface that receives a single string through accept.
 */
package org.velreren.android.video.ui.phone;

interface TextConsumer {
    void accept(String str);
}
