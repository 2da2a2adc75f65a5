/*
 * Catches uncaught exceptions for the whole process and records some of them as statistics. init
 * installs the shared instance as the default handler and keeps the previous handler and an
 * application Context. init has to run before a crash, because saveException does nothing while
 * the context is null. On a crash, uncaughtException turns the stack trace into text and builds a
 * JSON record only when AdUtil.isWalletCrash accepts it. It then starts a CrashLogSendTask thread,
 * hands the exception to the previous handler and rethrows it wrapped.
 */
package com.baidu.wallet.base.stastics;

import android.content.Context;

import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.core.utils.Md5Utils;
import com.baidu.wallet.core.utils.PhoneUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 异常日志处理
 *
 */
class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler = null;
    /**
     * Package-private so CrashLogSendTask can read it, and set only once, to the application
     * Context, so no shorter-lived Context is kept.
     */
    Context context = null;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    private void saveException(long time, String except, String haoutcode) {
        // Null or whitespace-only text gives no record, and so does a call made before init has
        // set the context.
        if (context == null || except == null || except.trim().equals("")) {
            return;
        }

        try {
            JSONObject obj = new JSONObject();
            obj.put("dim_excep_time", time);
            // Content is capped at 5 * 1024 = 5120 bytes. Longer text keeps at most its first 5120
            // chars, each narrowed to its low byte.
            if (except.getBytes().length > 1024 * 5) {
                byte[] templ = new byte[1024 * 5];
                int len = Math.min(except.length(), 5 * 1024);
                except.getBytes(0, len, templ, 0);
                obj.put("dim_excep_cont", new String(templ, 0, len));
            } else {
                obj.put("dim_excep_cont", except);
            }
            // Hashes the content read back from the object, so a cut trace is hashed as stored and
            // equal traces get equal types.
            obj.put("dim_excep_type", Md5Utils.toMD5(obj.getString("dim_excep_cont")));
            // Each optional field has its own try, so one failing lookup only drops that key and
            // the record is still saved.
            try {
                String angle = HeaderService.getInstance().getLinkedWay(context);
                obj.put("dim_excep_line_way", angle);
            } catch (Exception e) {
                LogUtil.d("wallet_stastics", "exception is " + e);
            }
            try {
                obj.put("dim_excep_free_mem", PhoneUtils.getAvailMemory(context));
            } catch (Exception e) {
                LogUtil.d("wallet_stastics", "exception is " + e);
            }
            try {
                obj.put("dim_excep_total_mem", PhoneUtils.getTotalMemory(context));
            } catch (Exception e) {
                LogUtil.d("wallet_stastics", "exception is " + e);
            }


            DataCore.getInstance().clearCacheAndFlush(context, "crash_log");
            DataCore.getInstance().putException(obj);
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(obj);
            // Writes a one-element JSON array holding the same record to a fixed file name.
            AdUtil
                    .write(false, context, "baf6dbd265b64019b20884be93e10560.json", jsonArray.toString(), false);
            LogUtil.d("wallet_stastics", "Save Exception String Successlly");
        } catch (Exception e) {
            LogUtil.d("wallet_stastics", "exception is " + e);
        }
    }

    /**
     * 初始化
     */
    public void init(Context cont) {
        // If the previous default was null, a later init call sees null again and stores this
        // object, which is why delegation checks for this.
        if (defaultHandler == null) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }

        // cont has to be non-null on the first call, and contexts passed later are ignored.
        if (context == null) {
            context = cont.getApplicationContext();
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        String exceptionName = e.toString();
        String name = "";
        if (exceptionName != null && !exceptionName.equals("")) {
            try {
                // Takes the text before the first ':'. For "java.lang.IllegalStateException: boom"
                // the name is "java.lang.IllegalStateException", and text with no ':' is kept
                // whole.
                String[] s = exceptionName.split(":");
                if (exceptionName.length() > 0) {
                    name = s[0];
                } else {
                    name = exceptionName;
                }
            } catch (Exception es) {
                // For the text ":", split returns an empty array and s[0] throws, so the name
                // falls back to empty.
                LogUtil.d("wallet_stastics", "exception is " + es);
                name = "";
            }

        }
        String name_MD5 = exceptionName;
        if (name != null) {
            if (name.equals("")) {
                name_MD5 = exceptionName;
            } else {
                name_MD5 = name;
            }
        }

        // Writes the whole stack trace, causes included, to a string for logging and saving.
        StringWriter info = new StringWriter();
        PrintWriter printWriter = new PrintWriter(info);
        e.printStackTrace(printWriter);
        printWriter.close();
        String result = info.toString();
        LogUtil.d("wallet_stastics", result);

        // Only traces that AdUtil.isWalletCrash accepts are saved, but every crash still starts
        // the send thread below.
        boolean came = AdUtil.isWalletCrash(context, result);
        if (came) {
            long stamp = System.currentTimeMillis();
            saveException(stamp, result, name_MD5);
        }


        // 新线程发送崩溃日志
        new Thread(new CrashLogSendTask(this)).start();
        if (!defaultHandler.equals(this)) {
            defaultHandler.uncaughtException(t, e);
        }
        // The handler never returns normally: after delegation it throws the exception wrapped in
        // a RuntimeException.
        throw new RuntimeException(e);
    }

}
