package org.velreren.android.corejar.database;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.appstore.DownloadAPK;

public class DownloadApkDbAdapter {

    /**
     * 创建下载apk界面表数据库脚本
     */
    public static final String createTableSql;

    /**
     * 下载apk文件的字段
     */
    public static final String[] columns = {
            "id", "name", "downloadUrl", "errorCode", "totalSize", "completeSize", "status", "packageName",
            "fileAbsPath", "fid", "downloadWay", "needdel", "apktype", "version", "params"
    };
    /**
     * Only used to reach the content resolver; no database handle is held here.
     */
    private final Context context;

    static {
        // 获取表建表脚本的StringBuffer类的实例
        StringBuffer sbSql = new StringBuffer();
        sbSql.append("create table if not exists download_apk_table(");
        sbSql.append(columns[0]).append(" text primary key, ");//ID
        sbSql.append(columns[1]).append(" text not null, ");//文件名
        sbSql.append(columns[2]).append(" text not null, ");//下载链接
        sbSql.append(columns[3]).append(" text, ");//错误码
        sbSql.append(columns[4]).append(" long, ");//文件大小
        sbSql.append(columns[5]).append(" long, ");//已下载文件大小
        sbSql.append(columns[6]).append(" integer, ");//下载状态
        sbSql.append(columns[7]).append(" text, ");//包名
        sbSql.append(columns[8]).append(" text not null, ");//文件绝对路径
        sbSql.append(columns[9]).append(" text, ");//fid
        sbSql.append(columns[10]).append(" integer, ");//下载方式
        // New rows that leave needdel unset get 0.
        sbSql.append(columns[11]).append(" integer default 0,");//删除标志
        sbSql.append(columns[12]).append(" integer, ");//apk类型
        sbSql.append(columns[13]).append(" text, ");//版本
        // The params map is stored as a Java-serialized blob produced in toContentValues.
        sbSql.append(columns[14]).append(" blob);");//param字段，是一个Map对象
        createTableSql = sbSql.toString();
    }

    /**
     * 构造方法
     */
    public DownloadApkDbAdapter(Context context) {
        this.context = context;
    }

    /**
     * 将apk下载对象转换为ContentValues对象
     */
    private static ContentValues toContentValues(DownloadAPK apk) {
        // 获取ContentValues类的实例
        ContentValues values = new ContentValues();
        // 设置文件内部的唯一标识
        values.put(columns[0], apk.id);
        // 设置文件的名字
        values.put(columns[1], apk.name);
        // 设置文件的下载链接
        values.put(columns[2], apk.downloadUrl);
        // 设置错误码
        values.put(columns[3], apk.errorCode);
        // 设置文件的大小
        values.put(columns[4], apk.totalSize);
        // 设置已经下载的文件大小
        values.put(columns[5], apk.completeSize);
        // 设置当前的下载状态
        values.put(columns[6], apk.status);
        // 设置APK文件的包名
        values.put(columns[7], apk.packageName);
        // 设置文件的完整路径
        values.put(columns[8], apk.fileAbsPath);
        // 设置文件fid
        values.put(columns[9], apk.fid);
        // 设置下载方式
        values.put(columns[10], apk.downloadWay);
        // 设置删除标志
        values.put(columns[11], apk.mNeedDel);
        // apk类型
        values.put(columns[12], apk.apktype);
        //版本
        values.put(columns[13], apk.version);

        // 获取参数的Map对象
        HashMap<String, String> params = apk.params;
        // 初始化byte数组对象，获取参数列表序列化的字节码数组
        byte[] array = null;
        // A null map, or a failed serialization, leaves array null so the params column is written
        // as SQL NULL.
        if (params != null) {
            try {
                // 获取ByteArrayOutputStream输出流对象
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // 获取ObjectOutputStream输出流对象
                ObjectOutputStream oos = new ObjectOutputStream(out);
                // 写入Map集合
                oos.writeObject(params);
                // 关闭流对象
                oos.close();
                // 获取序列化的字节数组
                array = out.toByteArray();
            } catch (Exception e) {
                // Errors are printed and swallowed, so the row is still written, just without
                // params.
                e.printStackTrace();
            }
        }
        // 保存参数的字节数组
        values.put(columns[14], array);
        // The id column is part of the values, which updateAll also sends, so an update rewrites
        // the key with the same id it matched on.
        return values;
    }

    /**
     * 将根据游标生成下载对象
     */
    @SuppressWarnings("unchecked")
    private static DownloadAPK toDownloadApk(Cursor cursor) {
        // 获取apk下载对象的实例
        DownloadAPK apk = new DownloadAPK();
        // 设置文件的ID值
        apk.id = cursor.getString(0);
        // 设置文件的名字
        apk.name = cursor.getString(1);
        // 设置文件的下载链接
        apk.downloadUrl = cursor.getString(2);
        // 设置错误码
        apk.errorCode = cursor.getString(3);
        // 设置文件的大小
        apk.totalSize = cursor.getLong(4);
        // 设置当前已经下载的文件大小
        apk.completeSize = cursor.getLong(5);
        // 设置当前的下载状态
        apk.status = cursor.getInt(6);
        // 设置APK的包名
        apk.packageName = cursor.getString(7);
        // 设置APK文件的路径
        apk.fileAbsPath = cursor.getString(8);
        // 设置APK文件的fid值
        apk.fid = cursor.getString(9);
        // 设置APK文件的下载方式
        apk.downloadWay = cursor.getInt(10);
        // 设置APK文件的删除状态
        apk.mNeedDel = cursor.getInt(11);
        apk.apktype = cursor.getInt(12);
        apk.version = cursor.getString(13);
        // 反序列化参数字段
        byte[] array = cursor.getBlob(14);
        // A NULL blob leaves apk.params at whatever DownloadAPK initialises it to.
        if (array != null) {
            try {
                ByteArrayInputStream in = new ByteArrayInputStream(array);
                ObjectInputStream ois = new ObjectInputStream(in);
                // The unchecked cast matches what toContentValues wrote; a blob of another type or
                // a corrupt one ends in the catch below and params stays unset.
                apk.params = (HashMap<String, String>) ois.readObject();
                ois.close();
            } catch (Exception e) {
                Logger.log("DBAdapter", "cursor2DownloadAPK(), 出现异常! exception:" + e);
                e.printStackTrace();
            }
        }
        // The object is returned even when params could not be restored.
        return apk;
    }

    /**
     * 查找全部的apk下载文件
     */
    public List<DownloadAPK> queryAllDownloadApks() {
        // 获取数据集合
        List<DownloadAPK> list = new ArrayList<DownloadAPK>();
        // 初始化Cursor对象的句柄
        Cursor cursor = null;
        try {
            // A thrown query leaves cursor null, so the method falls through to an empty list.
            cursor = context.getContentResolver().query(QiyiContentProvider.getTableUri("download_apk_table"), columns, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            try {
                // One DownloadAPK per row, in the order the provider returns them since no sort
                // order is given.
                while (cursor.moveToNext()) {
                    // 获取下载的apk对象
                    DownloadAPK downloadApk = toDownloadApk(cursor);
                    list.add(downloadApk);
                }
            } finally {
                // Closed in finally so a conversion exception does not leak the cursor.
                cursor.close();
            }
        }

        Logger.log("DBAdapter", "getDownloadAPK size:" + list.size());
        return list;
    }

    /**
     * 批量插入apk下载对象
     */
    public void insertAll(List<DownloadAPK> downloadApks) {
        // Start time is only used for the debug timing log.
        long start = System.currentTimeMillis();
        // 获取操作集合的实例
        ArrayList<ContentProviderOperation> opts = new ArrayList<ContentProviderOperation>();
        for (DownloadAPK apk : downloadApks) {
            // 获取插入类型的操作对象，并构造
            ContentProviderOperation opt = ContentProviderOperation.newInsert(QiyiContentProvider.getTableUri("download_apk_table")).withValues(toContentValues(apk))
                    .build();
            opts.add(opt);
        }
        ContentProviderResult[] res = null;
        // 批量插入到数据库中
        try {
            // All inserts go in one batch; an exception leaves res null and nothing is reported to
            // the caller.
            res = this.context.getContentResolver().applyBatch("com.velreren.video", opts);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Logger.isDebug()) {
            int count = 0;
            if (res != null) {
                for (ContentProviderResult r : res) {
                    // A result counts as inserted only when its returned URI ends in a row id
                    // other than -1.
                    if (ContentUris.parseId(r.uri) != -1) {
                        count++;
                    }
                }
            }
            Logger.log("DBAdapter", "addDownloadAPKs-useTime:" + (System.currentTimeMillis() - start) + " 成功插入" + count + "条记录！");
        }
    }

    /**
     * 批量更新apk下载对象
     */
    public int updateAll(List<DownloadAPK> downloadApks) {
        long start = System.currentTimeMillis();
        // An empty or null list returns -1 without touching the provider, the same value as a
        // failed batch.
        if (downloadApks == null || downloadApks.size() == 0) {
            return -1;
        }
        // 获取操作集合的实例
        ArrayList<ContentProviderOperation> opts = new ArrayList<ContentProviderOperation>();
        for (DownloadAPK apk : downloadApks) {
            // 获取更新操作对象的实例
            ContentProviderOperation opt = ContentProviderOperation.newUpdate(QiyiContentProvider.getTableUri("download_apk_table")).withSelection(columns[0] + " = ?", new String[]{apk.getId()})
                    .withValues(toContentValues(apk)).build();
            opts.add(opt);
        }
        int row = -1;
        try {
            ContentProviderResult[] res = this.context.getContentResolver().applyBatch("com.velreren.video", opts);
            // Set to 0 only after the batch returns, so any exception keeps the result at -1;
            // otherwise it is the sum of affected rows, e.g. three updates hitting 1, 1 and 0 rows
            // give 2.
            row = 0;
            for (ContentProviderResult r : res) {
                row += r.count;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.log("DBAdapter", "updateDownloadRecord useTime:" + (System.currentTimeMillis() - start) + " and update records:" + row);
        return row;
    }

    /**
     * 批量删除所有的apk下载数据
     */
    public void deleteAll(List<DownloadAPK> downloadApks) {
        long start = System.currentTimeMillis();
        if (downloadApks != null) {
            // 计算数据的个数
            final int size = downloadApks.size();
            // Ids are grouped so one delete statement carries at most 500 bound parameters.
            final int SEPERATOR = 500;
            // Ceiling division: 1200 records give 1200 % 500 = 200, not zero, so count = 1 + 2 = 3
            // groups; exactly 1000 gives 2; an empty list gives 0 and an empty batch.
            int count = size % SEPERATOR == 0 ? size / SEPERATOR : 1 + size / SEPERATOR;
            Logger.log("DBAdapter", "size=" + (size % SEPERATOR) + " count=" + count);
            // 每批最多SEPERATOR条记录，拼成一个OR条件
            String[] selection = new String[count];
            String[][] selectionArgs = new String[count][];
            int groupStart, groupEnd;
            StringBuilder sb;
            List<String> args;
            for (int i = 0; i < count; i++) {
                groupStart = i * SEPERATOR;
                // The last group ends at size, so with 1200 records the groups are 0–500, 500–1000
                // and 1000–1200.
                groupEnd = Math.min(groupStart + SEPERATOR, size);
                sb = new StringBuilder();
                args = new ArrayList<String>();
                // Builds "(id=?) OR (id=?) ..." with one argument per non-null record; null
                // entries add neither a clause nor an argument.
                for (int k = groupStart; k < groupEnd; k++) {
                    DownloadAPK downLoadApk = downloadApks.get(k);
                    if (null != downLoadApk) {
                        // id通过参数绑定传入
                        sb.append("(").append(columns[0]).append("=?");
                        sb.append(")");
                        // getId() is converted with String.valueOf, so a null id becomes the text
                        // "null".
                        args.add(String.valueOf(downLoadApk.getId()));
                        // The separator is skipped only after the group's last index.
                        if (k != (groupEnd - 1)) {
                            sb.append(" OR ");
                        }
                    }
                }
                selection[i] = sb.toString();
                selectionArgs[i] = args.toArray(new String[args.size()]);
            }
            ArrayList<ContentProviderOperation> opts = new ArrayList<ContentProviderOperation>();
            for (int i = 0; i < count; i++) {
                // 获取删除操作对象的实例，并构造
                ContentProviderOperation opt = ContentProviderOperation.newDelete(QiyiContentProvider.getTableUri("download_apk_table")).withSelection(selection[i], selectionArgs[i]).build();
                opts.add(opt);
            }
            // 初始化操作结果的句柄
            ContentProviderResult[] res = null;
            try {
                // The whole set of group deletes is sent as a single batch.
                res = this.context.getContentResolver().applyBatch("com.velreren.video", opts);
            } catch (Exception e) {
                Logger.log("DBAdapter", "deleteDownloadApk-->" + "Exception" + e.getMessage());
                e.printStackTrace();
            }
            if (Logger.isDebug()) {
                int row = 0;
                if (res != null) {
                    int length = res.length;
                    for (int i = 0; i < length; i++) {
                        ContentProviderResult r = res[i];
                        // Sums affected rows over all groups for the debug log, which can then be
                        // compared with the requested count.
                        row += r.count;
                    }
                }
                Logger.log("DBAdapter", "deleteDownloadApk-useTime:" + (System.currentTimeMillis() - start) + " 待删除总条数：" + downloadApks.size() + " 成功删除" + row + "条记录！");
            }
        }
    }
}
