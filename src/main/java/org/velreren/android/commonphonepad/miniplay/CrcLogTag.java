package org.velreren.android.commonphonepad.miniplay;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes the small player's commands to the handlers that registered for them. A command reaches
 * a handler as message COMMAND whose obj is an Object[] of the command name and its arguments;
 * synchronous commands are handled before sendCommand returns.
 */
public class CrcLogTag {
    public static final int COMMAND = 1100;

    private static CrcLogTag instance;
    private final List<Handler> handlers = new ArrayList<Handler>();

    public static synchronized CrcLogTag getInstance(Context context) {
        if (instance == null) {
            instance = new CrcLogTag();
        }
        return instance;
    }

    /** Adds the handler; with exclusive set it replaces every handler registered before. */
    public synchronized void register(Context context, Handler handler, boolean exclusive) {
        if (handler == null) {
            return;
        }
        if (exclusive) {
            handlers.clear();
        }
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public synchronized void unregister(Handler handler) {
        handlers.remove(handler);
    }

    public void sendCommand(Context context, Handler handler, String methodName, boolean isSynch, Object... objs) {
        Object[] command = new Object[(objs == null ? 0 : objs.length) + 1];
        command[0] = methodName;
        if (objs != null) {
            System.arraycopy(objs, 0, command, 1, objs.length);
        }
        List<Handler> targets = new ArrayList<Handler>();
        if (handler != null) {
            targets.add(handler);
        } else {
            synchronized (this) {
                targets.addAll(handlers);
            }
        }
        for (Handler target : targets) {
            Message msg = target.obtainMessage(COMMAND, command);
            if (isSynch) {
                target.handleMessage(msg);
            } else {
                target.sendMessage(msg);
            }
        }
    }
}
