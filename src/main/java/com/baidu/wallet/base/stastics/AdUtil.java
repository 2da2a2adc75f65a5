/*
 * File helpers and an uploader for the statistics module. Text goes either to app-private storage
 * as plain UTF-8 (read/write) or to external storage under a fixed folder plus the package name as
 * Base64 (readExt/writeExt), so data must be read back through the same pair that wrote it. The
 * two-argument read and four-argument write overloads pick between these by an isSdcard flag.
 * isWalletCrash filters crash text by package prefixes. postToRcv sends a signed Base64 payload
 * and, after a non-empty reply, clears the matching cache in DataCore and records the payload as
 * the last data in BasicStoreTools.
 */
package com.baidu.wallet.base.stastics;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.baidu.wallet.apollon.restnet.RestHttpAdapter;
import com.baidu.wallet.apollon.restnet.RestNameValuePair;
import com.baidu.wallet.apollon.restnet.RestRuntimeException;
import com.baidu.wallet.apollon.restnet.converter.StringMessageConverter;
import com.baidu.wallet.core.utils.Base64Utils;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.core.utils.Md5Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 统计模块使用的文件读写及上报工具类
 */
public final class AdUtil {

    /**
     * delete a file on the sdcard
     * @param f file/folder name
     * @return true if success
     */
    public static boolean deleteExt(String f) {
        // The path is taken relative to the external storage root itself, not under the folder the
        // other external helpers use. Returns false when storage is not mounted or the file is
        // absent.
        LogUtil.d("MoUtil.deleteExt", f);
        boolean ret = false;
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            File sdCardDir = Environment
                    .getExternalStorageDirectory();// 获取SDCard目录
            File sdFile = new File(sdCardDir + File.separator + f);
            if (sdFile.exists()) {
                ret = sdFile.delete();
            }
        }
        return ret;
    }

    /**
     * file or folder exists
     * 
     * @param context
     * @param isSdcard
     *        ture if save to sdcard,false if save to system
     * 
     * @param fileName
     *        filename
     * @return true if exists
     */
    public static boolean exists(Context context, boolean isSdcard,
            String fileName) {
        // A read-only mount counts here, so existence can be checked even where writeExt would not
        // write.
        if (isSdcard) {
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)
                    || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
                File sdCardDir = Environment
                        .getExternalStorageDirectory();// 获取SDCard目录
                // Layout: storage root / fixed folder / package name / fileName, the same path
                // readExt and writeExt build.
                File file = new File(sdCardDir + File.separator
                        + "c82c403505338808201aad86f8194734" + File.separator
                        + context.getPackageName() + File.separator + fileName);
                return file.exists();
            }
            return false;
        } else {
            // getFileStreamPath resolves to the directory openFileInput and openFileOutput use, so
            // this matches what read and write access.
            File file = context.getFileStreamPath(fileName);
            boolean ret = file.exists();
            LogUtil.d("MoUtil.exists", ret + " " + fileName);
            return ret;
        }
    }

    /**
     * read binary data from file
     * 
     * @param context
     * @param fileName
     * @return byte[] if exists
     */
    static byte[] readBinary(Context context, String fileName) {
        FileInputStream fs = null;
        byte[] content = null;
        try {
            fs = context.openFileInput(fileName);
            if (fs != null) {
                // The buffer is sized from available() and filled with a single read call. content
                // stays null when the file cannot be opened.
                content = new byte[fs.available()];
                fs.read(content);
            }
        } catch (FileNotFoundException e) {
            LogUtil.d("wallet_stastics", "MoUtil.readBinary" + e);
        } catch (IOException e) {
            LogUtil.d("wallet_stastics", "MoUtil.readBinary" + e);
        } finally {
            if (fs != null) {
                try {
                    fs.close();
                } catch (IOException e) {
                    LogUtil.d("wallet_stastics", "MoUtil.readBinary" + e);
                }
            }
        }
        return content;
    }

    /**
     * read data from file
     * 
     * @param context
     * @param fileName
     * @return String if exists
     */
    public static String read(Context context, String fileName) {
        LogUtil.d("MoUtil.read", fileName);
        try {
            byte[] content = readBinary(context, fileName);
            // A missing file and a decoding failure both come back as "", so callers cannot tell
            // them apart from an empty file.
            if (content == null) {
                return "";
            }
            return new String(content, "utf-8");
        } catch (Exception e) {
            LogUtil.d("wallet_stastics", "MoUtil.readBinary" + e);
            return "";
        }
    }

    /**
     * read from sdcard or local.
     * 
     * @param isSdcard
     *        ture if read from sdcard,false if read from local
     * @param context
     * @param fileName
     * @return String
     */
    public static String read(boolean isSdcard, Context context, String fileName) {
        if (isSdcard) {
            return readExt(context, fileName);
        }
        return read(context, fileName);
    }

    /**
     * write to sdcard or local.
     * 
     * @param context
     * @param fileName
     * @param value
     * @param append
     *        true if append
     * @param isSDcard
     *        ture if save to sdcard,false  if save to local
     */
    public static void write(boolean isSDcard, Context context,
            String fileName, String value, boolean append) {
        LogUtil.d("aaa", "write log to sdcard, filename is "+fileName+" external is "+isSDcard);
        if (isSDcard) {
            writeExt(context, fileName, value, append);
        } else {
            write(context, fileName, value, append);
        }
    }

    /**
     * write to a private file of the app
     * 
     * @param context
     * @param fileName
     * @param value
     * @param append
     *        true if append
     */
    public static void write(Context context, String fileName, String value,
            boolean append) {
        FileOutputStream fout = null;
        try {
            // MODE_APPEND adds to the end of the existing file; MODE_PRIVATE truncates it first.
            int mode = append ? Context.MODE_APPEND : Context.MODE_PRIVATE;
            fout = context.openFileOutput(fileName, mode);
            if (fout != null) {
                // A null value throws inside the try, and the catch-all below logs it, so nothing
                // is written and no exception reaches the caller.
                fout.write(value.getBytes("utf-8"));
            } else {
                LogUtil.d("wallet_stastics", "MoUtil.write fout is null:" + (fout == null));
            }
        } catch (Exception e) {
            LogUtil.d("wallet_stastics", "MoUtil.write" + e);
        } finally {
            if (fout != null) {
                try {
                    fout.close();
                } catch (Exception e) {
                    LogUtil.d("wallet_stastics", "MoUtil.write" + e);
                }
            }
        }
    }

    /**
     * read a Base64 encoded file from the sdcard
     * 
     * @param context
     * @param fileName
     * @return String
     */

    public static String readExt(Context context, String fileName) {
        FileInputStream fs = null;
        LogUtil.d("MoUtil.readExt", fileName);
        String state = Environment.getExternalStorageState();
        // Reading also accepts a read-only mount, while writeExt requires a writable MEDIA_MOUNTED
        // state.
        if (Environment.MEDIA_MOUNTED.equals(state)
                || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            File sdCardDir = Environment
                    .getExternalStorageDirectory();// 获取SDCard目录
            File file = new File(sdCardDir + File.separator
                    + "c82c403505338808201aad86f8194734" + File.separator
                    + context.getPackageName() + File.separator + fileName);
            if (file.exists()) {

                try {
                    fs = new FileInputStream(file);
                    byte[] data = new byte[fs.available()];
                    fs.read(data);

                    // The file is Base64-decoded before UTF-8 decoding. Malformed Base64 raises
                    // IllegalArgumentException, which is caught, and the method falls through to
                    // return "".
                    return new String(Base64Utils.decode(data), "utf-8");
                } catch (FileNotFoundException e) {
                    LogUtil.d("wallet_stastics", "MoUtil.readExt" + e);
                } catch (IOException e) {
                    LogUtil.d("wallet_stastics", "MoUtil.readExt" + e);
                } catch (IllegalArgumentException e) {
                    LogUtil.d("wallet_stastics", "MoUtil.readExt" + e);
                } finally {
                    if (fs != null) {
                        try {
                            fs.close();
                        } catch (IOException e) {
                            LogUtil.d("wallet_stastics", "MoUtil.readExt" + e);
                        }
                    }
                }
            }

        }
        // Reached when storage is unavailable, the file is missing, or any read or decode step
        // failed.
        return "";
    }

    /**
     * write Base64 encoded data to a file on the sdcard
     * 
     * @param context
     * @param fileName
     * 
     * @param value
     * @param append
     */
    public static void writeExt(Context context, String fileName, String value,
            boolean append) {
        FileOutputStream fout = null;
        try {

            // When storage is not writable, the method returns without writing or logging
            // anything.
            if (Environment.MEDIA_MOUNTED.equals(Environment
                    .getExternalStorageState())) {
                File sdCardDir = Environment
                        .getExternalStorageDirectory();// 获取SDCard目录

                String sdPath = sdCardDir + File.separator
                        + "c82c403505338808201aad86f8194734" + File.separator
                        + context.getPackageName() + File.separator;
                File file = new File(sdPath);
                // mkdirs creates both the fixed folder and the package subfolder on first use.
                if (!file.exists()) {
                    file.mkdirs();
                }
                file = new File(sdPath + fileName);
                if (!file.exists()) {
                    file.createNewFile();
                }
                fout = new FileOutputStream(file, append);
                // The value is UTF-8 encoded and then Base64-encoded, which is the inverse of
                // readExt.
                fout.write(Base64Utils.encode(value.getBytes("utf-8")));
            }
        } catch (FileNotFoundException e) {
            LogUtil.d("wallet_stastics", "MoUtil.writeExt" + e);
        } catch (IOException e) {
            LogUtil.d("wallet_stastics", "MoUtil.writeExt" + e);
        } finally {
            if (fout != null) {
                try {
                    fout.close();
                } catch (IOException e) {
                    LogUtil.d("wallet_stastics", "MoUtil.writeExt" + e);
                }
            }
        }
    }
    
    /**
    * 过滤掉非钱包相关的崩溃
    *
    */
    public static boolean isWalletCrash(Context context, String content){
        boolean ret = false;
        // A null context or empty content never counts as a wallet crash.
        if(context == null || TextUtils.isEmpty(content)){
            return ret;
        }
        String key = "com.baidu.wallet.pay,com.baidu.wallet.balance,com.baidu.bankdetection,com.baidu.wallet.fastpay,com.baidu.wallet.home,com.baidu.wallet.paysdk,com.baidu.wallet.personal,com.baidu.wallet.scancode,com.baidu.wallet.transfer,com.baidu.wallet";
        if(TextUtils.isEmpty(key)){
            return ret;
        }
        // Each entry is tested as a plain substring of the content, and the first match returns
        // true. The last entry is a prefix of all the others, so any content containing it
        // matches, for example a stack frame from any of the listed sub-packages.
        String[] packageNames = key.split(",");
        if (packageNames == null || packageNames.length <= 0) {
            return ret;
        }
        for (int index = 0; index < packageNames.length; index++) {
            if (content.contains(packageNames[index])) {
                ret = true;
                break;
            }
        }

        return ret;
    }
    
    /**
     * 发送post请求
     * @param context
     * @param url 发送地址
     * @param payload 发送信息，会被base64编码
     * @param key 此次传输对应的缓存键
     * 
     * @return always true
     */
    public static boolean postToRcv(final Context context, String url, String payload,
            final String key) {
        RestHttpAdapter mHttpAdapter = new RestHttpAdapter(context, "Apache-HttpClient/Android",
                "stastics bean http request");
        List<RestNameValuePair> httpParams = new ArrayList<RestNameValuePair>();
        // The payload is converted with the platform default charset and then Base64-encoded. The
        // sign parameter is the MD5 of that encoded string followed by a fixed suffix, so the
        // receiver can recompute it from the payload field.
        final String data = Base64Utils.encodeToString(payload.getBytes());
        httpParams.add(new RestNameValuePair("payload", data));
        httpParams.add(new RestNameValuePair("sign", Md5Utils.toMD5(data
                + "YOUR_SIGN_KEY")));
        List requestInterceptor = new ArrayList();
        // The Gzip interceptor is added to the request, and the string converter makes
        // postForObject return the body as a String.
        requestInterceptor.add(new GzipAcceptEncodingInterceptor());
       
        mHttpAdapter.setMessageConverter(new StringMessageConverter());

        mHttpAdapter.setRequestInterceptors(requestInterceptor);

        mHttpAdapter.setRestnetListener(new EmptyRestnetListener());
        
        String rsp = null;
        try {
            // A RestRuntimeException is only printed, leaving rsp null, so the cache-clearing
            // branch below is skipped and the cached data stays for a later attempt.
            rsp = (String) mHttpAdapter.postForObject(url, httpParams, "utf-8", String.class);
        } catch (RestRuntimeException e) {
            e.printStackTrace();
        }
        // 传送成功,清除缓存数据
        if (rsp != null && rsp.length() > 0
                && !"realtime_log".equals(key))
        {
            DataCore.getInstance().clearCacheAndFlush(context, key);
            BasicStoreTools.getInstance().setLastData(context, payload);
        }
        // Callers get true whether or not the post succeeded; the outcome shows only in whether
        // the cache was cleared.
        return true;
    }
}
