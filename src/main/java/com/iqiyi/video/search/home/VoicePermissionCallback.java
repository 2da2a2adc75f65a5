package com.iqiyi.video.search.home;

import android.content.Intent;
import android.speech.RecognizerIntent;

import org.velreren.android.corejar.log.Logger;

/**
 * With the record permission granted, opens the system's speech recognizer (when there is one)
 * for a voice search.
 */
final class VoicePermissionCallback implements Runnable {
    /** Request code of the recognizer. */
    static final int REQUEST_VOICE = 4;

    final PhoneSearchView view;

    VoicePermissionCallback(PhoneSearchView view) {
        this.view = view;
    }

    @Override
    public void run() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        if (intent.resolveActivity(view.activity.getPackageManager()) == null) {
            Logger.log("PhoneSearchUI", "no speech recognizer");
            return;
        }
        view.isFromVoice = true;
        view.activity.startActivityForResult(intent, REQUEST_VOICE);
    }
}
