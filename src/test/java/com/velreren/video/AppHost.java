package com.velreren.video;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.iqiyi.video.download.QiyiDownloadCenterService;
import com.iqiyi.video.upload.ppq.service.UploadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.velreren.android.commonphonepad.pushmessage.PushMessageService;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Does for the app what Android does and Robolectric leaves out: binding one of the app's own services
 * (the download, push and upload services, and the casting plugin stand-in's service the host declares) creates it
 * and hands back its binder.
 */
public final class AppHost {
    private AppHost() {
    }

    public static void bindOwnServices() {
        bind(QiyiDownloadCenterService.class);
        bind(PushMessageService.class);
        bindWithItsIntent(UploadService.class);
        bind(com.velreren.plugin.qimo.QimoService.class);
    }

    /**
     * For a service whose onBind reads the bind intent's extras: the binder handed back creates the service and
     * calls its onBind with the intent the app bound with, when the app first uses it.
     */
    private static void bindWithItsIntent(Class<? extends Service> cls) {
        Application app = RuntimeEnvironment.getApplication();
        InvocationHandler real = new InvocationHandler() {
            private IBinder binder;

            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (binder == null) {
                    Intent bound = null;
                    for (Intent i : Shadows.shadowOf(app).getAllStartedServices()) {
                        if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                            bound = i;
                        }
                    }
                    Service service = Robolectric.buildService(cls, bound).create().get();
                    binder = service.onBind(bound);
                }
                try {
                    return method.invoke(binder, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        };
        IBinder binder = (IBinder) Proxy.newProxyInstance(IBinder.class.getClassLoader(), new Class<?>[]{IBinder.class}, real);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(app, cls), new ComponentName(app, cls), binder);
    }

    private static void bind(Class<? extends Service> cls) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, cls);
        Service service = Robolectric.buildService(cls, intent).create().get();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName(app, cls), service.onBind(intent));
    }
}
