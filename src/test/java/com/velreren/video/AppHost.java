package com.velreren.video;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import com.iqiyi.video.download.QiyiDownloadCenterService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.velreren.android.commonphonepad.pushmessage.PushMessageService;

/**
 * Does for the app what Android does and Robolectric leaves out: binding one of the app's own services
 * (the download and push services) creates it and hands back its binder.
 */
public final class AppHost {
    private AppHost() {
    }

    public static void bindOwnServices() {
        bind(QiyiDownloadCenterService.class);
        bind(PushMessageService.class);
    }

    private static void bind(Class<? extends Service> cls) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, cls);
        Service service = Robolectric.buildService(cls, intent).create().get();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName(app, cls), service.onBind(intent));
    }
}
